/*
 * Small queries on the device environment: package names of installed apps, one app's package
 * info, and whether an active network is connected.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用环境工具：已安装应用、网络状态
 */
public abstract class ContextUtils {

    /**
     * 手机上已安装的所有应用的包名
     */
    public static List<String> getAllAvilibles(Context context) {
        List<String> packageNames = new ArrayList<String>();
        // Flag 0 asks for basic package info only.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            packageNames.add(info.packageName);
        }
        return packageNames;
    }

    /**
     * 已安装应用的包信息，未安装返回null
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives null instead of an exception.
            return null;
        }
    }

    public static boolean hasNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, or no active network, counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
