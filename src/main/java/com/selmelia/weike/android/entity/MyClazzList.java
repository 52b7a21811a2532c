package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class MyClazzList implements Serializable {

    private String classId;
    private String className;
    private String classHead;
    private String ownerUserId;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassHead(String classHead) {
        this.classHead = classHead;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }
}
