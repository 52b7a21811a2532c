/*
 * Holds the string names of custom permissions the app declares for push messaging, nested in a
 * permission class so callers write Manifest.permission.NAME.
 */
package com.selmelia.weike.android;

/**
 * 应用自定义的推送相关权限名称
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.selmelia.weike.shanxiOA.permission.C2D_MESSAGE";

        public final static String shanxiOA = "getui.permission.GetuiService.com.selmelia.weike.shanxiOA";

        // 接收SDK消息广播权限
        public static final String MESSAGE = "com.selmelia.weike.shanxiOA" + ".push.permission.MESSAGE";

        public static final String MIPUSH_RECEIVE = "com.selmelia.weike.shanxiOA.permission.MIPUSH_RECEIVE";
    }
}
