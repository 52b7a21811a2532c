package com.selmelia.weike.android;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.soloader.SoLoader;
import com.selmelia.weike.android.model.WebsiteConfigModel;
import com.selmelia.weike.android.service.MsgClientService;

import java.io.IOException;
import java.lang.reflect.Field;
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
        System.setProperty(WebsiteConfigModel.ETOH_URL_PROPERTY, backend.url());
        System.setProperty(MsgClientService.MSG_SERVER_PROPERTY, chat.address());
        SoLoader.setInTestMode();
        super.onCreate();
        initRouter();
    }

    /**
     * ARouter.init finds its routes by scanning the apk's dex files, which a JVM has none of; this
     * does the rest of init by hand and registers the classes the annotation processor generated
     * (module name "app", see pom.xml).
     */
    private void initRouter() {
        try {
            Class<?> in = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            set(ARouter.class, "logger", get(in, "logger"));
            set(LogisticsCenter.class, "mContext", this);
            set(LogisticsCenter.class, "executor", get(in, "executor"));
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : new String[] {"ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
                    "ARouter$$Root$$app", "ARouter$$Providers$$app"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes." + name);
            }
            set(in, "mContext", this);
            set(in, "mHandler", new Handler(Looper.getMainLooper()));
            set(in, "hasInit", true);
            set(ARouter.class, "hasInit", true);
            Method afterInit = in.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
