/*
 * Numeric codes for subscription message types, 1 for document and 2 for notice.
 */
package com.selmelia.weike.android.enums;

/**
 * 订阅号消息类型
 */
public enum SubscriptionTypeEnum {
    DOC(1), // 文档
    NOTICEMSG(2); // 通知消息

    private int value;

    SubscriptionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
