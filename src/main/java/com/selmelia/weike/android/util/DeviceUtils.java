/*
 * Reads this app's own version code from the package manager, returning 0 when the lookup of its
 * package name fails.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备与应用信息
 */
public abstract class DeviceUtils {

    /**
     * 本应用的版本号，取不到返回0
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        try {
            // versionCode is the deprecated int field, which is why the method suppresses
            // deprecation warnings.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
