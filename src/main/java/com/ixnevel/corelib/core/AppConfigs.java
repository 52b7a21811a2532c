/*
 * Public static server urls, null until some code assigns them.
 */
package com.ixnevel.corelib.core;

/**
 * 服务器地址，请求基础信息后设置
 */
public class AppConfigs {

    public static String H5_URL;

    public static String NATIVE_URL;

    public static String NATIVE_URL2;
}
