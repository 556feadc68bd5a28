/*
 * Robolectric tests of the main screen: page titles, the order of the video list with ads mixed
 * in, what row taps start, the three menu actions, the banner, and the two-step back press. The
 * video list reads the fake media store installed through Host, and the server ad rows come from
 * the static CommonClass.listApps1.
 */
package com.evnonix.mp3fromvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evnonix.mp3fromvideo.activity.ExtractMp3;
import com.evnonix.mp3fromvideo.activity.MainActivity;
import com.evnonix.mp3fromvideo.utils.CommonClass;
import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void clearServerApps() {
        // The static list outlives each test, so it is reset to keep server ads out of the next
        // one.
        CommonClass.listApps1 = null;
    }

    @Test
    public void videosPageListsNewestFirstAndOpensRows() {
        Host media = Host.install();
        // Seventeen videos with ids 1 to 17; a higher id counts as newer.
        for (int i = 1; i <= 17; i++) {
            media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, i, "/videos/v" + i + ".mp4");
        }
        HashMap<String, String> app = new HashMap<>();
        app.put("appName", "Other App");
        app.put("appStoreLink", "market://details?id=other.app");
        // A single server app, which fills each server-ad slot.
        CommonClass.listApps1 = new ArrayList<>();
        CommonClass.listApps1.add(app);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("Videos", pager.getAdapter().getPageTitle(0));
        assertEquals("My MP3", pager.getAdapter().getPageTitle(1));

        // Every video, newest first, with a server ad at 6 and 18 and an AdMob ad at 12.
        RecyclerView list = activity.findViewById(R.id.listItemGallery);
        // Counts down from the newest id. Positions 0-5 hold v17..v12, 6 a server ad, 7-11
        // v11..v7, 12 AdMob, 13-17 v6..v2, 18 a server ad, and 19 v1: twenty rows in all.
        int video = 17;
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // 12 is tested first because it is also a multiple of 6 but holds the AdMob ad.
            if (p == 12) {
                assertNotNull(Host.row(list, p).findViewById(R.id.adView));
            } else if (p % 6 == 0 && p > 0) {
                assertEquals("Other App", Host.text(list, p, R.id.ad_text));
            } else {
                assertEquals("v" + video-- + ".mp4", Host.text(list, p, R.id.fileNanme));
            }
        }
        // Reaching 0 proves that all seventeen videos were shown.
        assertEquals(0, video);

        // Position 13 is v6 in the layout above.
        Host.row(list, 13).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExtractMp3.class.getName(), started.getComponent().getClassName());
        assertEquals("/videos/v6.mp4", started.getStringExtra("sdcardPath"));

        // Position 6 is the server ad, so its tap opens the app's store link.
        Host.row(list, 6).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=other.app", started.getDataString());
    }

    @Test
    public void menuAboutShareAndSupport() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.about);
        String about = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(about, about.contains("Video to MP3") && about.contains("Version- 1.0"));

        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("market://details?id=com.evnonix.mp3fromvideo", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.support);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // Support must start exactly one activity, the mail intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerAtStartAndBackPressesShowInterstitialsThenLeave() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The second child of the pager's parent is the bottom container that holds the banner.
        ViewGroup bottom = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pager).getParent()).getChildAt(1);
        assertTrue(bottom.getChildAt(0) instanceof AdView);

        activity.onBackPressed();
        // The first press shows an ad and stays.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The second press leaves.
        assertTrue(activity.isFinishing());
    }
}
