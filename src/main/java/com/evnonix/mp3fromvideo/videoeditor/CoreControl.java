package com.evnonix.mp3fromvideo.videoeditor;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Audio work through the ffmpeg program, run in workDir.
 */
public class CoreControl {

    private File workDir;

    public CoreControl(Context context, File workDir) {
        this.workDir = workDir;
    }

    /**
     * Writes the clip's sound to out as a file of the given format ("wav"); throws when ffmpeg
     * fails, as it does on a file without readable sound.
     */
    public void extractWav(Clip clip, String format, File out, ShellUtils.ShellCallback callback)
            throws IOException, InterruptedException {
        ShellUtils.execute(Arrays.asList("ffmpeg", "-y", "-i", clip.path, "-vn", "-f", format,
                out.getAbsolutePath()), workDir, callback);
    }

    /** Encodes the wav file as mp3, over the file at mp3Path; throws when ffmpeg fails. */
    public void convertToMp3(String wavPath, String mp3Path, ShellUtils.ShellCallback callback)
            throws IOException, InterruptedException {
        ShellUtils.execute(Arrays.asList("ffmpeg", "-y", "-i", wavPath, "-f", "mp3", mp3Path),
                workDir, callback);
    }
}
