/*
 * Serializable bean of one child's profile under an owner user id: a head image, id, name,
 * relationship text, a code string and an int mapType. Each field has a plain getter and setter.
 * MyChildInfoType pairs one of these with a list of MyChildInClass entries.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class MyChildInfo implements Serializable {

    private String childHead;
    private String childId;
    private String childName;
    /**
     * mapType is an int here, as in LoginedUser. This class gives no named values, so any int
     * passes through.
     */
    private int mapType;
    private String ownerUserId;
    /**
     * relationship is free text, and the setter does not restrict it to a fixed set.
     */
    private String relationship;
    private String weikeCode;

    public String getChildHead() {
        return childHead;
    }

    public void setChildHead(String childHead) {
        this.childHead = childHead;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getWeikeCode() {
        return weikeCode;
    }

    public void setWeikeCode(String weikeCode) {
        this.weikeCode = weikeCode;
    }
}
