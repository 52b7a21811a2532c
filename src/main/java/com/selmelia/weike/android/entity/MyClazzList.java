/*
 * Serializable row bean for a class: head image, id, name and owner user id, all Strings with
 * plain getters and setters.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class MyClazzList implements Serializable {

    /**
     * These field names match the ones in MyClazzInfo, but neither type converts to the other.
     */
    private String classHead;
    private String classId;
    private String className;
    private String ownerUserId;

    public String getClassHead() {
        return classHead;
    }

    public void setClassHead(String classHead) {
        this.classHead = classHead;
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
