/*
 * Maps the sex codes 0, 1 and 2 to constants with display descriptions.
 */
package com.selmelia.weike.android.enums;

/**
 * 性别
 */
public enum SexEnum {
    UNKNOWN(0, "未知"), MALE(1, "男"), FEMALE(2, "女");

    private int value;
    private String description;

    SexEnum(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Any number other than 1 or 2 gives UNKNOWN.
     */
    public static SexEnum valueOf(int value) {
        // This overloads the enum's built-in valueOf(String). The case labels repeat the
        // constants' numbers, so changing a constant's value means changing the matching label
        // here too.
        switch (value) {
            case 1:
                return MALE;
            case 2:
                return FEMALE;
            default:
                return UNKNOWN;
        }
    }
}
