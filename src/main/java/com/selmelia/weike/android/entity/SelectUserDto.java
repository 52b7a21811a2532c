/*
 * Serializable entry for a user-picker list. It holds an icon URL, a real name, a user id and a
 * UserType value from the enums package. Two int fields, isSync and sequence, default to 0. Every
 * field has a plain getter and setter.
 */
package com.selmelia.weike.android.entity;

import com.selmelia.weike.android.enums.UserType;

import java.io.Serializable;

public class SelectUserDto implements Serializable {

    private String iconUrl;
    /**
     * Stored as an int rather than a boolean, so callers compare it against numeric values.
     */
    private int isSync;
    private String realName;
    private int sequence;
    private String userId;
    /**
     * The single-type import above makes this the enum from the enums package, not the UserType
     * class in this entity package.
     */
    private UserType userType;

    public String getIconUrl() {
        return iconUrl;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }
}
