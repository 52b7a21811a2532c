package com.selmelia.weike.android.entity.chat;

import java.io.Serializable;

public class MsgGroupAdded implements Serializable {

    private String userId;
    private String groupId;
    private String groupName;
    private String avatarUrl;
    private long addTime;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
