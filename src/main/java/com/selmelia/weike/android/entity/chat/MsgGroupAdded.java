/*
 * Holds one group-added event: a long time value plus avatar, group and user strings, each written
 * through its own setter.
 */
package com.selmelia.weike.android.entity.chat;

import java.io.Serializable;

public class MsgGroupAdded implements Serializable {

    /**
     * Reads 0 until setAddTime is called.
     */
    private long addTime;
    private String avatarUrl;
    private String groupId;
    private String groupName;
    private String userId;

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
