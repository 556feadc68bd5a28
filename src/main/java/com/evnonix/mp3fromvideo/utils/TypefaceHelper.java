package com.evnonix.mp3fromvideo.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Makes each font of the assets once, by name ("DroidSans" is assets/DroidSans.ttf).
 */
public class TypefaceHelper {

    private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    public static synchronized Typeface getTypeface(Context context, String name) {
        if (!typefaces.containsKey(name)) {
            typefaces.put(name, Typeface.createFromAsset(context.getAssets(), name + ".ttf"));
        }
        return typefaces.get(name);
    }
}
