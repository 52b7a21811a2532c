/*
 * Shows a toast with short or long duration; calls must come from a thread with a Looper, normally
 * the main thread.
 */
package com.selmelia.andframe.bigapple.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void displayTextShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void displayTextLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
