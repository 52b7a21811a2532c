/*
 * Shows a share dialog from an inflated layout holding a title, the shared item's title and a
 * cover image loaded with Glide. The buttons get their real click handlers only after show(),
 * replacing the default handlers so a tap does not close the dialog. Each callback receives the
 * inflated view so the caller can read its inputs and decide whether to dismiss.
 */
package com.selmelia.weike.android.util.alterdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmelia.weike.android.R;

/**
 * 分享公众号文章到学习圈的对话框：显示文章标题和封面，可输入想说的话（id为saySomething）。
 * 按钮点击后不自动关闭，由监听决定是否dismiss
 */
public abstract class AlterDialogForShareGzhToLearn {

    public interface OkOnclickListener {
        void onClick(View view, DialogInterface dialog, int which);
    }

    public interface CancelOnclickListener {
        void onClick(View view, DialogInterface dialog, int which);
    }

    public static AlertDialog show(Activity activity, String title, String shareTitle, String imageUrl,
            final OkOnclickListener okListener, final CancelOnclickListener cancelListener) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_gzh_to_learn, null);
        ((TextView) view.findViewById(R.id.share_gzh_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.share_gzh_dialog_share_title)).setText(shareTitle);
        ImageView imageView = (ImageView) view.findViewById(R.id.share_gzh_dialog_image);
        // The placeholder shows until the image arrives; dontAnimate makes the loaded image appear
        // without Glide's fade.
        Glide.with(activity).load(imageUrl).placeholder(R.drawable.bitmap_image_default).dontAnimate().into(imageView);

        // Buttons are declared with null listeners just so they exist; their handlers are set
        // after show().
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setPositiveButton("分享", null)
                .setNegativeButton("取消", null).create();
        // getButton can only return the buttons once the dialog has been shown, so show() must
        // precede the handler setup.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are called without a null check, so callers must pass non-null
                // ones.
                okListener.onClick(view, dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelListener.onClick(view, dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        return dialog;
    }
}
