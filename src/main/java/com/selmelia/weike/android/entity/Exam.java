package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.Date;

public class Exam implements Serializable {

    private String id;
    private String name;
    private String subjects;
    private String classId;
    private Date creationTime;
    private Date sendTime;
    private String transcriptUrl;
    private /*?*/Object state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public void setTranscriptUrl(String transcriptUrl) {
        this.transcriptUrl = transcriptUrl;
    }

    public void setState(/*?*/Object state) {
        this.state = state;
    }
}
