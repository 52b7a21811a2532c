/*
 * Maps the screen's densityDpi to the name of a resource density bucket.
 */
package com.ixnevel.corelib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class MobileUtil {

    /**
     * 屏幕密度等级：ldpi、mdpi、hdpi、xhdpi、xxhdpi、xxxhdpi
     */
    public static String getScreenDpiInfo(Context context) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Each bucket takes every value up to its threshold, so densities in between round up: 120
        // gives ldpi, 280 (between 240 and 320) gives xhdpi, and anything above 480 gives xxxhdpi.
        if (densityDpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }
}
