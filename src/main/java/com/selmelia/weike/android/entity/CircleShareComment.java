package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class CircleShareComment implements Serializable {

    private String commentId;
    private String topId;
    private String avatarUrl;
    private String realName;
    private String userId;
    private String toUserId;
    private String toUserName;
    private String word;
    private long creationTime;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }
}
