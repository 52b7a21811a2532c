package ly.count.android.sdk;

import java.util.Map;

/** Stand-in for the Countly analytics SDK: sends nothing; the device id is kept in memory and is null until set. */
public class Countly {

    private static final Countly INSTANCE = new Countly();

    private String deviceId;

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public synchronized String getDeviceID() {
        return deviceId;
    }

    public synchronized void setDeviceID(String deviceId) {
        this.deviceId = deviceId;
    }

    /** Never initialised here: no analytics server is reached. */
    public synchronized boolean isInitialized() {
        return false;
    }

    public synchronized void recordEvent(String key, Map<String, String> segmentation, int count) {
    }
}
