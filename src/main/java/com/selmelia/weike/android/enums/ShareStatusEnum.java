/*
 * Numeric states of a share being sent, 1 to 4.
 */
package com.selmelia.weike.android.enums;

/**
 * 分享发送状态
 */
public enum ShareStatusEnum {
    ING(1), // 发送中
    FAILURE(2), // 发送失败
    SUCCESS(3), // 发送成功
    SENSITIVE(4); // 含敏感词

    private int value;

    ShareStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
