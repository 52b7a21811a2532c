package com.xs.utils;

import android.content.Context;

import java.io.File;

/** Stand-in for the SingSound speech-evaluation SDK (vendor aar with a native engine): where the engine keeps its files. */
public class AiUtil {

    /** The app's external files directory, or its internal one when there is no external storage. */
    public static String externalFilesDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
