/*
 * Holds one comment on a group item: who wrote it, who it replies to, its text, and its sound
 * data. Every field has a getter and setter except topId, which has only a setter.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

/**
 * No equals override, so two comments with the same id are different objects in lists and sets.
 */
public class GroupComment implements Serializable {

    /**
     * commentRemarkName, realName and replyRemarkName are separate fields. No getter falls back
     * from one to another, so each returns its own value, which may be null.
     */
    private String commentRemarkName;
    /**
     * A primitive long that reads 0 until set.
     */
    private long creationTime;
    private String headIconUrl;
    private String id;
    private String realName;
    /**
     * The reply fields are independent of each other. A comment may hold a replyUserId with no
     * replyName, or none of them; nothing here ties them together.
     */
    private String replyName;
    private String replyRemarkName;
    private String replyUserId;
    /**
     * sounds and timeLength are kept apart. Setting one never changes the other, so a length can
     * exist without a sound string or the reverse.
     */
    private String sounds;
    private int timeLength;
    /**
     * Write-only through this class: setTopId exists, but no getter is declared.
     */
    private String topId;
    private String userId;
    private String words;

    public String getCommentRemarkName() {
        return commentRemarkName;
    }

    public void setCommentRemarkName(String commentRemarkName) {
        this.commentRemarkName = commentRemarkName;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyRemarkName() {
        return replyRemarkName;
    }

    public void setReplyRemarkName(String replyRemarkName) {
        this.replyRemarkName = replyRemarkName;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getSounds() {
        return sounds;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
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

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
