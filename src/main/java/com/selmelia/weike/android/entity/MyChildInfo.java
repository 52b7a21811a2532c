package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class MyChildInfo implements Serializable {

    private String childId;
    private String childName;
    private String childHead;
    private String relationship;
    private int mapType;
    private String weikeCode;
    private String ownerUserId;

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setChildHead(String childHead) {
        this.childHead = childHead;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setWeikeCode(String weikeCode) {
        this.weikeCode = weikeCode;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }
}
