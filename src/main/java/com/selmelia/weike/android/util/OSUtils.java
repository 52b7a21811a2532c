/*
 * Tells MIUI, EMUI and Flyme devices apart from others by reading ROM-specific system properties
 * and the build display string. The checks run in a fixed order and the first match wins.
 */
package com.selmelia.weike.android.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * 手机系统（ROM）判断
 */
public abstract class OSUtils {

    public enum ROM_TYPE {
        MIUI, EMUI, FLYME, OTHER
    }

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    public static ROM_TYPE getRomType() {
        // A device exposing both properties is reported as MIUI, since this check comes first.
        if (!isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME))) {
            return ROM_TYPE.MIUI;
        }
        if (!isEmpty(getSystemProperty(KEY_EMUI_VERSION))) {
            return ROM_TYPE.EMUI;
        }
        // Flyme is not checked through a property; a case-insensitive match on Build.DISPLAY is
        // used instead.
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return ROM_TYPE.FLYME;
        }
        return ROM_TYPE.OTHER;
    }

    private static String getSystemProperty(String key) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // failure returns null, which isEmpty treats as the property being absent.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
