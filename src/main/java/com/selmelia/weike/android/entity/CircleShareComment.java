/*
 * Serializable record of one comment on a circle share: the commenter's id, name and avatar, the
 * user replied to, a topId, the text and a creation time, each with a getter and setter.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class CircleShareComment implements Serializable {

    /**
     * Named avatarUrl here, whereas LearningCircleCommentDto calls the same kind of value
     * headIconUrl.
     */
    private String avatarUrl;
    private String commentId;
    /**
     * A long number, not wrapped in a Date.
     */
    private long creationTime;
    private String realName;
    /**
     * toUserId and toUserName are set independently; nothing here keeps them in step.
     */
    private String toUserId;
    private String toUserName;
    private String topId;
    private String userId;
    /**
     * Text is in word, while LearningCircleCommentDto keeps it in words and uses replyUserId for
     * the id stored here as toUserId, so copying between the two needs explicit renaming.
     */
    private String word;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getTopId() {
        return topId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
