package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class SelectUserDto implements Serializable {

    private int sequence;
    private String realName;
    private String userId;
    private String iconUrl;
    private int isSync;
    private /*?*/Object userType;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIsSync() {
        return isSync;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }

    public /*?*/Object getUserType() {
        return userType;
    }

    public void setUserType(/*?*/Object userType) {
        this.userType = userType;
    }
}
