package com.evnonix.mp3fromvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evnonix.mp3fromvideo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Starts the app under Robolectric, the Android host here, and prints what each page lists:
 * mvn -q test -Dtest=StartApp -Dvideos=DIR [-Dsdcard=DIR] [-Dextract=NAME]
 * The host puts every video file of -Dvideos into its media store; -Dsdcard is the external
 * storage (a temporary folder without it). With -Dextract a user opens the newest video, taps
 * Extract, types NAME and OK; the host's media store then takes the mp3 that the app handed to
 * the media scanner, and the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        if (System.getProperty("sdcard") != null) {
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("sdcard")).toAbsolutePath());
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Host media = Host.install();
        File[] videos = new File(System.getProperty("videos")).listFiles(
                (dir, name) -> name.matches("(?i).+\\.(mp4|m4v|3gp|mkv|webm|avi|mov)"));
        Arrays.sort(videos);
        for (int i = 0; i < videos.length; i++) {
            media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, i + 1, videos[i].getAbsolutePath());
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        print(main);
        String name = System.getProperty("extract");
        if (name != null) {
            Host.row(main.findViewById(R.id.listItemGallery), 0).performClick();
            Host.saveAs(shadowOf(main).getNextStartedActivity().getStringExtra("sdcardPath"), name);
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            for (String mp3 : ShadowMediaScannerConnection.getSavedPaths()) {
                System.out.println("Saved " + mp3);
                media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1, mp3);
            }
            print(Robolectric.setupActivity(MainActivity.class));
        }
    }

    private static void print(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        int[] lists = {R.id.listItemGallery, R.id.listGallery};
        for (int page = 0; page < 2; page++) {
            System.out.println(pager.getAdapter().getPageTitle(page) + ":");
            RecyclerView list = main.findViewById(lists[page]);
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                View row = Host.row(list, p);
                TextView text = row.findViewById(R.id.fileNanme);
                if (text == null) {
                    text = row.findViewById(R.id.ad_text);
                }
                String shown = text == null ? "[AdMob ad]" : text.length() == 0 ? "[server ad]" : text.getText().toString();
                System.out.println("  " + p + ": " + shown);
            }
        }
    }
}
