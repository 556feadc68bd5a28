/*
 * Fixed folder layout under external storage for the app's files, plus a check that the storage is
 * mounted.
 */
package com.evnonix.mp3fromvideo.utils;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /**
     * Computed once when the class loads, from the storage root at that moment.
     */
    public static final String FOLDER_APP = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Mp3FromVideo";
    public static final String FOLDER_TMP = FOLDER_APP + File.separator + "tmp";
    public static final String FOLDER_PHOTO = FOLDER_APP + File.separator + "photo";
    public static final String FOLDER_AUDIO = FOLDER_APP + File.separator + "audio";

    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
