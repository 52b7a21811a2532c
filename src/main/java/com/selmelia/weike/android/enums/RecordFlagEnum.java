/*
 * Attendance card-swipe result codes, 1 to 5, each paired with a display name.
 */
package com.selmelia.weike.android.enums;

/**
 * 考勤刷卡记录类型
 */
public enum RecordFlagEnum {
    /**
     * There is no lookup by code here; callers match getValue() themselves.
     */
    JXZC(1, "进校正常"), JXCD(2, "进校迟到"), WSK(3, "无刷卡"), LSZT(4, "离校早退"), LSZC(5, "离校正常");

    private int value;
    private String nameValue;

    RecordFlagEnum(int value, String nameValue) {
        this.value = value;
        this.nameValue = nameValue;
    }

    public int getValue() {
        return value;
    }

    public String getNameValue() {
        return nameValue;
    }
}
