/*
 * Robolectric tests that run the real ffmpeg and ffprobe programs on the host to check extraction
 * end to end through the save dialog. A generated two-second clip must become an mp3 with the
 * typed name. Empty, taken or unreadable input must write nothing and show a toast.
 */
package com.evnonix.mp3fromvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnonix.mp3fromvideo.utils.StorageUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExtractMp3Test {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File video;

    /**
     * Runs a host command and returns its merged output; the test fails, with that output as the
     * message, unless the exit code is 0.
     */
    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    @Before
    public void makeVideo() throws Exception {
        video = temp.newFile("clip.mp4");
        // Makes a 2 s, 64x48 test-pattern video with a sine tone, so the extracted audio has a
        // known length.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=2:s=64x48", "-f", "lavfi",
                "-i", "sine=d=2", "-shortest", video.getPath());
        // Creates the audio folder so the save has somewhere to write and list() below returns an
        // array, not null.
        new File(StorageUtils.FOLDER_AUDIO).mkdirs();
        // AsyncTasks run inline, so any work the save starts is finished before saveAs returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void extractsTheSoundToANamedMp3() throws Exception {
        Host.saveAs(video.getPath(), "my song");
        // The typed "my song" is expected with its space removed and ".mp3" appended.
        File mp3 = new File(StorageUtils.FOLDER_AUDIO, "mysong.mp3");
        String probe = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name:format=duration",
                "-of", "default=nw=1", mp3.getPath());
        assertTrue(probe, probe.contains("codec_name=mp3"));
        // Takes the number after "duration=" in ffprobe's output; the 0.3 s tolerance covers small
        // length changes from mp3 encoding.
        double seconds = Double.parseDouble(probe.replaceAll("(?s).*duration=([0-9.]+).*", "$1"));
        assertEquals(2.0, seconds, 0.3);
        // The intermediate wav must be gone after a successful save.
        assertFalse(new File(StorageUtils.FOLDER_APP, "tmp.wav").exists());
        // The finished file must have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(mp3.getPath()));
    }

    @Test
    public void emptyOrUsedNameOrUnreadableVideoWritesNothing() throws Exception {
        // A snapshot of the folder, to show that the blank name adds nothing.
        String[] before = new File(StorageUtils.FOLDER_AUDIO).list();
        Host.saveAs(video.getPath(), "  ");
        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(before, new File(StorageUtils.FOLDER_AUDIO).list());

        File used = new File(StorageUtils.FOLDER_AUDIO, "old.mp3");
        // Three known bytes, so any overwrite of the existing file would be detected.
        Files.write(used.toPath(), new byte[]{1, 2, 3});
        Host.saveAs(video.getPath(), "old");
        assertEquals("File name already existed", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(used.toPath()));

        // A zero-byte file has no readable sound, so ffmpeg fails on it.
        Host.saveAs(temp.newFile("empty.mp4").getPath(), "broken");
        assertEquals("Mp3 extraction failed", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(StorageUtils.FOLDER_AUDIO, "broken.mp3").exists());
        // None of the three rejected saves reached the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }
}
