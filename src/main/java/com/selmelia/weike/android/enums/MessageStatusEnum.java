/*
 * Numeric read states of a class message, 0 before the server is told it is read and 1 after.
 */
package com.selmelia.weike.android.enums;

/**
 * 班级消息状态
 */
public enum MessageStatusEnum {
    RECEIVED(0), // 已接收, 未向服务器标记已读
    OK(1); // 已向服务器标记已读

    private int value;

    MessageStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
