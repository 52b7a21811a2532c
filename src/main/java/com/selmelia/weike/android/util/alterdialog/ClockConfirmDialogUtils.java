/*
 * Builds a clock-in confirmation dialog in code: an optional close mark, the title, time and place
 * lines, then either an editable remark field or the existing remark as fixed text. Confirm and
 * cancel use the builder's own button handlers, so the dialog closes after listener.ok or
 * listener.cancel runs. The close mark dismisses and then calls listener.close. The listener must
 * be non-null because every path calls it directly.
 */
package com.selmelia.weike.android.util.alterdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelia.weike.android.util.DisplayUtils;

/**
 * 打卡确认对话框：显示打卡时间、地点。备注为空时可输入备注（最多100字），有备注时只显示备注
 */
public abstract class ClockConfirmDialogUtils {

    /**
     * Upper limit enforced on the remark input by a LengthFilter and shown in its hint.
     */
    private static final int MAX_REMARK_LENGTH = 100;

    public interface ClockConfirmListener {
        /**
         * 点确定，remark为输入（或显示）的备注
         */
        void ok(DialogInterface dialog, String remark);

        void cancel();

        /**
         * 点右上角关闭
         */
        void close();
    }

    /**
     * @param showClose 是否显示右上角的关闭按钮
     */
    public static AlertDialog show(Activity activity, boolean cancelable, String title, String time, String place,
            final String remark, final ClockConfirmListener listener, boolean showClose) {
        int padding = (int) DisplayUtils.getPxByDp(activity, 16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding / 2, padding, padding / 2);

        // A one-slot array lets the close handler, which is created before the dialog exists,
        // reach the dialog later; it is filled before show(), so a click always finds it set.
        final AlertDialog[] holder = new AlertDialog[1];
        if (showClose) {
            TextView close = new TextView(activity);
            close.setText("×");
            close.setTextSize(20);
            // END gravity puts the × at the right end of its line.
            close.setGravity(Gravity.END);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder[0].dismiss();
                    listener.close();
                }
            });
            layout.addView(close);
        }
        TextView titleView = new TextView(activity);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        layout.addView(titleView);
        layout.addView(line(activity, "打卡时间：" + time));
        // A null or empty place shows as a blank after the label instead of the text null.
        layout.addView(line(activity, "打卡地点：" + (TextUtils.isEmpty(place) ? "" : place)));

        final EditText remarkInput;
        // A null or empty remark means none exists yet, so an input is offered; otherwise the
        // remark is only displayed and remarkInput stays null, which the confirm handler checks to
        // choose the value.
        if (TextUtils.isEmpty(remark)) {
            remarkInput = new EditText(activity);
            remarkInput.setHint("备注（选填，最多" + MAX_REMARK_LENGTH + "字）");
            remarkInput.setFilters(new android.text.InputFilter[] {
                    new android.text.InputFilter.LengthFilter(MAX_REMARK_LENGTH) });
            layout.addView(remarkInput);
        } else {
            remarkInput = null;
            layout.addView(line(activity, "备注：" + remark));
        }

        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Typed remarks are trimmed, so "  late  " becomes "late"; without an
                        // input field the remark passed in is returned unchanged.
                        String text = remarkInput == null ? remark : remarkInput.getText().toString().trim();
                        listener.ok(dialog, text);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                }).create();
        holder[0] = dialog;
        // Closing by the back key or an outside touch, when cancelable, calls none of the listener
        // methods, since no cancel listener is set.
        dialog.show();
        return dialog;
    }

    /**
     * Builds one 14sp text row with 8dp of top spacing, used for the time, place and fixed remark
     * rows.
     */
    private static TextView line(Activity activity, String text) {
        TextView textView = new TextView(activity);
        textView.setTextSize(14);
        textView.setPadding(0, (int) DisplayUtils.getPxByDp(activity, 8), 0, 0);
        textView.setText(text);
        return textView;
    }
}
