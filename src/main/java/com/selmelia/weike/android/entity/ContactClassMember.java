/*
 * Holds one class member's ids, name, picture link and type code, written through setters only; no
 * getters are declared.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

/**
 * No equals override, so two members with the same userId and classId are distinct objects in any
 * collection.
 */
public class ContactClassMember implements Serializable {

    private String classId;
    private String headUrl;
    /**
     * An int code with no range check; if setOwnerType is never called it stays 0.
     */
    private int ownerType;
    private String ownerUserId;
    private String realName;
    private String subInfo;
    private String userId;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSubInfo(String subInfo) {
        this.subInfo = subInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
