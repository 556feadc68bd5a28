package com.evnonix.mp3fromvideo.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonClass {

    /** The server ads' apps ("appName", "appStoreLink"); the maker's ad server filled it, so it stays null here. */
    public static ArrayList<HashMap<String, String>> listApps1;
    public static ArrayList<Bitmap> bitmapArray = new ArrayList<Bitmap>();

    public static String versionNumber(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
