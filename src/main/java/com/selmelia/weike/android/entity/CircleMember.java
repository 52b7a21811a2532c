package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class CircleMember implements Serializable {

    private String circleId;
    private String userId;
    private String realName;
    private String avatarUrl;
    private int canWriteTopic;
    private long updatestamp;
    private /*?*/Object showName;

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCanWriteTopic(int canWriteTopic) {
        this.canWriteTopic = canWriteTopic;
    }

    public void setUpdatestamp(long updatestamp) {
        this.updatestamp = updatestamp;
    }

    public void setShowName(/*?*/Object showName) {
        this.showName = showName;
    }
}
