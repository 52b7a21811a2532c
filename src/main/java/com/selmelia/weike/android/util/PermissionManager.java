/*
 * Checks and requests, from an Activity, the runtime storage permissions the app needs.
 * requestNecessaryPermission collects only the missing permissions and asks for them under request
 * code 999, and the Activity then gets the outcome in onRequestPermissionsResult.
 */
package com.selmelia.weike.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public abstract class PermissionManager {

    /** 必要权限申请的请求码，结果在Activity.onRequestPermissionsResult中处理 */
    public static final int REQUEST_CODE_NECESSARY = 999;

    private static final String[] NECESSARY_PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE };

    /**
     * 检查应用必需的存储权限，未全部授予时发起申请（请求码999）
     *
     * @return 是否已全部授予
     */
    public static boolean requestNecessaryPermission(Activity activity) {
        // Only missing permissions go into the request: if read is granted but write is not, the
        // dialog asks for write alone.
        List<String> denied = new ArrayList<String>();
        for (String permission : NECESSARY_PERMISSIONS) {
            if (!checkPermission(activity, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), REQUEST_CODE_NECESSARY);
        // False means a request is now pending, not that it was refused, so the caller must wait
        // for the result callback.
        return false;
    }

    /**
     * 是否有读取外部存储的权限
     */
    public static boolean readExternalPermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean checkPermission(Context context, String permission) {
        // Compares against PERMISSION_GRANTED, so any other result, including a denial, reads as
        // false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
