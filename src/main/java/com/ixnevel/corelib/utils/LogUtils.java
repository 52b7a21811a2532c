/*
 * Thin wrappers that forward to android.util.Log at error and debug level.
 */
package com.ixnevel.corelib.utils;

import android.util.Log;

public class LogUtils {

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
