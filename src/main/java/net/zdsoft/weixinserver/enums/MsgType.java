/*
 * Message types used by the message server, each linked to the int code that getValue returns.
 */
package net.zdsoft.weixinserver.enums;

/**
 * 消息服务器的消息类型
 */
public enum MsgType {
    /**
     * 分享（链接）消息
     */
    SHARE(6);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    /**
     * The numeric code for the type; SHARE returns 6.
     */
    public int getValue() {
        return value;
    }
}
