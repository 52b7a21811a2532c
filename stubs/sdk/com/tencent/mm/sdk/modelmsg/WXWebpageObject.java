package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the old WeChat SDK (not on Maven Central): a web page to share. */
public class WXWebpageObject {

    public String webpageUrl;
}
