package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Account implements Serializable {

    private String nickname;
    private String sexStr;
    private String phone;
    private int sex;
    private String password;
    private String newPassword;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
