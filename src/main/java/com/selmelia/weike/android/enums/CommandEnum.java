/*
 * Numeric commands that the main screen passes to its tabs, each read through getValue().
 */
package com.selmelia.weike.android.enums;

/**
 * 主界面与各标签页之间传递的命令
 */
public enum CommandEnum {
    /**
     * The codes run 1 to 6 in declaration order.
     */
    ALL_NEW(1), // 全部刷新
    MY_INFO(2), // 个人信息
    MY_INTEGRA(3), // 积分
    REFRESH_SKIN(4), // 刷新皮肤
    REFRESH_NOTICE2(5), // 刷新通知
    STUDY_NEW(6); // 学习圈新消息

    private int value;

    CommandEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
