package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

/** Stand-in for the Getui push SDK (not on Maven Central): keeps a client id and the bound alias in memory, receives no push. */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private String alias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public String getAlias() {
        return alias;
    }
}
