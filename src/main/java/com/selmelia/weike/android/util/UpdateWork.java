/*
 * Reacts to app version changes: onUpdate compares the last-run version with the installed one
 * and, after any change from a previous install, empties the temporary image directory, while
 * checkReLogin tells whether an upgrade requires logging in again.
 */
package com.selmelia.weike.android.util;

import android.content.Context;

import com.selmelia.weike.android.common.Constants;

import java.io.File;

/**
 * 版本升级处理
 */
public abstract class UpdateWork {

    private static final String TAG = UpdateWork.class.getSimpleName();

    /**
     * 每次启动调用：从旧版本升级上来时，清除旧版本留下的临时图片
     *
     * @param oldVersion 上次运行的版本号，首次安装为0
     */
    public static void onUpdate(int oldVersion, Context context) {
        int newVersion = DeviceUtils.getAppVersionCode(context);
        // 0 means first install, so nothing is cleaned; any other difference, downgrades included,
        // cleans: old 13 and new 12 cleans, old 12 and new 12 does not.
        if (oldVersion > 0 && oldVersion != newVersion) {
            LogUtils.info(TAG, "版本升级：" + oldVersion + " -> " + newVersion);
            deleteFiles(new File(Constants.IMAGE_PATH_TEMP));
        }
    }

    /**
     * 从旧版本升级（非首次安装）时需要重新登录，以取得新版本的登录信息
     */
    public static boolean checkReLogin(int newVersion, int oldVersion) {
        // Only real upgrades count: old 12 and new 13 gives true; old 0, or old 13 and new 12,
        // gives false.
        return oldVersion > 0 && newVersion > oldVersion;
    }

    /**
     * Recursively deletes everything below dir but keeps dir itself; listFiles returns null for a
     * missing path or a plain file, which ends the recursion.
     */
    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because a directory can only be deleted once it is empty.
                deleteFiles(file);
            }
            file.delete();
        }
    }
}
