package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Clazz implements Serializable {

    private String userId;
    private String id;
    private String clazzIconUrl;
    private String name;
    private String schoolName;
    private String subjectName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setClazzIconUrl(String clazzIconUrl) {
        this.clazzIconUrl = clazzIconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
