/*
 * Wraps android.util.Log so each call first asks ApplicationConfigHelper whether its level is
 * enabled and drops the message if it is not; debug, info and error each check their own flag.
 */
package com.selmelia.weike.android.util;

import android.util.Log;

import com.selmelia.weike.android.helper.ApplicationConfigHelper;

/**
 * 日志工具，各级别是否输出由applicationConfig.properties配置
 */
public abstract class LogUtils {

    public static void debug(String tag, String msg) {
        if (ApplicationConfigHelper.isAllowD()) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg, Throwable e) {
        if (ApplicationConfigHelper.isAllowD()) {
            Log.d(tag, String.valueOf(msg), e);
        }
    }

    public static void info(String tag, String msg) {
        if (ApplicationConfigHelper.isAllowI()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (ApplicationConfigHelper.isAllowE()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, Throwable e) {
        if (ApplicationConfigHelper.isAllowE()) {
            // A null throwable logs an empty message, and a throwable with no message logs "null".
            Log.e(tag, e == null ? "" : String.valueOf(e.getMessage()), e);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        if (ApplicationConfigHelper.isAllowE()) {
            Log.e(tag, String.valueOf(msg), e);
        }
    }
}
