/*
 * Numeric code for a voice message that has been read.
 */
package com.selmelia.weike.android.enums;

/**
 * 语音消息的读取状态
 */
public enum VoiceMsgType {
    READED(1); // 已读

    private int value;

    VoiceMsgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
