package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class MyChildInClass implements Serializable {

    private String childId;
    private String classId;
    private String className;
    private String ownerUserId;

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }
}
