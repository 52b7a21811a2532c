/*
 * Numeric code for the sending state of a chat message.
 */
package com.selmelia.weike.android.enums;

/**
 * 聊天消息发送状态
 */
public enum ChatSendEnum {
    SENDING(0); // 发送中

    private int value;

    ChatSendEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
