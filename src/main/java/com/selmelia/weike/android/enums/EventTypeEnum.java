/*
 * Numeric codes for list-loading events: pulling down, pulling up, or a static page.
 */
package com.selmelia.weike.android.enums;

/**
 * 列表加载事件类型
 */
public enum EventTypeEnum {
    PAGE_DOWN(1), // 下拉
    PAGE_UP(2), // 上拉
    PAGE_STATIC(3); // 页面静态

    private int value;

    EventTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
