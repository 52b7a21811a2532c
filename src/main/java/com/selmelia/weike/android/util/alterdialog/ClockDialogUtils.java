/*
 * Builds a clock-in success dialog in code with its rows centered horizontally: an optional close
 * mark, the time in large text, the clock type followed by a success phrase, and a status word in
 * one of two colors chosen by isNormal. The single button closes the dialog through the builder's
 * handler and calls the listener only if there is one. The close mark only dismisses, with no
 * callback.
 */
package com.selmelia.weike.android.util.alterdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelia.weike.android.util.DisplayUtils;

/**
 * 打卡成功对话框：显示上班/下班、打卡时间和状态（正常或异常）
 */
public abstract class ClockDialogUtils {

    public interface OkOnclickListner {
        void onClick();
    }

    /**
     * @param isNormal 打卡状态是否正常
     * @param typeName “上班”或“下班”
     * @param showClose 是否显示右上角的关闭按钮（关闭时不回调）
     */
    public static AlertDialog show(Activity activity, boolean cancelable, boolean isNormal, String time,
            String typeName, final OkOnclickListner okListener, boolean showClose) {
        int padding = (int) DisplayUtils.getPxByDp(activity, 16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding / 2, padding, padding / 2);

        // The holder lets the close handler reach a dialog that is created later; it is set before
        // show().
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
                }
            });
            // Full width makes the close row span the dialog, so its END gravity puts the × at the
            // right even though the layout centers its children.
            layout.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        TextView timeView = new TextView(activity);
        timeView.setTextSize(28);
        timeView.setText(time);
        layout.addView(timeView);
        TextView titleView = new TextView(activity);
        titleView.setTextSize(16);
        titleView.setText(typeName + "打卡成功");
        layout.addView(titleView);
        TextView stateView = new TextView(activity);
        stateView.setTextSize(14);
        // isNormal picks both the color and the word, so the two always agree.
        stateView.setTextColor(isNormal ? Color.parseColor("#3cb371") : Color.parseColor("#ff6347"));
        stateView.setText(isNormal ? "正常" : "异常");
        layout.addView(stateView);

        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(cancelable)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed; the dialog still closes, because buttons set
                        // on the builder dismiss after their handler runs.
                        if (okListener != null) {
                            okListener.onClick();
                        }
                    }
                }).create();
        holder[0] = dialog;
        dialog.show();
        return dialog;
    }
}
