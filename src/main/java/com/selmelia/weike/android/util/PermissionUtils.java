/*
 * Requests runtime permissions through a support Fragment and reads the grant results that come
 * back. The check uses the Fragment's Activity, but the request goes through the Fragment itself,
 * so the result arrives in the Fragment's callback and not the Activity's.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment中的运行时权限
 */
public abstract class PermissionUtils {

    /**
     * 有未授予的权限时由Fragment发起申请，结果回到Fragment.onRequestPermissionsResult
     */
    public static void checkAndApplyfPermissionFragment(Fragment fragment, String[] permissions, int requestCode) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When every permission is already granted, nothing is requested and no callback follows,
        // so the caller has to check the state itself before waiting.
        if (!denied.isEmpty()) {
            fragment.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    /**
     * 申请结果是否全部授予
     */
    public static boolean checkPermission(int[] grantResults) {
        // An empty array, which the platform delivers when a request is interrupted, counts as not
        // granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void showPermissionsToast(Context context, String[] permissions) {
        // Shows one fixed message whatever permissions are passed.
        ToastUtils.displayTextShort(context, "权限未授予，请在设置-应用中开启相关权限");
    }
}
