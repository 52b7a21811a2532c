/*
 * Maps the user role codes 1, 2 and 3 to constants with descriptions, with a numeric lookup.
 */
package com.selmelia.weike.android.enums;

/**
 * 用户身份
 */
public enum UserType {
    /**
     * Declared in ascending code order, unlike UserOwnerTypeEnum, which uses the same codes in a
     * different order.
     */
    STUDENT(1, "学生"), TEACHER(2, "老师"), PARENT(3, "家长");

    private int value;
    private String description;

    UserType(int value, String description) {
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
     * Returns null for a number that is not 1, 2 or 3.
     */
    public static UserType valueOf(int value) {
        // This overloads valueOf(String) with an int lookup that scans the constants; for example,
        // valueOf(0) falls through, so callers must check for null.
        for (UserType userType : values()) {
            if (userType.value == value) {
                return userType;
            }
        }
        return null;
    }
}
