package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Stand-in for the old WeChat SDK (not on Maven Central): the WeChat API handle. */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
