/*
 * Serializable record for one recommended app entry. It holds a package name, app and download
 * URLs, picture and icon URLs, a login parameter string, and an object id, name and remark. It
 * also holds an owner user id and several int settings. Every one of its fifteen fields has a
 * plain getter and setter with no checks, so callers fill the object field by field.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class StudyBaoRecommendApp implements Serializable {

    private String appFixedValue;
    private String appPackage;
    private String appUrl;
    private String downloadUrl;
    private String fullAppPic;
    /**
     * The int fields initType, recommnendType, sequence and showHome all default to 0 until set,
     * so a stored 0 cannot be told apart from a value that was never assigned.
     */
    private int initType;
    private String loginParam;
    private String objectIconUrl;
    private String objectId;
    private String objectName;
    private String objectRemark;
    /**
     * StudyBaoRecommendPic uses the same field name and the same getter and setter spelling, so
     * code copying between the two can use matching property names.
     */
    private int recommnendType;
    private int sequence;
    private int showHome;
    /**
     * The same ownerUserId field, with the same getter and setter, appears on StudyBaoRecommendPic
     * and StudyBaoSystemModule.
     */
    private String ownerUserId;

    public String getAppFixedValue() {
        return appFixedValue;
    }

    public void setAppFixedValue(String appFixedValue) {
        this.appFixedValue = appFixedValue;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFullAppPic() {
        return fullAppPic;
    }

    public void setFullAppPic(String fullAppPic) {
        this.fullAppPic = fullAppPic;
    }

    public int getInitType() {
        return initType;
    }

    public void setInitType(int initType) {
        this.initType = initType;
    }

    public String getLoginParam() {
        return loginParam;
    }

    public void setLoginParam(String loginParam) {
        this.loginParam = loginParam;
    }

    public String getObjectIconUrl() {
        return objectIconUrl;
    }

    public void setObjectIconUrl(String objectIconUrl) {
        this.objectIconUrl = objectIconUrl;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectRemark() {
        return objectRemark;
    }

    public void setObjectRemark(String objectRemark) {
        this.objectRemark = objectRemark;
    }

    public int getRecommnendType() {
        return recommnendType;
    }

    public void setRecommnendType(int recommnendType) {
        this.recommnendType = recommnendType;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getShowHome() {
        return showHome;
    }

    public void setShowHome(int showHome) {
        this.showHome = showHome;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }
}
