/*
 * Holds one exam's ids, name, times, state and subject text; only classId and id have getters, and
 * the other fields are written through setters alone.
 */
package com.selmelia.weike.android.entity;

import com.selmelia.weike.android.enums.ExamStateEnum;

import java.io.Serializable;
import java.util.Date;

public class Exam implements Serializable {

    private String classId;
    /**
     * setCreationTime and setSendTime keep the caller's Date object, and Date is mutable. Changing
     * that Date afterwards changes this exam's time too.
     */
    private Date creationTime;
    private String id;
    private String name;
    private Date sendTime;
    /**
     * Java serialization writes an enum by constant name. Renaming or removing an ExamStateEnum
     * constant stops older serialized exams from being read back.
     */
    private ExamStateEnum state;
    /**
     * One String; the class does no splitting of it.
     */
    private String subjects;
    private String transcriptUrl;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public void setState(ExamStateEnum state) {
        this.state = state;
    }

    public void setSubjects(String subjects) {
        this.subjects = subjects;
    }

    public void setTranscriptUrl(String transcriptUrl) {
        this.transcriptUrl = transcriptUrl;
    }
}
