/*
 * Holds one group message with its text, sound, document and status fields, plus a second set of
 * top-prefixed fields. Each field has a getter and setter, and nothing is checked, derived or
 * copied.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

/**
 * equals and hashCode are inherited from Object, so two messages with the same id are not equal,
 * unlike GroupShare, which compares ids.
 */
public class GroupMessage implements Serializable {

    /**
     * A primitive long, so an unset time reads 0. GroupShare instead uses a boxed Long for the
     * same kind of value.
     */
    private long creationTime;
    private String docId;
    private String docName;
    /**
     * docType, shareType, status and topShareType are int codes with no range check; each defaults
     * to 0.
     */
    private int docType;
    private String groupId;
    private String headIconUrl;
    private String id;
    /**
     * The field, getter and setter all use this spelling. Java serialization matches fields by
     * name, so renaming the field breaks reading messages serialized earlier.
     */
    private String owerUserId;
    private String realName;
    private int shareType;
    /**
     * sounds and timeLength are stored independently; a message may carry a length with no sound
     * string.
     */
    private String sounds;
    private int status;
    private int timeLength;
    private String title;
    /**
     * The top-prefixed fields are stored apart from words, sounds and shareType. Setting one of
     * them never updates its plain-named counterpart, so each pair must be filled separately.
     */
    private String topId;
    /**
     * A single String; this class does not split it into separate pictures.
     */
    private String topPics;
    private int topShareType;
    private String topSounds;
    private String topWords;
    private String userId;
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

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public String getOwerUserId() {
        return owerUserId;
    }

    public void setOwerUserId(String owerUserId) {
        this.owerUserId = owerUserId;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getTopId() {
        return topId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public String getTopPics() {
        return topPics;
    }

    public void setTopPics(String topPics) {
        this.topPics = topPics;
    }

    public int getTopShareType() {
        return topShareType;
    }

    public void setTopShareType(int topShareType) {
        this.topShareType = topShareType;
    }

    public String getTopSounds() {
        return topSounds;
    }

    public void setTopSounds(String topSounds) {
        this.topSounds = topSounds;
    }

    public String getTopWords() {
        return topWords;
    }

    public void setTopWords(String topWords) {
        this.topWords = topWords;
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
