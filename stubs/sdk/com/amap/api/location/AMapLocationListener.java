package com.amap.api.location;

/** Stand-in for the AMap location SDK (a device/network service): receives the located position. */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
