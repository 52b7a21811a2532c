/*
 * A list-style dialog with no title. setItems fills a white vertical box with one padded TextView
 * per string. Tapping a row dismisses the dialog and then passes the row's index and text to the
 * caller's listener. Touching outside the dialog closes it without any callback.
 */
package com.selmelia.weike.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 多选项对话框：点选一项后关闭并回调选中的位置和文字
 */
public class MultiSelDialog extends Dialog {

    public interface OnClickListener {
        void onClick(MultiSelDialog dialog, int which, String selText);
    }

    /**
     * Holds the item rows; setItems refills it.
     */
    private final LinearLayout layout;

    public MultiSelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        setContentView(layout);
        // Closing by an outside touch never calls the item listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * A null array throws NullPointerException at items.length; an empty array leaves the dialog
     * with no rows.
     */
    public void setItems(final String[] items, final OnClickListener listener) {
        // Clearing first means a second call replaces the rows instead of appending to them.
        layout.removeAllViews();
        // 16dp of padding on every side of each row; for example, 48px at density 3.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            // A final copy of the index for the click handler, so each row reports its own
            // position.
            final int which = i;
            TextView itemView = new TextView(getContext());
            itemView.setText(items[i]);
            itemView.setTextSize(16);
            itemView.setTextColor(Color.parseColor("#333333"));
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback lets the listener open another dialog or
                    // start other work without this one still showing.
                    dismiss();
                    // The listener may be null, in which case a tap only closes the dialog.
                    if (listener != null) {
                        listener.onClick(MultiSelDialog.this, which, items[which]);
                    }
                }
            });
            layout.addView(itemView);
        }
    }
}
