/*
 * Shows a single-button notice whose text sits in a ScrollView, so long messages can scroll. The
 * dialog cannot be cancelled by the back key or an outside touch. The button's handler, set after
 * show(), calls the listener with the ScrollView and the dialog, or dismisses when there is no
 * listener.
 */
package com.selmelia.weike.android.util.alterdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmelia.weike.android.util.DisplayUtils;

/**
 * 只有一个按钮的提示对话框（内容可滚动）。按钮点击后不自动关闭，由监听决定是否dismiss
 */
public abstract class AlterDialogUtils3 {

    public interface OkOnclickListner {
        void onClick(View view, DialogInterface dialog, int which);
    }

    public static AlertDialog show(Activity activity, String message, String okText, final OkOnclickListner okListener) {
        final ScrollView contentView = new ScrollView(activity);
        TextView textView = new TextView(activity);
        int padding = (int) DisplayUtils.getPxByDp(activity, 20);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(15);
        textView.setText(message);
        contentView.addView(textView);

        // With cancelable false, the button, or the listener's own dismiss, is the only way to
        // close the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(contentView).setCancelable(false)
                .setPositiveButton(okText, null).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    // The listener must dismiss the dialog itself, or it stays open.
                    okListener.onClick(contentView, dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }
}
