/*
 * Numeric code for the source of a report.
 */
package com.selmelia.weike.android.enums;

/**
 * 举报来源
 */
public enum ReportSourceEnum {
    GZH(1); // 公众号

    private int value;

    ReportSourceEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
