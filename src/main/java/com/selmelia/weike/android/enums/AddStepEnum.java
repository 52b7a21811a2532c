/*
 * Maps the public or private setting of an added signer between its int code and a display name.
 */
package com.selmelia.weike.android.enums;

/**
 * 公文加签的公开属性
 */
public enum AddStepEnum {
    /**
     * The codes are 1 for public and 2 for private; getChoosedName() matches against them.
     */
    PUBLIC(1, "公开"), PRIVATE(2, "不公开");

    private int value;
    private String nameValue;

    AddStepEnum(int value, String nameValue) {
        this.value = value;
        this.nameValue = nameValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * 根据选择的值返回名称, 没有对应的值时返回空串
     */
    public static String getChoosedName(int value) {
        // Scans the constants in declaration order and returns the first match; for example,
        // getChoosedName(2) returns "不公开", and getChoosedName(0) falls through to the empty
        // string.
        for (AddStepEnum addStep : values()) {
            if (addStep.value == value) {
                return addStep.nameValue;
            }
        }
        return "";
    }
}
