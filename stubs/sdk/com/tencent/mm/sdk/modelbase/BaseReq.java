package com.tencent.mm.sdk.modelbase;

/** Stand-in for the old WeChat SDK (not on Maven Central): base of a request to WeChat. */
public abstract class BaseReq {

    public String transaction;
}
