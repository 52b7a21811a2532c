package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class GroupMessage implements Serializable {

    private String id;
    private String groupId;
    private String userId;
    private String topWords;
    private String topPics;
    private String topSounds;
    private String words;
    private String sounds;
    private int shareType;
    private String topId;
    private long creationTime;
    private String realName;
    private String headIconUrl;
    private int timeLength;
    private String docId;
    private int docType;
    private String docName;
    private int topShareType;
    private String title;
    private /*?*/Object status;
    private /*?*/Object owerUserId;

    public void setId(String id) {
        this.id = id;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public void setWords(String words) {
        this.words = words;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setTopShareType(int topShareType) {
        this.topShareType = topShareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(/*?*/Object status) {
        this.status = status;
    }

    public void setOwerUserId(/*?*/Object owerUserId) {
        this.owerUserId = owerUserId;
    }
}
