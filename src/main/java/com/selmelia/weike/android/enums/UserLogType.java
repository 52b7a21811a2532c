/*
 * Numeric code for a user log event.
 */
package com.selmelia.weike.android.enums;

/**
 * 用户日志类型
 */
public enum UserLogType {
    RESUME(1); // 回到应用

    private int value;

    UserLogType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
