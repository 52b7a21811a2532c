/*
 * Dialog that asks for a class id. Builder.create builds, in code, the title, a single-line text
 * field and a row of cancel and confirm buttons, then sets them as the content view. The confirm
 * button hands the typed text and the dialog to OnPositiveClickListener. Neither button dismisses
 * the dialog by itself, so a listener calls dismiss when it wants the dialog closed.
 */
package com.example.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ui.utils.DisplayUtil;

/**
 * 加入班级对话框：输入班级编号
 */
public class AddClassDialog extends Dialog {

    /**
     * Assigned only in Builder.create, so getClassId needs a dialog that was made by the builder.
     */
    private EditText mClassIdView;

    public AddClassDialog(Context context) {
        super(context);
    }

    /**
     * 输入的班级编号
     */
    private String getClassId() {
        // Returns the raw text, neither trimmed nor checked, so an empty string reaches the
        // listener if nothing was typed.
        return mClassIdView.getText().toString();
    }

    /**
     * 确定按钮监听，带输入的班级编号
     */
    public interface OnPositiveClickListener {
        /**
         * which is always DialogInterface.BUTTON_POSITIVE when the call comes from this dialog's
         * confirm button.
         */
        void onClick(AddClassDialog dialog, int which, String classId);
    }

    public static class Builder {

        private final Context mContext;
        private String mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;
        private String mPositiveText;
        private OnPositiveClickListener mPositiveListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnPositiveClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        /**
         * Button texts are applied now, but the click handlers read the builder's listener fields
         * when clicked, so a later setter call on the same builder changes what an existing dialog
         * calls.
         */
        public AddClassDialog create() {
            final AddClassDialog dialog = new AddClassDialog(mContext);
            int padding = DisplayUtil.dip2px(mContext, 16);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);

            TextView titleView = new TextView(mContext);
            titleView.setText("加入班级");
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);

            dialog.mClassIdView = new EditText(mContext);
            dialog.mClassIdView.setHint("请输入班级编号");
            dialog.mClassIdView.setSingleLine(true);
            dialog.mClassIdView.setInputType(InputType.TYPE_CLASS_TEXT);
            LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            editLp.topMargin = padding;
            root.addView(dialog.mClassIdView, editLp);

            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams buttonsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonsLp.topMargin = padding;
            root.addView(buttons, buttonsLp);

            Button negativeButton = new Button(mContext);
            negativeButton.setText(mNegativeText);
            negativeButton.setOnClickListener(v -> mNegativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
            // Width 0 with weight 1 on both buttons splits the row in half, with cancel on the
            // left and confirm on the right.
            buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            Button positiveButton = new Button(mContext);
            positiveButton.setText(mPositiveText);
            positiveButton.setOnClickListener(v -> mPositiveListener.onClick(dialog,
                    DialogInterface.BUTTON_POSITIVE, dialog.getClassId()));
            buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            dialog.setContentView(root);
            return dialog;
        }
    }
}
