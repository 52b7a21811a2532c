/*
 * Numeric code for an unfinished homework state.
 */
package com.selmelia.weike.android.enums;

/**
 * 作业完成状态
 */
public enum FinishedStatusEnum {
    WWC(0); // 未完成

    private int value;

    FinishedStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
