package com.selmelia.weike.android;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.facebook.soloader.SoLoader;
import com.selmelia.weike.android.model.WebsiteConfigModel;
import com.selmelia.weike.android.service.MsgClientService;

import java.io.IOException;
import java.lang.reflect.Method;

import standin.BackendStandIn;
import standin.ChatStandIn;

/**
 * The Robolectric host side of the app (robolectric.properties names it): it starts the backend
 * and chat stand-ins on loopback, points the region's website setting and the message server
 * setting at them, then starts the app as usual.
 */
public class HostApplication extends AppApplication {

    private static BackendStandIn backend;

    private static ChatStandIn chat;

    public static BackendStandIn backend() {
        return backend;
    }

    public static ChatStandIn chat() {
        return chat;
    }

    @Override
    public void onCreate() {
        try {
            // The fields are static and outlive each application Robolectric creates, so the
            // previous servers are stopped first; otherwise their ports and threads stay open
            // across tests.
            if (backend != null) {
                backend.stop();
            }
            backend = BackendStandIn.start();
            if (chat != null) {
                chat.stop();
            }
            chat = ChatStandIn.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Both properties are set before super.onCreate() so the app starts with these addresses
        // rather than its configured ones.
        System.setProperty(WebsiteConfigModel.ETOH_URL_PROPERTY, backend.url());
        System.setProperty(MsgClientService.MSG_SERVER_PROPERTY, chat.address());
        // Test mode has to be set before the app starts, because a JVM has no installed apk to
        // unpack native libraries from.
        SoLoader.setInTestMode();
        super.onCreate();
        // This runs after super.onCreate() because that is where the app calls ARouter.init, which
        // registers nothing here.
        registerRoutes();
    }

    /**
     * On a device, ARouter.init (called by the app) finds the route classes that the annotation processor
     * generated (module name "app", see pom.xml) by scanning the apk's dex files, which a JVM has none of; this
     * registers them as that scan would, then lets the router look up its interceptor service among them again.
     */
    private void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : new String[] {"ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
                    "ARouter$$Root$$app", "ARouter$$Providers$$app"}) {
                // A missing generated class fails here and is rethrown as IllegalStateException,
                // so the app never starts with routes half registered.
                register.invoke(null, "com.alibaba.android.arouter.routes." + name);
            }
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
