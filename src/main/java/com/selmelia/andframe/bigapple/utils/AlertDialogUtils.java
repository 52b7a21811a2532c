/*
 * Shows a one-button alert by posting the dialog's creation to a Handler, so the dialog is built
 * on that handler's thread.
 */
package com.selmelia.andframe.bigapple.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

/**
 * 提示对话框
 */
public class AlertDialogUtils {

    /**
     * 通过handler在其线程（一般为主线程）弹出只有一个按钮的提示框，可在后台线程调用
     */
    public static void displayAlert2Handler(final Context context, final String title, final String message,
            final String buttonText, Handler handler) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The button has no listener, so tapping it only dismisses the dialog; context
                // must still be valid when the posted task runs.
                new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(buttonText, null)
                        .show();
            }
        });
    }
}
