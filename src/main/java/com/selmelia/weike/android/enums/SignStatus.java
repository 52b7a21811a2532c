/*
 * Numeric code for a signed-for share.
 */
package com.selmelia.weike.android.enums;

/**
 * 班级圈分享签收状态
 */
public enum SignStatus {
    SIGNED(1); // 已签收

    private int value;

    SignStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
