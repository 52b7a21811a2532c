/*
 * Classifies the device's active connection as Wi-Fi, 2G, 3G, 4G or unknown and returns the
 * NetTypeEnums value as a string. The public method only formats the value. The private one asks
 * ConnectivityManager for the active network and maps mobile subtypes to generations through a
 * fixed switch.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.selmelia.weike.android.enums.NetTypeEnums;

/**
 * 网络类型
 */
public abstract class NetWorkUtils {

    /**
     * 当前网络类型，取NetTypeEnums的值：WIFI 1，2G 2，3G 3，4G 4，其他 0
     */
    public static String getNetType(Context context) {
        return String.valueOf(getNetTypeEnum(context).getValue());
    }

    private static NetTypeEnums getNetTypeEnum(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network that is not yet connected all count
        // as UNKNOWN.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetTypeEnums.UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetTypeEnums.WIFI;
        }
        // Connections that are neither Wi-Fi nor mobile, such as Ethernet, are reported as UNKNOWN
        // and not guessed at.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetTypeEnums.UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetTypeEnums.TWOG;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetTypeEnums.THREEG;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetTypeEnums.FOURG;
            // Any mobile subtype not listed above maps to UNKNOWN, so it reports the same 0 as
            // having no connection.
            default:
                return NetTypeEnums.UNKNOWN;
        }
    }
}
