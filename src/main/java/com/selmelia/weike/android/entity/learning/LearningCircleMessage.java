/*
 * Holds one learning-circle message entry: its author, its own share type, text and sound, and a
 * parallel set of fields prefixed top. Both sets are plain fields filled by setters, and each
 * starts at its Java default.
 */
package com.selmelia.weike.android.entity.learning;

import java.io.Serializable;

public class LearningCircleMessage implements Serializable {

    /**
     * A long that reads 0 until setCreationTime runs.
     */
    private long creationTime;
    private String headIconUrl;
    private String id;
    private String ownerUserId;
    private String realName;
    /**
     * shareType, sounds and words have counterparts topShareType, topSounds and topWords. The two
     * sets are stored independently, and nothing here copies one into the other.
     */
    private int shareType;
    private String sounds;
    /**
     * An int that defaults to 0 and is not derived from sounds.
     */
    private int timeLength;
    private String topDocName;
    /**
     * topDocType and topShareType are ints with no codes defined here, so an unset value reads as
     * 0.
     */
    private int topDocType;
    /**
     * A plain string; nothing here checks it against id or any other record.
     */
    private String topId;
    private String topPics;
    private int topShareType;
    private String topSounds;
    private String topWebTitle;
    private String topWords;
    private String userId;
    private String words;

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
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

    public String getTopDocName() {
        return topDocName;
    }

    public void setTopDocName(String topDocName) {
        this.topDocName = topDocName;
    }

    public int getTopDocType() {
        return topDocType;
    }

    public void setTopDocType(int topDocType) {
        this.topDocType = topDocType;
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

    public String getTopWebTitle() {
        return topWebTitle;
    }

    public void setTopWebTitle(String topWebTitle) {
        this.topWebTitle = topWebTitle;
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
