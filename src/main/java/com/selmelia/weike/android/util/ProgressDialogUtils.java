/*
 * Keeps one reusable, non-cancelable ProgressDialog per Context in a static map. instance() looks
 * up or creates the entry, and show() creates the dialog on first use and sets its message.
 * dismiss() closes the dialog and drops the entry, so the next instance() call for that Context
 * starts fresh.
 */
package com.selmelia.weike.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 等待对话框：每个界面（Context）一个
 */
public class ProgressDialogUtils {

    private static final Map<Context, ProgressDialogUtils> instances = new HashMap<Context, ProgressDialogUtils>();

    private final Context context;
    private ProgressDialog progressDialog;

    private ProgressDialogUtils(Context context) {
        this.context = context;
    }

    /**
     * Locks on the class, the same lock dismiss takes when removing, so lookups and removals on
     * the shared map do not interleave.
     */
    public static synchronized ProgressDialogUtils instance(Context context) {
        ProgressDialogUtils instance = instances.get(context);
        if (instance == null) {
            instance = new ProgressDialogUtils(context);
            instances.put(context, instance);
        }
        return instance;
    }

    public void show(String message) {
        // Nothing is shown for an Activity that is already finishing, since its window is going
        // away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            // Built once and reused, so repeated show calls only replace the message on the same
            // dialog.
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
        // Only the Context this helper was created for is acted on; any other Context leaves both
        // the dialog and the map unchanged.
        if (this.context == context && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (this.context == context) {
            synchronized (ProgressDialogUtils.class) {
                instances.remove(context);
            }
        }
    }
}
