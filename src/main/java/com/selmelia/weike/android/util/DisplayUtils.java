/*
 * Converts between design-draft pixels, dp, sp and screen pixels, and reads the framework's status
 * and navigation bar heights. Design pixels scale by screen width over a 720-wide draft, while dp
 * and sp go through TypedValue.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕尺寸工具。设计稿宽度为720px，getRealPx按屏幕实际宽度等比换算
 */
public abstract class DisplayUtils {

    private static final float DESIGN_WIDTH = 720f;

    /**
     * Needs no context because it reads metrics from the system-wide Resources rather than the
     * app's.
     */
    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 设计稿像素换算为屏幕像素
     */
    public static float getRealPx(float designPx) {
        // Example: 100 design px on a 1080-px-wide screen gives 100 * 1080 / 720 = 150.
        return designPx * getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    public static int getRealPx(Context context, int designPx) {
        // The product is computed as an int, then divided as a float and truncated: 101 on a
        // 1080-wide screen gives 151.5, returned as 151.
        return (int) (designPx * getDisplayMetrics(context).widthPixels / DESIGN_WIDTH);
    }

    public static float getPxByDp(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context));
    }

    public static float getPxBySp(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics(context));
    }

    public static int getStatusBarHeight(Context context) {
        return getDimensionByName(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimensionByName(context, "navigation_bar_height");
    }

    private static int getDimensionByName(Context context, String name) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the framework has no dimen of that name, so the height
        // falls back to 0.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
