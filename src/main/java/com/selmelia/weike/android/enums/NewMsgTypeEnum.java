/*
 * Numeric codes for the kinds of message shown on the home page, 1 to 4.
 */
package com.selmelia.weike.android.enums;

/**
 * 首页消息类型
 */
public enum NewMsgTypeEnum {
    BANJIQUAN(1), // 班级圈
    NOTICE(2), // 学校通知
    REPORT(3), // 成绩通知
    LOCAL_REFRESH(4); // 本地刷新

    private int value;

    NewMsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
