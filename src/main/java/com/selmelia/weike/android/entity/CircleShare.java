/*
 * Serializable model of one post shared in a circle, gathering author details, text and voice
 * content, pictures or an attached document, a link, praise and comment data, and sign-in
 * counters. Comments and praises each appear twice: as raw strings in commentData and praiseData
 * and as typed lists in commentList and praiseList, the lists having setters only. Apart from that
 * pairing the class is plain getters and setters with no checks or derived values, so callers must
 * keep the copies and counts consistent.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class CircleShare implements Serializable {

    private String circleId;
    /**
     * Raw comment data in one string; setting it does not fill commentList, so the two can
     * disagree.
     */
    private String commentData;
    /**
     * Typed comment entries with a setter but no getter in this class.
     */
    private List<CircleShareComment> commentList;
    /**
     * A stored count, never recomputed from commentList, so it can differ from the list size.
     */
    private int commentNum;
    /**
     * Held as a long number, not wrapped in a Date.
     */
    private long creationTime;
    private String docId;
    private String docName;
    private String docPath;
    /**
     * docSize is text, so no arithmetic is done on it here.
     */
    private String docSize;
    /**
     * An int code accepted by the setter without checks.
     */
    private int docType;
    private String headIconUrl;
    private String id;
    private String linkUrl;
    /**
     * Defaults to false; it changes only through setLocalData and is never derived from other
     * fields.
     */
    private boolean localData;
    /**
     * ownerUserId and userId are separate ids; neither setter touches the other.
     */
    private String ownerUserId;
    /**
     * All pictures are held in one String, which this class does not split.
     */
    private String pics;
    private String picsTip;
    /**
     * praise and praiseNum are separate ints; setting one leaves the other as it was.
     */
    private int praise;
    /**
     * Raw praise data in one string, kept apart from praiseList.
     */
    private String praiseData;
    private List<CircleSharePraise> praiseList;
    /**
     * A stored count, not computed from praiseList.
     */
    private int praiseNum;
    private String publicId;
    private String realName;
    private String remark;
    private String shareSource;
    private int shareType;
    /**
     * signCount, signStatus and signSwitch are independent ints; setting one never changes the
     * others.
     */
    private int signCount;
    private int signStatus;
    private int signSwitch;
    private String sounds;
    /**
     * squarePic is kept apart from pics and is not derived from it.
     */
    private String squarePic;
    private int status;
    /**
     * storeType has a setter but no getter in this class.
     */
    private int storeType;
    /**
     * An int defaulting to 0; no unit is fixed in this class.
     */
    private int timeLength;
    private String title;
    private String userId;
    private String words;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCommentData() {
        return commentData;
    }

    public void setCommentData(String commentData) {
        this.commentData = commentData;
    }

    /**
     * Stores the given list reference itself, so later changes to that list are seen through this
     * object.
     */
    public void setCommentList(List<CircleShareComment> commentList) {
        this.commentList = commentList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocPath() {
        return docPath;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }

    public String getDocSize() {
        return docSize;
    }

    public void setDocSize(String docSize) {
        this.docSize = docSize;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean isLocalData() {
        return localData;
    }

    public void setLocalData(boolean localData) {
        this.localData = localData;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getPicsTip() {
        return picsTip;
    }

    public void setPicsTip(String picsTip) {
        this.picsTip = picsTip;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public String getPraiseData() {
        return praiseData;
    }

    public void setPraiseData(String praiseData) {
        this.praiseData = praiseData;
    }

    /**
     * Like setCommentList, keeps the caller's list reference rather than a copy.
     */
    public void setPraiseList(List<CircleSharePraise> praiseList) {
        this.praiseList = praiseList;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getPublicId() {
        return publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShareSource() {
        return shareSource;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getSignSwitch() {
        return signSwitch;
    }

    public void setSignSwitch(int signSwitch) {
        this.signSwitch = signSwitch;
    }

    public String getSounds() {
        return sounds;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }

    public String getSquarePic() {
        return squarePic;
    }

    public void setSquarePic(String squarePic) {
        this.squarePic = squarePic;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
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

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
