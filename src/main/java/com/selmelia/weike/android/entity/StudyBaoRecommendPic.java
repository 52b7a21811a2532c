/*
 * Serializable recommended-picture entry with content text, an image URL and an owner user id. It
 * also has three int fields, eventType, recommnendType and sequence, which default to 0. Each
 * field has a getter and setter that do no checking.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class StudyBaoRecommendPic implements Serializable {

    private String content;
    /**
     * An int code; this class gives its values no meaning, so any mapping from code to behaviour
     * lies with whoever reads it.
     */
    private int eventType;
    private String imageUrl;
    private int recommnendType;
    private int sequence;
    private String ownerUserId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getRecommnendType() {
        return recommnendType;
    }

    public void setRecommnendType(int recommnendType) {
        this.recommnendType = recommnendType;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }
}
