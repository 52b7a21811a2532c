package com.selmelia.weike.android.dto;

import java.io.Serializable;

public class LearningCircleCommentDto implements Serializable {

    private String commentId;
    private String topId;
    private String userId;
    private String realName;
    private String headIconUrl;
    private String words;
    private String sounds;
    private String replyUserId;
    private String replyName;
    private long creationTime;
    private int timeLength;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    // TODO method toJsonString()
}
