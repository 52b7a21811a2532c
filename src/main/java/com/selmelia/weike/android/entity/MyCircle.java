/*
 * Serializable bean for one circle entry: an id, name, summary, head icon, owner id, three int
 * flags and two long times. All ten fields have plain getters and setters. owner_id and its
 * accessors keep the underscore, so name-based mapping sees a property called owner_id, not
 * ownerId.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class MyCircle implements Serializable {

    /**
     * allowSendTopic, isSpace and unReadStatus are ints. No constants here fix which values mean
     * yes or no.
     */
    private int allowSendTopic;
    private String headIcon;
    private String id;
    /**
     * The field is an int with the getter getIsSpace, so bean introspection reports a property
     * named isSpace, not space.
     */
    private int isSpace;
    private String name;
    private String owner_id;
    /**
     * shareTime and updatestamp are longs whose units this class does not fix. They are stored as
     * given.
     */
    private long shareTime;
    private String summary;
    private int unReadStatus;
    private long updatestamp;

    public int getAllowSendTopic() {
        return allowSendTopic;
    }

    public void setAllowSendTopic(int allowSendTopic) {
        this.allowSendTopic = allowSendTopic;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsSpace() {
        return isSpace;
    }

    public void setIsSpace(int isSpace) {
        this.isSpace = isSpace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public long getShareTime() {
        return shareTime;
    }

    public void setShareTime(long shareTime) {
        this.shareTime = shareTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getUnReadStatus() {
        return unReadStatus;
    }

    public void setUnReadStatus(int unReadStatus) {
        this.unReadStatus = unReadStatus;
    }

    public long getUpdatestamp() {
        return updatestamp;
    }

    public void setUpdatestamp(long updatestamp) {
        this.updatestamp = updatestamp;
    }
}
