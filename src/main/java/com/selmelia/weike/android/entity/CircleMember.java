/*
 * Serializable record of one member within a circle, linking a user id to a circle id along with
 * avatar, real and shown names, a write-permission code and an update stamp, each with a getter
 * and setter.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class CircleMember implements Serializable {

    private String avatarUrl;
    /**
     * An int code, not a boolean; the setter accepts any value.
     */
    private int canWriteTopic;
    private String circleId;
    private String realName;
    /**
     * showName and realName are stored separately; neither is filled from the other.
     */
    private String showName;
    /**
     * A long stamp, unlike ClassUserType, which keeps its updatestamp as a String.
     */
    private long updatestamp;
    private String userId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getCanWriteTopic() {
        return canWriteTopic;
    }

    public void setCanWriteTopic(int canWriteTopic) {
        this.canWriteTopic = canWriteTopic;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public long getUpdatestamp() {
        return updatestamp;
    }

    public void setUpdatestamp(long updatestamp) {
        this.updatestamp = updatestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
