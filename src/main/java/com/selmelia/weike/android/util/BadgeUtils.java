/*
 * Clears the app icon badge by broadcasting the badge update action with a count of 0, this
 * package's name and the launcher activity class found through the package manager.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标
 */
public abstract class BadgeUtils {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /**
     * 清除桌面图标上的未读数（通过启动器通用的角标广播）
     */
    public static void resetBadgeCount(Context context) {
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", 0);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", getLauncherClassName(context));
        // Launchers that do not listen for this action ignore the broadcast.
        context.sendBroadcast(intent);
    }

    private static String getLauncherClassName(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent or component, an empty class name is sent.
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return "";
        }
        return launchIntent.getComponent().getClassName();
    }
}
