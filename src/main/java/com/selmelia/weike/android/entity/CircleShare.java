package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class CircleShare implements Serializable {

    private String id;
    private String circleId;
    private String userId;
    private String words;
    private String pics;
    private String sounds;
    private int shareType;
    private long creationTime;
    private String realName;
    private String headIconUrl;
    private int timeLength;
    private String picsTip;
    private String docId;
    private String docName;
    private int docType;
    private String docSize;
    private String docPath;
    private String publicId;
    private String title;
    private String remark;
    private String linkUrl;
    private String squarePic;
    private int commentNum;
    private int praiseNum;
    private int praise;
    private List<CircleShareComment> commentList;
    private List<CircleSharePraise> praiseList;
    private String ownerUserId;
    private boolean localData;
    private int signCount;
    private int signStatus;
    private int signSwitch;
    private String shareSource;
    private int storeType;
    private /*?*/Object status;
    private /*?*/Object commentData;
    private /*?*/Object praiseData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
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

    public void setPicsTip(String picsTip) {
        this.picsTip = picsTip;
    }

    public void setDocId(String docId) {
        this.docId = docId;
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

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setSquarePic(String squarePic) {
        this.squarePic = squarePic;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public void setCommentList(List<CircleShareComment> commentList) {
        this.commentList = commentList;
    }

    public void setPraiseList(List<CircleSharePraise> praiseList) {
        this.praiseList = praiseList;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setLocalData(boolean localData) {
        this.localData = localData;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignSwitch(int signSwitch) {
        this.signSwitch = signSwitch;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setStatus(/*?*/Object status) {
        this.status = status;
    }

    public void setCommentData(/*?*/Object commentData) {
        this.commentData = commentData;
    }

    public void setPraiseData(/*?*/Object praiseData) {
        this.praiseData = praiseData;
    }
}
