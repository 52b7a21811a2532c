/*
 * Serializable record of a person's avatar URL, job, level id and level name, and the firstLetter
 * and pinYin strings. Every field starts null and is filled through setters. Only the level name
 * and pinYin can be read back from this class.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Power implements Serializable {

    private String avatarUrl;
    private String firstLetter;
    private String job;
    private String levelId;
    private String levelName;
    private String pinYin;

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
}
