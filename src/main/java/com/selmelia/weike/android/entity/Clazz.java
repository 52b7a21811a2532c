/*
 * Holds one class record as six String fields, each with a plain getter and setter; nothing is
 * checked or derived, so any field may be null.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the Java runtime computes one from the class shape. Adding,
 * removing or retyping a field makes serialized copies written before the change unreadable.
 */
public class Clazz implements Serializable {

    private String clazzIconUrl;
    private String id;
    private String name;
    private String schoolName;
    private String subjectName;
    private String userId;

    public String getClazzIconUrl() {
        return clazzIconUrl;
    }

    public void setClazzIconUrl(String clazzIconUrl) {
        this.clazzIconUrl = clazzIconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
