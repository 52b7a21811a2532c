package com.selmelia.weike.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框：每个界面（Context）一个
 */
public class ProgressDialogUtils {

    private static ProgressDialogUtils instance;

    private final Context context;
    private ProgressDialog progressDialog;

    private ProgressDialogUtils(Context context) {
        this.context = context;
    }

    public static synchronized ProgressDialogUtils instance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new ProgressDialogUtils(context);
        }
        return instance;
    }

    public void show(String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * 关闭该界面的等待对话框（可在非UI线程调用）
     */
    public void dismiss(Context context) {
        if (this.context == context && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
