package com.selmelia.weike.android.entity.learning;

import java.io.Serializable;

public class LearningUserCenter implements Serializable {

    private String id;
    private String userId;
    private String realName;
    private String headIconUrl;
    private String words;
    private String picsTip;
    private String sounds;
    private int timeLength;
    private String docName;
    private int docType;
    private String docSize;
    private String docPath;
    private String docId;
    private long creationTime;
    private int shareType;
    private String ownerUserId;
    private String webTitle;
    private String webCoverPic;
    private String webRemark;
    private String webUrl;
    private String webParam;
    private String pics;

    public void setId(String id) {
        this.id = id;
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

    public void setPicsTip(String picsTip) {
        this.picsTip = picsTip;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setDocSize(String docSize) {
        this.docSize = docSize;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public void setWebCoverPic(String webCoverPic) {
        this.webCoverPic = webCoverPic;
    }

    public void setWebRemark(String webRemark) {
        this.webRemark = webRemark;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setWebParam(String webParam) {
        this.webParam = webParam;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
}
