/*
 * Shows a message dialog with two buttons whose labels come from the caller. After show(), each
 * button's handler is replaced, so a tap calls the matching listener with the message TextView and
 * the dialog instead of closing it. A null listener makes its button simply dismiss.
 */
package com.selmelia.weike.android.util.alterdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.selmelia.weike.android.util.DisplayUtils;

/**
 * 确定/取消对话框。按钮点击后不自动关闭，由监听决定是否dismiss
 */
public abstract class AlterDialogUtils2 {

    public interface OkOnclickListner {
        void onClick(View view, DialogInterface dialog, int which);
    }

    public interface CancelOnclickListner {
        void onClick(View view, DialogInterface dialog, int which);
    }

    public static AlertDialog show(Activity activity, final OkOnclickListner okListener,
            final CancelOnclickListner cancelListener, String message, String okText, String cancelText) {
        final TextView contentView = new TextView(activity);
        // 20dp converted to pixels, applied as padding on every side of the message.
        int padding = (int) DisplayUtils.getPxByDp(activity, 20);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setTextSize(16);
        contentView.setText(message);

        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(contentView)
                .setPositiveButton(okText, null).setNegativeButton(cancelText, null).create();
        dialog.show();
        // Set after show() because the buttons can only be fetched then; a View.OnClickListener
        // here replaces the dialog's own handler, which would dismiss automatically.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(contentView, dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(contentView, dialog, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }
}
