package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the old WeChat SDK (not on Maven Central): the API it makes keeps the registered app id and the last
 * request in memory; nothing reaches WeChat, so sendReq answers false.
 */
public class WXAPIFactory {

    private static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return registeredAppId != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return false;
            }
        };
    }

    /** The last request handed to sendReq of any API made here. */
    public static BaseReq getLastReq() {
        return lastReq;
    }
}
