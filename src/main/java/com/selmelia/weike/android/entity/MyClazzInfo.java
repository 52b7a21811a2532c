/*
 * Serializable bean of one class's details, written only through setters. It holds the class name
 * and brief, a head image, ids for the class, owner, school and head teacher, the head teacher's
 * name, an invite code, a member count, join and audit flags, a subject code and a version string.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class MyClazzInfo implements Serializable {

    private String brief;
    private String classHead;
    private String classId;
    private String className;
    private int groupCreateType;
    /**
     * groupUserNum is an int with no check against negative values.
     */
    private int groupUserNum;
    /**
     * hasJoined and needAudit are primitive booleans, so each reads as false when never set, never
     * null.
     */
    private boolean hasJoined;
    private String headTeacherId;
    private String headTeacherName;
    /**
     * inviteCode is stored as given, with no format check.
     */
    private String inviteCode;
    private boolean needAudit;
    private String ownerUserId;
    private String schoolId;
    private String subjectCode;
    /**
     * version is text, like MyClazzListVersion's version, and this class never compares or parses
     * it.
     */
    private String version;

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setClassHead(String classHead) {
        this.classHead = classHead;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGroupCreateType(int groupCreateType) {
        this.groupCreateType = groupCreateType;
    }

    public void setGroupUserNum(int groupUserNum) {
        this.groupUserNum = groupUserNum;
    }

    public void setHasJoined(boolean hasJoined) {
        this.hasJoined = hasJoined;
    }

    public void setHeadTeacherId(String headTeacherId) {
        this.headTeacherId = headTeacherId;
    }

    public void setHeadTeacherName(String headTeacherName) {
        this.headTeacherName = headTeacherName;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setNeedAudit(boolean needAudit) {
        this.needAudit = needAudit;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
