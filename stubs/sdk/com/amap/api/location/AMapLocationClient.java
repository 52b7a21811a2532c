package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK (a device/network service): startLocation reports, on the main looper, the
 * location handed to {@link #setTestLocation}; with none it reports a failed location (error code 1, no position).
 */
public class AMapLocationClient {

    private static AMapLocation testLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(testLocation != null ? testLocation : noLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** The location the next startLocation of every client reports; null reports a failure. */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * This reports once per call whatever the option says; the real AMap client keeps reporting at
     * the option's interval unless once-location is set.
     */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation noLocation() {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(1);
        location.setErrorInfo("no location source");
        return location;
    }
}
