package com.selmelia.weike.android;

import com.facebook.soloader.SoLoader;
import com.selmelia.weike.android.model.WebsiteConfigModel;

import java.io.IOException;

import standin.BackendStandIn;

/**
 * The Robolectric host side of the app (robolectric.properties names it): it starts the backend
 * stand-in on loopback, points the region's website setting at it, then starts the app as usual.
 */
public class HostApplication extends AppApplication {

    private static BackendStandIn backend;

    public static BackendStandIn backend() {
        return backend;
    }

    @Override
    public void onCreate() {
        try {
            if (backend != null) {
                backend.stop();
            }
            backend = BackendStandIn.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(WebsiteConfigModel.ETOH_URL_PROPERTY, backend.url());
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
