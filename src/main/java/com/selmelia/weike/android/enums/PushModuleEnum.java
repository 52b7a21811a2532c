/*
 * Numeric codes, 1 to 4, for the push channel in use.
 */
package com.selmelia.weike.android.enums;

/**
 * 推送通道
 */
public enum PushModuleEnum {
    GETUI(1), // 个推
    XIAOMI(2), // 小米
    HUAWEI(3), // 华为
    MEIZU(4); // 魅族

    private int value;

    PushModuleEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
