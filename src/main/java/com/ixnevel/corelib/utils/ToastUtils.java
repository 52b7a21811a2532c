/*
 * Shows toasts from any thread by posting to the main looper when called from another thread.
 */
package com.ixnevel.corelib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示，可在任意线程调用
 */
public class ToastUtils {

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String msg, final int duration) {
        // On the main thread the toast shows at once; otherwise a new Handler posts it, so the
        // context must still be usable when the posted task runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, duration).show());
        }
    }
}
