/*
 * Numeric code for an app recommendation type.
 */
package com.selmelia.weike.android.enums;

/**
 * 学习宝推荐类型
 */
public enum RecommendEnum {
    APP(1); // 应用

    private int value;

    RecommendEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
