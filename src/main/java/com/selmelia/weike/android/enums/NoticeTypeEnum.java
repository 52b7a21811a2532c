/*
 * Numeric codes for homework notices, 1 for written homework and 2 for spoken homework.
 */
package com.selmelia.weike.android.enums;

/**
 * 作业通知类型
 */
public enum NoticeTypeEnum {
    HOMEWORK(1), // 作业
    SPOKENWORK(2); // 口语作业

    private int value;

    NoticeTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
