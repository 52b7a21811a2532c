package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class ContactClassMember implements Serializable {

    private String ownerUserId;
    private String classId;
    private String userId;
    private String headUrl;
    private String realName;
    private String subInfo;
    private /*?*/Object ownerType;

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSubInfo(String subInfo) {
        this.subInfo = subInfo;
    }

    public void setOwnerType(/*?*/Object ownerType) {
        this.ownerType = ownerType;
    }
}
