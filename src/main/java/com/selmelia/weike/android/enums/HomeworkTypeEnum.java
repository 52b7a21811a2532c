/*
 * Numeric codes for the two homework kinds, online and spoken.
 */
package com.selmelia.weike.android.enums;

/**
 * 作业类型
 */
public enum HomeworkTypeEnum {
    ONLINE(1), // 在线作业
    SPOKEN_ONLINE(2); // 口语作业

    private int value;

    HomeworkTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
