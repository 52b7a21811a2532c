/*
 * Pairs the member roles of the address book with their numeric codes and descriptions.
 */
package com.selmelia.weike.android.enums;

/**
 * 通讯录成员身份, 常量顺序即通讯录中分组的显示顺序
 */
public enum UserOwnerTypeEnum {
    /**
     * The codes are declared out of numeric order (2, 1, 3), so ordinal() and values() follow the
     * display order, not getValue().
     */
    TEACHER(2, "老师"), STUDENT(1, "学生"), PARENT(3, "家长");

    private int value;
    private String description;

    UserOwnerTypeEnum(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
