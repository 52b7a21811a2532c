/*
 * Serializable notice record that can be turned into ContentValues for an Android database write.
 * Callers fill the fields through setters and then call toContentValues. That method maps each of
 * the eight fields to a snake_case column key such as school_name or pic_url.
 */
package com.selmelia.weike.android.entity;

import android.content.ContentValues;

import java.io.Serializable;

public class SchoolNotice implements Serializable {

    private String attachmentUrl;
    private String content;
    /**
     * Held as a long and written under creation_time as a long; the unit is whatever the setter's
     * caller supplies.
     */
    private long creationTime;
    private String id;
    private String picUrl;
    private String schoolName;
    private String sender;
    private String userId;

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Builds a new ContentValues on each call. String fields that are still null are put as null
     * values, so an insert or update made with the result writes nulls for them. The literal keys
     * here must match the table's column names: renaming a Java field needs no change here, but
     * renaming a column does.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("content", content);
        values.put("sender", sender);
        values.put("school_name", schoolName);
        values.put("creation_time", creationTime);
        values.put("pic_url", picUrl);
        values.put("attachment_url", attachmentUrl);
        values.put("user_id", userId);
        return values;
    }
}
