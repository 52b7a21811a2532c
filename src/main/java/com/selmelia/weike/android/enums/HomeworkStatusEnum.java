/*
 * Numeric code for a homework that has been marked.
 */
package com.selmelia.weike.android.enums;

/**
 * 作业批阅状态
 */
public enum HomeworkStatusEnum {
    HAS_MARKED(1); // 已批阅

    private int value;

    HomeworkStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
