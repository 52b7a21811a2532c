package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class MyCircle implements Serializable {

    private String id;
    private String name;
    private int isSpace;
    private String headIcon;
    private int allowSendTopic;
    private String owner_id;
    private long updatestamp;
    private long shareTime;
    private String summary;
    private int unReadStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsSpace(int isSpace) {
        this.isSpace = isSpace;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setAllowSendTopic(int allowSendTopic) {
        this.allowSendTopic = allowSendTopic;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setUpdatestamp(long updatestamp) {
        this.updatestamp = updatestamp;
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
}
