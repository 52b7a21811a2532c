package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    private String extInfos;
    private String schoolId;
    private String classId;
    private String classNames;
    private String subject;
    private String subInfos;
    private String headIconUrl;
    private String name;
    private String weikeId;
    private String phone;
    private int ownerType;
    private String userId;
    private List<Integral> integrallList;
    private String userName;
    private int totalScore;
    private int rank;
    private /*?*/Object sex;

    public void setExtInfos(String extInfos) {
        this.extInfos = extInfos;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassNames(String classNames) {
        this.classNames = classNames;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubInfos(String subInfos) {
        this.subInfos = subInfos;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeikeId(String weikeId) {
        this.weikeId = weikeId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIntegrallList(List<Integral> integrallList) {
        this.integrallList = integrallList;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSex(/*?*/Object sex) {
        this.sex = sex;
    }
}
