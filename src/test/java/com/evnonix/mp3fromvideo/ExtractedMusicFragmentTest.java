/*
 * Robolectric tests of the My MP3 page, backed by a fake media store with three audio rows. Only
 * rows under the app's audio folder are listed, highest _id first. Tapping a row opens a player
 * and long-pressing shares the file. The adapter's selection calls must flip both the item flags
 * and the row check marks. A last test removes storage and expects a toast, with the banner still
 * shown.
 */
package com.evnonix.mp3fromvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evnonix.mp3fromvideo.activity.MainActivity;
import com.evnonix.mp3fromvideo.adapters.MySoundListAdapter;
import com.evnonix.mp3fromvideo.utils.StorageUtils;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExtractedMusicFragmentTest {

    /**
     * a and c lie in the app's audio folder; b, added between them with id 2, lies elsewhere and
     * must be left out.
     */
    private final String a = StorageUtils.FOLDER_AUDIO + "/a.mp3";
    private final String c = StorageUtils.FOLDER_AUDIO + "/c.mp3";

    /**
     * Storage is mounted and the fake store installed before the activity starts, so the list is
     * filled from them at start.
     */
    private MainActivity startWithThreeSounds() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Host media = Host.install();
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1, a);
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 2, "/music/b.mp3");
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 3, c);
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void listsOwnMp3sNewestFirstToPlayOrShare() {
        MainActivity activity = startWithThreeSounds();
        RecyclerView list = activity.findViewById(R.id.listGallery);
        // Two of the three rows qualify, and c (id 3) comes before a (id 1).
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("c.mp3", Host.text(list, 0, R.id.fileNanme));
        assertEquals("a.mp3", Host.text(list, 1, R.id.fileNanme));

        Intent play = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(c)), "audio/*");
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "player";
        player.activityInfo.name = "player.Play";
        // A player is registered for exactly this view intent, so it resolves under Robolectric.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(play, player);
        // Position 0 holds c, so its tap must open c's file.
        Host.row(list, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(play.getData(), started.getData());

        Host.row(list, 1).performLongClick();
        // A long press starts a chooser, and the share intent is carried in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Position 1 holds a, so a's file is the shared stream.
        assertEquals(Uri.fromFile(new File(a)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void selectionFlipsItemsAndRows() {
        RecyclerView list = startWithThreeSounds().findViewById(R.id.listGallery);
        MySoundListAdapter adapter = (MySoundListAdapter) list.getAdapter();
        View row = Host.row(list, 1);
        // The first call selects item 1 and marks its row.
        adapter.changeSelection(row, 1);
        assertTrue(adapter.getItem(1).isSeleted);
        assertTrue(row.findViewById(R.id.imgQueueMultiSelected).isSelected());
        assertTrue(adapter.isAnySelected());
        assertFalse(adapter.isAllSelected());
        // getSelected counts only the flagged items: one of two here.
        assertEquals(1, adapter.getSelected().size());
        assertEquals(a, adapter.getItem(1).sdcardPath);
        // A second call on the same row toggles it back.
        adapter.changeSelection(row, 1);
        assertFalse(row.findViewById(R.id.imgQueueMultiSelected).isSelected());

        // selectAll(true) flags both items, so getSelected returns 2.
        adapter.selectAll(true);
        assertTrue(adapter.isAllSelected());
        assertEquals(2, adapter.getSelected().size());
        // Rows already bound are refreshed too, not just the data.
        assertTrue(Host.row(list, 0).findViewById(R.id.imgQueueMultiSelected).isSelected());
        adapter.selectAll(false);
        assertFalse(adapter.isAnySelected());
        assertFalse(Host.row(list, 0).findViewById(R.id.imgQueueMultiSelected).isSelected());
    }

    @Test
    public void withoutStorageToastsAndStillShowsBanner() {
        // Removed storage makes the page's storage check fail at start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Please check SDCard!", ShadowToast.getTextOfLatestToast());
        // The second attached fragment's own banner container must still hold an AdView when
        // storage is missing.
        ViewGroup banner = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.adViewContainer);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
