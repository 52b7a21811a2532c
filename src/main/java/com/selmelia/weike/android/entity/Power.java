package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Power implements Serializable {

    private String levelId;
    private String levelName;
    private String job;
    private String avatarUrl;
    private /*?*/Object pinYin;
    private /*?*/Object firstLetter;

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public /*?*/Object getPinYin() {
        return pinYin;
    }

    public void setPinYin(/*?*/Object pinYin) {
        this.pinYin = pinYin;
    }

    public void setFirstLetter(/*?*/Object firstLetter) {
        this.firstLetter = firstLetter;
    }
}
