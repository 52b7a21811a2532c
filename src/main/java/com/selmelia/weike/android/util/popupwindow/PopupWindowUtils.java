/*
 * Builds bottom-anchored option menus as plain dialogs: an optional grey title, one full-width row
 * per name, and an optional "取消" row set apart by a gap. Both public show overloads funnel into
 * create(), the first always with a cancel row and the second never with a title. Tapping a row
 * dismisses the menu and runs the matching callback. Cancelling, by the cancel row, the back key
 * or an outside touch when that is enabled, runs cancelClick instead. The caller must call show()
 * on the returned dialog.
 */
package com.selmelia.weike.android.util.popupwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelia.weike.android.util.DisplayUtils;

import java.util.List;

/**
 * 底部弹出的选项菜单。返回的对话框由调用者show
 */
public abstract class PopupWindowUtils {

    public interface OnPopupItemClick {
        void onClick();
    }

    /**
     * @param title 菜单标题，为空不显示
     * @param cancelClick 点取消或返回键时回调，可为null
     * @param canceledOnTouchOutside 点菜单外是否关闭
     */
    public static Dialog show(Activity activity, String[] names, List<OnPopupItemClick> clicks, String title,
            OnPopupItemClick cancelClick, boolean canceledOnTouchOutside) {
        // This overload always includes the cancel row.
        return create(activity, names, clicks, title, true, cancelClick, canceledOnTouchOutside);
    }

    /**
     * @param showCancel 是否显示“取消”
     * @param cancelClick 点取消或返回键时回调，可为null
     * @param canceledOnTouchOutside 点菜单外是否关闭
     */
    public static Dialog show(Activity activity, String[] names, List<OnPopupItemClick> clicks, boolean showCancel,
            OnPopupItemClick cancelClick, boolean canceledOnTouchOutside) {
        // This overload never shows a title.
        return create(activity, names, clicks, null, showCancel, cancelClick, canceledOnTouchOutside);
    }

    private static Dialog create(Activity activity, String[] names, final List<OnPopupItemClick> clicks, String title,
            boolean showCancel, final OnPopupItemClick cancelClick, boolean canceledOnTouchOutside) {
        final Dialog dialog = new Dialog(activity);
        // Removes the dialog's own title bar, so only the built layout is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int itemHeight = (int) DisplayUtils.getPxByDp(activity, 50);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The light grey background shows through the 1px gaps between white rows as dividers, and
        // through the larger gap above the cancel row.
        layout.setBackgroundColor(Color.parseColor("#F2F2F2"));
        if (title != null && title.length() > 0) {
            TextView titleView = item(activity, title, itemHeight);
            titleView.setTextColor(Color.parseColor("#999999"));
            layout.addView(titleView);
        }
        // names must be non-null, because the loop reads its length; there is one row per name,
        // whatever the size of clicks.
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            TextView itemView = item(activity, names[i], itemHeight);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() rather than cancel() means a row tap never triggers cancelClick.
                    dialog.dismiss();
                    // A clicks list that is null, shorter than names, or holding null entries is
                    // allowed; such rows just close the menu.
                    if (clicks != null && index < clicks.size() && clicks.get(index) != null) {
                        clicks.get(index).onClick();
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    itemHeight);
            params.bottomMargin = 1;
            layout.addView(itemView, params);
        }
        if (showCancel) {
            TextView cancelView = item(activity, "取消", itemHeight);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() rather than dismiss(), so the cancel listener below runs exactly as
                    // it does for the back key.
                    dialog.cancel();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    itemHeight);
            params.topMargin = (int) DisplayUtils.getPxByDp(activity, 6);
            layout.addView(cancelView, params);
        }
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The single place cancelClick fires, covering the cancel row, the back key and outside
        // touches.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (cancelClick != null) {
                    cancelClick.onClick();
                }
            }
        });

        Window window = dialog.getWindow();
        // A transparent window background removes the default dialog frame and margins, so the
        // rows span edge to edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height make the dialog sit as a sheet along the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static TextView item(Activity activity, String text, int height) {
        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(Color.WHITE);
        textView.setHeight(height);
        textView.setText(text);
        return textView;
    }
}
