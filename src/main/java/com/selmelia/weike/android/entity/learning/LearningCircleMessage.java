package com.selmelia.weike.android.entity.learning;

import java.io.Serializable;

public class LearningCircleMessage implements Serializable {

    private String id;
    private String topId;
    private int topShareType;
    private String topWords;
    private String topPics;
    private String topSounds;
    private String topDocName;
    private int topDocType;
    private String topWebTitle;
    private String userId;
    private String realName;
    private String headIconUrl;
    private String words;
    private String sounds;
    private int timeLength;
    private int shareType;
    private long creationTime;
    private String ownerUserId;

    public void setId(String id) {
        this.id = id;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public void setTopShareType(int topShareType) {
        this.topShareType = topShareType;
    }

    public void setTopWords(String topWords) {
        this.topWords = topWords;
    }

    public void setTopPics(String topPics) {
        this.topPics = topPics;
    }

    public void setTopSounds(String topSounds) {
        this.topSounds = topSounds;
    }

    public void setTopDocName(String topDocName) {
        this.topDocName = topDocName;
    }

    public void setTopDocType(int topDocType) {
        this.topDocType = topDocType;
    }

    public void setTopWebTitle(String topWebTitle) {
        this.topWebTitle = topWebTitle;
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

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }
}
