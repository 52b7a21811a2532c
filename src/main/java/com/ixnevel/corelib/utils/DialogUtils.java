/*
 * Keeps at most one loading dialog in a static field; showing a new one first dismisses and drops
 * the previous one.
 */
package com.ixnevel.corelib.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框，同一时间只显示一个
 */
public class DialogUtils {

    private static ProgressDialog sLoadingDialog;

    public static void showLoadingDialog(Context context, String msg) {
        closeLoadingDialog();
        sLoadingDialog = new ProgressDialog(context);
        sLoadingDialog.setMessage(msg);
        // A touch outside does not dismiss the dialog, but the back key still can;
        // closeLoadingDialog clears the static reference.
        sLoadingDialog.setCanceledOnTouchOutside(false);
        sLoadingDialog.show();
    }

    /**
     * 可在任意线程调用
     */
    public static void closeLoadingDialog() {
        if (sLoadingDialog != null) {
            sLoadingDialog.dismiss();
            sLoadingDialog = null;
        }
    }
}
