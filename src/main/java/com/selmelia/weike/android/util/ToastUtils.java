/*
 * Shows short or long toasts. The first two methods must run on a thread with a Looper, normally
 * the UI thread, while displayTextShort2Ui can be called from any thread because it posts the
 * toast to the main looper.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具
 */
public abstract class ToastUtils {

    public static void displayTextShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void displayTextLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * 可在非UI线程调用，转到主线程显示
     */
    public static void displayTextShort2Ui(final Context context, final String text) {
        // A Handler on the main looper moves the toast onto the UI thread, where Toast needs to
        // run.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
