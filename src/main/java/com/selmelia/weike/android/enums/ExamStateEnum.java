package com.selmelia.weike.android.enums;

/**
 * 考试成绩发送状态
 */
public enum ExamStateEnum {
    UNSEND(0), // 未发送
    SEND(1); // 已发送

    private int value;

    ExamStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 1 gives SEND; every other number gives UNSEND.
     */
    public static ExamStateEnum valueOf(int value) {
        // Overloads the built-in valueOf(String); it never returns null, so callers need no null
        // check.
        if (value == SEND.getValue()) {
            return SEND;
        }
        return UNSEND;
    }
}
