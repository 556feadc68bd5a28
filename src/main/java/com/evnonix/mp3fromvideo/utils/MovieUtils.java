package com.evnonix.mp3fromvideo.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File names of the extracted audio. Type 1 is mp3, the only type the app makes.
 */
public class MovieUtils {

    public static String genFileName(int type) {
        return creatFileName("mp3_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()), type);
    }

    public static String creatFileName(String name, int type) {
        return name + ".mp3";
    }

    public static boolean isExistFileMp3(String fileName) {
        return new File(StorageUtils.FOLDER_AUDIO, fileName).exists();
    }
}
