/*
 * A modal loading dialog built in code, with no layout file: a vertical box holding a spinning
 * ProgressBar above a white message. The box has 20dp padding and a dark background, and it sits
 * in a transparent, untitled window. It cannot be cancelled, so whoever shows it must also dismiss
 * it.
 */
package com.selmelia.weike.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 居中的加载框：转圈和提示文字
 */
public class NewProgressDialog extends Dialog {

    public NewProgressDialog(Context context) {
        // Uses the default waiting text when the caller gives no message.
        this(context, "请稍候...");
    }

    public NewProgressDialog(Context context, String message) {
        super(context);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 20dp to pixels; for example, at density 3 this is 60px. The message gets half
        // of it as top spacing below the spinner.
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        layout.addView(new ProgressBar(context));
        TextView messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, padding / 2, 0, 0);
        messageView.setText(message);
        layout.addView(messageView);
        setContentView(layout);
        // The back key does not close the dialog; only a call to dismiss() does.
        setCancelable(false);
        // A transparent window background leaves only the layout's own dark box visible, not the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
