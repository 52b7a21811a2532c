/*
 * Returns the screen width in pixels from the context's display metrics.
 */
package com.example.ui.utils;

import android.content.Context;

public class DeviceUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
