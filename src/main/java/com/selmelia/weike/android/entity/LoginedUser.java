package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class LoginedUser implements Serializable {

    private String username;
    private String ticket;
    private String userId;
    private String phone;
    private String szxyUserName;
    private String headIcon;
    private int level;
    private String nickName;
    private String sexName;
    private WebsiteConfig websiteConfig;
    private String sequence;
    private String schoolId;
    private String schoolName;
    private String coverImageUrl;
    private int dataOption;
    private int scoreRankEnable;
    private int unitType;
    private int underOption;
    private String logoPath;
    private int openAttendance;
    private int smsEnable;
    private int setType;
    private String shortName;
    private boolean jxhdEnable;
    private List<Clazz> classList;
    private List<SchoolContactElement> schoolContactList;
    private List<Student> childList;
    private int mapType;
    private boolean login;
    private String oaApiDomain;
    private String syncUserId;
    private String password;
    private /*?*/Object userType;
    private /*?*/Object skinType;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSzxyUserName() {
        return szxyUserName;
    }

    public void setSzxyUserName(String szxyUserName) {
        this.szxyUserName = szxyUserName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public WebsiteConfig getWebsiteConfig() {
        return websiteConfig;
    }

    public void setWebsiteConfig(WebsiteConfig websiteConfig) {
        this.websiteConfig = websiteConfig;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setDataOption(int dataOption) {
        this.dataOption = dataOption;
    }

    public void setScoreRankEnable(int scoreRankEnable) {
        this.scoreRankEnable = scoreRankEnable;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public void setUnderOption(int underOption) {
        this.underOption = underOption;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setOpenAttendance(int openAttendance) {
        this.openAttendance = openAttendance;
    }

    public void setSmsEnable(int smsEnable) {
        this.smsEnable = smsEnable;
    }

    public void setSetType(int setType) {
        this.setType = setType;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isJxhdEnable() {
        return jxhdEnable;
    }

    public void setJxhdEnable(boolean jxhdEnable) {
        this.jxhdEnable = jxhdEnable;
    }

    public void setClassList(List<Clazz> classList) {
        this.classList = classList;
    }

    public void setSchoolContactList(List<SchoolContactElement> schoolContactList) {
        this.schoolContactList = schoolContactList;
    }

    public void setChildList(List<Student> childList) {
        this.childList = childList;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getOaApiDomain() {
        return oaApiDomain;
    }

    public void setOaApiDomain(String oaApiDomain) {
        this.oaApiDomain = oaApiDomain;
    }

    public String getSyncUserId() {
        return syncUserId;
    }

    public void setSyncUserId(String syncUserId) {
        this.syncUserId = syncUserId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public /*?*/Object getUserType() {
        return userType;
    }

    public void setUserType(/*?*/Object userType) {
        this.userType = userType;
    }

    public void setSkinType(/*?*/Object skinType) {
        this.skinType = skinType;
    }

    // TODO const SKIN_BLUE
    // TODO const SKIN_DEFAULT
}
