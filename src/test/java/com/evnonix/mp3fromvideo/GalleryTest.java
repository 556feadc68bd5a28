/*
 * Robolectric tests of the two gallery pager adapters. Each page must show the image for its list
 * entry, which is checked by bitmap width; the helpers give every image a distinct width. File
 * paths are decoded directly, while URLs are served from the temp folder by a local JDK HTTP
 * server.
 */
package com.evnonix.mp3fromvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.evnonix.mp3fromvideo.touchgallery.GalleryWidget.FilePagerAdapter;
import com.evnonix.mp3fromvideo.touchgallery.GalleryWidget.GalleryViewPager;
import com.evnonix.mp3fromvideo.touchgallery.GalleryWidget.UrlPagerAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Writes a black PNG of the given size; its width later identifies which image a page shows.
     */
    private File image(int width, int height) throws Exception {
        File file = temp.newFile(width + "x" + height + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private GalleryViewPager pager() {
        // The pager needs an activity context and must be the content view, so it gets laid out
        // and creates its pages.
        GalleryViewPager pager = new GalleryViewPager(Robolectric.setupActivity(Activity.class));
        ((Activity) pager.getContext()).setContentView(pager);
        return pager;
    }

    private static int shownWidth(GalleryViewPager pager) {
        // Runs pending main-thread work first, so pages are created and mCurrentView is set before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((BitmapDrawable) pager.mCurrentView.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void filePagerShowsEachFileOnItsPage() throws Exception {
        GalleryViewPager pager = pager();
        // The two files are 3 and 7 pixels wide, so page 0 should show 3 and page 1 should show 7.
        pager.setAdapter(new FilePagerAdapter(pager.getContext(), Arrays.asList(image(3, 5).getPath(), image(7, 2).getPath())));
        assertEquals(3, shownWidth(pager));
        pager.setCurrentItem(1);
        assertEquals(7, shownWidth(pager));
    }

    @Test
    public void urlPagerShowsEachServedImageOnItsPage() throws Exception {
        File first = image(9, 4), second = image(6, 8);
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Maps the request path to a file in the temp root, so "/9x4.png" serves the first
            // image.
            byte[] png = Files.readAllBytes(new File(temp.getRoot(), exchange.getRequestURI().getPath()).toPath());
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        // The AsyncTask runs inline, so each download finishes before shownWidth reads the image.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            GalleryViewPager pager = pager();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            pager.setAdapter(new UrlPagerAdapter(pager.getContext(), Arrays.asList(url + first.getName(), url + second.getName())));
            assertEquals(9, shownWidth(pager));
            pager.setCurrentItem(1);
            assertEquals(6, shownWidth(pager));
        } finally {
            // Stops the server even when an assertion fails; 0 means no wait for open exchanges.
            server.stop(0);
        }
    }
}
