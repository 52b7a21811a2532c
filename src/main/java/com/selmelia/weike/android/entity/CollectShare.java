/*
 * Carries one collected share as text, picture and sound fields plus numeric codes, each read and
 * written through its own accessor pair with no checks or derived values.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

/**
 * equals and hashCode come from Object, so two instances with the same id are still different in
 * lists, sets and map keys.
 */
public class CollectShare implements Serializable {

    private String avatarUrl;
    private String content;
    /**
     * A primitive long, so it reads 0 until setCreationTime is called; an unset time cannot be
     * told apart from a stored 0.
     */
    private long creationTime;
    /**
     * fromType and resType are plain int codes with no range check; any int is kept, and a field
     * never set reads 0.
     */
    private int fromType;
    private String id;
    private String picTip;
    /**
     * Held as one String; this class does no splitting or parsing of it.
     */
    private String picUrls;
    private int resType;
    /**
     * Stored as given, with no unit conversion; like creationTime it defaults to 0.
     */
    private long soundTimeLength;
    private String sourceId;
    private String sourceName;
    private String title;
    private String userId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicTip() {
        return picTip;
    }

    public void setPicTip(String picTip) {
        this.picTip = picTip;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public long getSoundTimeLength() {
        return soundTimeLength;
    }

    public void setSoundTimeLength(long soundTimeLength) {
        this.soundTimeLength = soundTimeLength;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
