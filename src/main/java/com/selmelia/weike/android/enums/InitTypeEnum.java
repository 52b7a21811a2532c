/*
 * Numeric code for opening an app in a web view.
 */
package com.selmelia.weike.android.enums;

/**
 * 应用的打开方式
 */
public enum InitTypeEnum {
    WEBVIEW(1); // 网页打开

    private int value;

    InitTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
