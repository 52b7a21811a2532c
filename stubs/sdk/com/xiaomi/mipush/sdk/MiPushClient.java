package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

/** Stand-in for the Xiaomi MiPush SDK (not on Maven Central): keeps a registration id and the alias in memory, receives no push. */
public class MiPushClient {

    private static final String REG_ID = UUID.randomUUID().toString().replace("-", "");
    private static String alias;

    public static String getRegId(Context context) {
        return REG_ID;
    }

    public static void setAlias(Context context, String alias, String category) {
        MiPushClient.alias = alias;
    }

    public static void unsetAlias(Context context, String alias, String category) {
        if (alias != null && alias.equals(MiPushClient.alias)) {
            MiPushClient.alias = null;
        }
    }

    public static String getAlias() {
        return alias;
    }
}
