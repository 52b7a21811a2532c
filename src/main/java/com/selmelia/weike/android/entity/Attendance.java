/*
 * Describes one attendance record: its time and date, type codes, description, a photo URL, read
 * flag, user id and optional step, calorie and distance text. Besides getters and setters it
 * derives a paging key from attTime and two display checks, with showHealthyData building on
 * showStepData.
 */
package com.selmelia.weike.android.entity;

import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.officedoc.Step;

import java.io.Serializable;
import java.util.Date;

public class Attendance implements Serializable {

    /**
     * attTime and date are separate Date fields; only attTime feeds getRequestSalt.
     */
    private Date attTime;
    private int attType;
    private String calorie;
    private Date date;
    private String description;
    private String distance;
    private int ioType;
    private String picUrl;
    /**
     * Defaults to false until setRead is called.
     */
    private boolean read;
    /**
     * Step, calorie and distance are held as text, not numbers, and are only tested for emptiness
     * here.
     */
    private String step;
    private String userId;

    public Date getAttTime() {
        return attTime;
    }

    public void setAttTime(Date attTime) {
        this.attTime = attTime;
    }

    public int getAttType() {
        return attType;
    }

    public void setAttType(int attType) {
        this.attType = attType;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getIoType() {
        return ioType;
    }

    public void setIoType(int ioType) {
        this.ioType = ioType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Paging key of the record: its time in milliseconds.
     */
    public long getRequestSalt() {
        // A missing attTime yields 0 instead of throwing; a Date of 1500 ms after the epoch yields
        // 1500.
        return attTime == null ? 0 : attTime.getTime();
    }

    /**
     * Step, calorie or distance present.
     */
    public boolean showStepData() {
        // True as soon as Validators.isEmpty reports any one of the three as non-empty; because ||
        // short-circuits, calorie and distance are not tested once step has text.
        return !Validators.isEmpty(step) || !Validators.isEmpty(calorie) || !Validators.isEmpty(distance);
    }

    /**
     * A photo or step data present.
     */
    public boolean showHealthyData() {
        // The photo is tested first, and showStepData runs only when picUrl counts as empty.
        return !Validators.isEmpty(picUrl) || showStepData();
    }
}
