package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.Date;

public class Attendance implements Serializable {

    private String userId;
    private Date attTime;
    private Date date;
    private int attType;
    private int ioType;
    private String description;
    private String step;
    private String calorie;
    private String distance;
    private boolean read;
    private String picUrl;
    private /*?*/Object requestSalt;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getAttTime() {
        return attTime;
    }

    public void setAttTime(Date attTime) {
        this.attTime = attTime;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getAttType() {
        return attType;
    }

    public void setAttType(int attType) {
        this.attType = attType;
    }

    public void setIoType(int ioType) {
        this.ioType = ioType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public /*?*/Object getRequestSalt() {
        return requestSalt;
    }

    // TODO method showHealthyData()
    // TODO method showStepData()
}
