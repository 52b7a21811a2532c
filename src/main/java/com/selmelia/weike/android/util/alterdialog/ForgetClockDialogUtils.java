/*
 * Builds a missed clock-in reminder in code: an optional close mark, a fixed title and a sentence
 * naming the date and time span. The positive button calls listener.ok to apply for a make-up
 * clock-in, and the negative one calls listener.cancel to view details. Both close the dialog
 * because their handlers are given to the builder. The close mark dismisses and then calls
 * listener.close, so the listener must be non-null.
 */
package com.selmelia.weike.android.util.alterdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelia.weike.android.util.DisplayUtils;

/**
 * 忘记打卡提醒：可去申请补卡（ok）或查看当天详情（cancel）
 */
public abstract class ForgetClockDialogUtils {

    public interface ForgetClockListener {
        /** 查看详情 */
        void cancel();

        /** 申请补卡 */
        void ok();

        /** 点右上角关闭 */
        void close();
    }

    /**
     * @param date 日期文字，如“2024-05-01 星期三”
     * @param timeStr 漏打卡的时间段
     * @param showClose 是否显示右上角的关闭按钮
     */
    public static AlertDialog show(Activity activity, boolean cancelable, String date, String timeStr,
            final ForgetClockListener listener, boolean showClose) {
        int padding = (int) DisplayUtils.getPxByDp(activity, 16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding / 2, padding, padding / 2);

        // The holder gives the close handler access to a dialog that is created later; it is
        // filled before show().
        final AlertDialog[] holder = new AlertDialog[1];
        if (showClose) {
            TextView close = new TextView(activity);
            close.setText("×");
            close.setTextSize(20);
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
        titleView.setText("忘记打卡提醒");
        layout.addView(titleView);
        TextView content = new TextView(activity);
        content.setTextSize(14);
        content.setPadding(0, padding / 2, 0, 0);
        // Date and time span are inserted as given, so a null one appears as the text null.
        content.setText("你" + date + " " + timeStr + " 没有打卡记录，是否申请补卡？");
        layout.addView(content);

        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(cancelable)
                .setPositiveButton("申请补卡", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.ok();
                    }
                }).setNegativeButton("查看详情", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                }).create();
        holder[0] = dialog;
        // A back-key cancel, when allowed, calls none of the listener methods.
        dialog.show();
        return dialog;
    }
}
