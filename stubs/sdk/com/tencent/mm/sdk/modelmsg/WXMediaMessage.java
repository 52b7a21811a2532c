package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the old WeChat SDK (not on Maven Central): the message to share. */
public class WXMediaMessage {

    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
