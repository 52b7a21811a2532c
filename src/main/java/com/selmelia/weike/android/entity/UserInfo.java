/*
 * Serializable profile of one user. It holds the ids userId, weikeId, schoolId and classId, along
 * with names, phone, sex, subject and head icon URL. It also carries free-form extInfos and
 * subInfos strings, an owner type code, a rank and total score, and a list of Integral entries.
 * Every field is null, 0 or empty of meaning until its setter runs.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    private String classId;
    /**
     * A single String despite the plural name; splitting it into separate class names, if needed,
     * is up to the reader.
     */
    private String classNames;
    /**
     * Kept as a raw String, like subInfos; this class does not decode any structure inside it.
     */
    private String extInfos;
    private String headIconUrl;
    /**
     * The setter stores the caller's list reference, so later changes to that list show up here.
     */
    private List<Integral> integrallList;
    private String name;
    /**
     * An int code of the same kind as the ownerType field in the UserType entity class; 0 until
     * set.
     */
    private int ownerType;
    private String phone;
    private int rank;
    private String schoolId;
    private String sex;
    private String subInfos;
    private String subject;
    /**
     * An int, unlike the String scores in ScoreRank and ScoreReceive, so it cannot hold values
     * above Integer.MAX_VALUE.
     */
    private int totalScore;
    private String userId;
    private String userName;
    private String weikeId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassNames() {
        return classNames;
    }

    public void setClassNames(String classNames) {
        this.classNames = classNames;
    }

    public String getExtInfos() {
        return extInfos;
    }

    public void setExtInfos(String extInfos) {
        this.extInfos = extInfos;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public void setIntegrallList(List<Integral> integrallList) {
        this.integrallList = integrallList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSubInfos() {
        return subInfos;
    }

    public void setSubInfos(String subInfos) {
        this.subInfos = subInfos;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWeikeId() {
        return weikeId;
    }

    public void setWeikeId(String weikeId) {
        this.weikeId = weikeId;
    }
}
