/*
 * Converts dp to pixels, rounding to nearest: 20dp at density 2.625 is 52.5, which gives 53.
 */
package com.example.ui.utils;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
