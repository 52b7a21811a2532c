/*
 * Holds one learning post entry with author, text, sound, document and web-link fields, each with
 * its own getter and setter. Its 22 fields match 22 fields of LearningCircle by name and type, but
 * the two classes share no supertype. A field added to one is therefore not added to the other,
 * and any conversion between them must copy field by field. Java's default serialization version
 * is computed from the class shape, so changing fields stops previously serialized instances from
 * being read back.
 */
package com.selmelia.weike.android.entity.learning;

import java.io.Serializable;

public class LearningUserCenter implements Serializable {

    private long creationTime;
    private String docId;
    private String docName;
    private String docPath;
    /**
     * Text, not a number, so sorting or summing sizes needs parsing first; as strings, "10" sorts
     * before "9".
     */
    private String docSize;
    /**
     * docType and shareType are ints with no codes defined here, and an unset one reads as 0.
     */
    private int docType;
    private String headIconUrl;
    private String id;
    private String ownerUserId;
    /**
     * pics and picsTip are independent strings; setting one leaves the other unchanged.
     */
    private String pics;
    private String picsTip;
    private String realName;
    private int shareType;
    private String sounds;
    /**
     * An int that defaults to 0 and is not computed from sounds.
     */
    private int timeLength;
    private String userId;
    private String webCoverPic;
    /**
     * webParam, webRemark, webTitle, webUrl and webCoverPic are separate strings with no
     * validation, so a malformed URL is stored exactly as given.
     */
    private String webParam;
    private String webRemark;
    private String webTitle;
    private String webUrl;
    private String words;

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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getSounds() {
        return sounds;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWebCoverPic() {
        return webCoverPic;
    }

    public void setWebCoverPic(String webCoverPic) {
        this.webCoverPic = webCoverPic;
    }

    public String getWebParam() {
        return webParam;
    }

    public void setWebParam(String webParam) {
        this.webParam = webParam;
    }

    public String getWebRemark() {
        return webRemark;
    }

    public void setWebRemark(String webRemark) {
        this.webRemark = webRemark;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
