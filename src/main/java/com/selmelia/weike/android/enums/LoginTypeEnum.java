/*
 * String codes for the two account kinds, mobile number and email.
 */
package com.selmelia.weike.android.enums;

/**
 * 账号类型
 */
public enum LoginTypeEnum {
    MOBILE("mobile"), // 手机号
    EMAIL("email"); // 邮箱

    private String value;

    LoginTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
