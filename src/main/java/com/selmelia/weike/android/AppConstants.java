package com.selmelia.weike.android;

import android.content.res.Resources;

/**
 * 应用运行期常量
 */
public abstract class AppConstants {

    /** 屏幕宽度（像素） */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
