package com.meizu.cloud.pushsdk;

import android.content.Context;

import java.util.UUID;

/** Stand-in for the Meizu push SDK (not on Maven Central): keeps a push id and the subscribed alias in memory, receives no push. */
public class PushManager {

    private static final String PUSH_ID = UUID.randomUUID().toString().replace("-", "");
    private static String alias;

    public static String getPushId(Context context) {
        return PUSH_ID;
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        if (PUSH_ID.equals(pushId)) {
            PushManager.alias = alias;
        }
    }

    public static String getAlias() {
        return alias;
    }
}
