/*
 * Serializable holder for account form data: phone, nickname, current and new password, and sex
 * both as an int code and as display text.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Account implements Serializable {

    /**
     * Kept separate from password; neither setter touches the other field.
     */
    private String newPassword;
    private String nickname;
    private String password;
    private String phone;
    private int sex;
    /**
     * Independent of sex: setting one never updates the other, and sexStr has no getter in this
     * class.
     */
    private String sexStr;

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
    }
}
