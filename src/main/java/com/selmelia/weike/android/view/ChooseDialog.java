/*
 * A dialog without a title bar that lists text items vertically, used for short action menus. The
 * nested Builder collects the labels and one click listener, and createNew() builds a row for each
 * label. Tapping a row closes the dialog and then reports that row's index to the listener.
 */
package com.selmelia.weike.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项列表对话框（如长按后的“复制”）
 */
public class ChooseDialog extends Dialog {

    public ChooseDialog(Context context) {
        super(context);
        // Must be called before content is set; it removes the default title area.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {

        private final Context context;
        /**
         * Defaults to an empty list, so createNew() before setItems() gives an empty dialog.
         */
        private List<String> items = new ArrayList<String>();
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(List<String> items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public ChooseDialog createNew() {
            final ChooseDialog dialog = new ChooseDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < items.size(); i++) {
                // Copied into a final local so each row's listener reports its own index.
                final int which = i;
                TextView itemView = new TextView(context);
                itemView.setText(items.get(i));
                itemView.setTextSize(16);
                itemView.setTextColor(Color.parseColor("#333333"));
                itemView.setGravity(Gravity.CENTER_VERTICAL);
                int padding = (int) (16 * density);
                itemView.setPadding(padding, padding, padding, padding);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first, so the dialog is already closing when the listener
                        // runs.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                });
                layout.addView(itemView);
            }
            dialog.setContentView(layout);
            // Touching outside always closes the dialog, without calling the listener.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
