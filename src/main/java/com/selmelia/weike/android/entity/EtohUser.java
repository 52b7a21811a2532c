package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class EtohUser implements Serializable {

    private String userId;
    private String name;
    private String headIconUrl;
    private String sequence;
    private int ownerType;
    private boolean hasLogin;
    private String subInfo;
    private int isHeadMaster;
    private String showName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }

    public void setSubInfo(String subInfo) {
        this.subInfo = subInfo;
    }

    public int getIsHeadMaster() {
        return isHeadMaster;
    }

    public void setIsHeadMaster(int isHeadMaster) {
        this.isHeadMaster = isHeadMaster;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
