/*
 * Builds a general dialog from an optional message, an optional caller-supplied view and up to
 * three buttons, each present only when its text is non-empty. The short overload fills in
 * cancelable true, a default message color and no dismiss listener. Button handlers are installed
 * after show(), so a tap calls the matching listener with the whole content layout and the dialog
 * and leaves closing to it; a button without a listener dismisses. Any dismissal, whether by a
 * button or the back key, reaches the optional dismiss listener.
 */
package com.selmelia.weike.android.util.alterdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelia.weike.android.util.DisplayUtils;

/**
 * 通用对话框：一段提示文字（可带自定义内容），确定、取消、中间三个按钮按文字是否为空决定是否显示。
 * 按钮点击后不自动关闭，由监听决定是否dismiss；没有监听的按钮点击后关闭对话框
 */
public abstract class CommonDialogUtils {

    /**
     * Message color used by the short overload.
     */
    private static final int DEFAULT_MESSAGE_COLOR = Color.parseColor("#333333");

    public interface OkOnclickListner {
        void onClick(View view, DialogInterface dialog, int which);
    }

    public interface CancelOnclickListner {
        void onClick(View view, DialogInterface dialog, int which);
    }

    public interface NeutralOnclickListner {
        void onClick(View view, DialogInterface dialog, int which);
    }

    /**
     * Same as the full overload with cancelable true, DEFAULT_MESSAGE_COLOR and no dismiss
     * listener.
     */
    public static AlertDialog show(Activity activity, String message, View contentView, String okText,
            OkOnclickListner okListener, String cancelText, CancelOnclickListner cancelListener, String neutralText,
            NeutralOnclickListner neutralListener) {
        return show(activity, true, message, DEFAULT_MESSAGE_COLOR, contentView, okText, okListener, cancelText,
                cancelListener, neutralText, neutralListener, null);
    }

    /**
     * @param cancelable 能否用返回键关闭
     * @param messageColor 提示文字的颜色
     * @param contentView 提示文字下方的自定义内容，可为null
     * @param dismissListener 对话框关闭时回调，可为null
     */
    public static AlertDialog show(Activity activity, boolean cancelable, String message, int messageColor,
            View contentView, String okText, final OkOnclickListner okListener, String cancelText,
            final CancelOnclickListner cancelListener, String neutralText, final NeutralOnclickListner neutralListener,
            DialogInterface.OnDismissListener dismissListener) {
        int padding = (int) DisplayUtils.getPxByDp(activity, 20);
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding / 2);
        // With an empty message no text view is added, and the custom view sits at the top.
        if (!isEmpty(message)) {
            TextView messageView = new TextView(activity);
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextSize(16);
            messageView.setTextColor(messageColor);
            messageView.setText(message);
            layout.addView(messageView);
        }
        if (contentView != null) {
            // A view that already has a parent cannot be added to another one, so it is detached
            // first, which lets the same view be reused across dialogs.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Half the padding separates the message from the custom content.
            params.topMargin = padding / 2;
            layout.addView(contentView, params);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(layout).setCancelable(cancelable);
        // Button texts decide which buttons exist: okText "确定", cancelText null and neutralText ""
        // give only the positive button, while a text of one space still counts as non-empty.
        if (!isEmpty(okText)) {
            builder.setPositiveButton(okText, null);
        }
        if (!isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, null);
        }
        if (!isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, null);
        }
        final AlertDialog dialog = builder.create();
        if (dismissListener != null) {
            // Set before show(), so every later dismissal, including one from the back key,
            // reaches it.
            dialog.setOnDismissListener(dismissListener);
        }
        // Buttons can only be fetched after show(), so the handlers below must come after it.
        dialog.show();

        if (!isEmpty(okText)) {
            // Only buttons added above get a handler, and each handler replaces the dialog's
            // automatic dismiss.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (okListener != null) {
                        // Listeners receive the outer layout, so they can look up views inside the
                        // custom content view.
                        okListener.onClick(layout, dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (!isEmpty(cancelText)) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(layout, dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (!isEmpty(neutralText)) {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (neutralListener != null) {
                        neutralListener.onClick(layout, dialog, DialogInterface.BUTTON_NEUTRAL);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * Null or zero length only; whitespace-only strings are not empty here.
     */
    private static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
