package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class SchoolNotice implements Serializable {

    private String id;
    private String content;
    private String sender;
    private String schoolName;
    private long creationTime;
    private String picUrl;
    private String attachmentUrl;
    private /*?*/Object userId;

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void setUserId(/*?*/Object userId) {
        this.userId = userId;
    }

    // TODO method toContentValues()
}
