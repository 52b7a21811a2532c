/*
 * Serializable bean that pairs a child with one class by id and name, tagged with an owner user
 * id. Every field is a String with a plain getter and setter.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class MyChildInClass implements Serializable {

    /**
     * No equals or hashCode is defined, so two entries with the same ids are still distinct
     * objects in sets and maps.
     */
    private String childId;
    private String classId;
    private String className;
    private String ownerUserId;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }
}
