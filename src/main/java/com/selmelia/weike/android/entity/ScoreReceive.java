/*
 * Serializable record of one exam score sent to a student. It holds exam and subject names, the
 * student name, and the score, average and rank as Strings. It also holds creation and send times
 * as Date objects, a teacher user object and a transcript URL. All twelve fields start null and
 * are assigned through setters.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.Date;

public class ScoreReceive implements Serializable {

    private String avgScore;
    /**
     * The Date setters store the caller's Date reference, so changing that Date later changes this
     * record too.
     */
    private Date creationTime;
    private String examName;
    private String id;
    private String rank;
    private String score;
    private String scoreType;
    private Date sendTime;
    private String studentName;
    private String subjectName;
    /**
     * Holds a whole EtohUser rather than an id, so serializing this record also serializes that
     * user object, which must itself be serializable when set.
     */
    private EtohUser teacherInfo;
    private String transcriptUrl;

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTeacherInfo(EtohUser teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public void setTranscriptUrl(String transcriptUrl) {
        this.transcriptUrl = transcriptUrl;
    }
}
