/*
 * Holds the whole profile of a logged-in user as one serializable bean: identity, school, class
 * and child lists, contacts, feature switches, a skin choice and the site configuration. Every
 * field has a plain getter and setter with no checks and no copying, so objects returned by
 * getters are the stored ones, and changing them changes this user. Java serialization of this
 * object succeeds only if every list element and nested object is itself Serializable.
 */
package com.selmelia.weike.android.entity;

import com.selmelia.weike.android.enums.UserType;

import java.io.Serializable;
import java.util.List;

public class LoginedUser implements Serializable {

    /**
     * Named int values. skinType is a plain int whose setter accepts any value, including ones
     * other than these two.
     */
    public static final int SKIN_DEFAULT = 0;
    public static final int SKIN_BLUE = 1;

    /**
     * childList, classList and schoolContactList are each stored and returned by reference. A null
     * list stays null, so callers that iterate them must check for it first.
     */
    private List<Student> childList;
    private List<Clazz> classList;
    private String coverImageUrl;
    /**
     * dataOption, setType, underOption, unitType and mapType are int codes with no named values in
     * this class, and each setter stores any int.
     */
    private int dataOption;
    private String headIcon;
    /**
     * Some switches are booleans (jxhdEnable, login), while others (openAttendance,
     * scoreRankEnable, smsEnable) are ints. The int ones have no fixed on or off value in this
     * class.
     */
    private boolean jxhdEnable;
    private int level;
    /**
     * login is a plain flag with no link to ticket or password. Setting it neither clears nor
     * checks them.
     */
    private boolean login;
    private String logoPath;
    private int mapType;
    private String nickName;
    private String oaApiDomain;
    private int openAttendance;
    /**
     * The password is a plain String and is part of the serialized form, because the field is not
     * transient.
     */
    private String password;
    private String phone;
    private List<SchoolContactElement> schoolContactList;
    private String schoolId;
    private String schoolName;
    private int scoreRankEnable;
    /**
     * sequence is a String, so any ordering by it is text ordering, not numeric.
     */
    private String sequence;
    private int setType;
    private String sexName;
    private String shortName;
    private int skinType;
    private int smsEnable;
    private String syncUserId;
    /**
     * username, szxyUserName, nickName and shortName are four separate strings. The class does not
     * derive one from another.
     */
    private String szxyUserName;
    /**
     * ticket is stored like any other field. Nothing here tracks whether it is still valid.
     */
    private String ticket;
    private int underOption;
    private int unitType;
    private String userId;
    /**
     * userType holds a UserType enum constant. Enums serialize by constant name, so renaming a
     * constant stops earlier serialized data from being read.
     */
    private UserType userType;
    private String username;
    /**
     * websiteConfig is held by reference, so the same WebsiteConfig object can be shared with
     * whoever set it.
     */
    private WebsiteConfig websiteConfig;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Student> getChildList() {
        return childList;
    }

    public void setChildList(List<Student> childList) {
        this.childList = childList;
    }

    public List<Clazz> getClassList() {
        return classList;
    }

    public void setClassList(List<Clazz> classList) {
        this.classList = classList;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public int getDataOption() {
        return dataOption;
    }

    public void setDataOption(int dataOption) {
        this.dataOption = dataOption;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public boolean isJxhdEnable() {
        return jxhdEnable;
    }

    public void setJxhdEnable(boolean jxhdEnable) {
        this.jxhdEnable = jxhdEnable;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOaApiDomain() {
        return oaApiDomain;
    }

    public void setOaApiDomain(String oaApiDomain) {
        this.oaApiDomain = oaApiDomain;
    }

    public int getOpenAttendance() {
        return openAttendance;
    }

    public void setOpenAttendance(int openAttendance) {
        this.openAttendance = openAttendance;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<SchoolContactElement> getSchoolContactList() {
        return schoolContactList;
    }

    public void setSchoolContactList(List<SchoolContactElement> schoolContactList) {
        this.schoolContactList = schoolContactList;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getScoreRankEnable() {
        return scoreRankEnable;
    }

    public void setScoreRankEnable(int scoreRankEnable) {
        this.scoreRankEnable = scoreRankEnable;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public int getSetType() {
        return setType;
    }

    public void setSetType(int setType) {
        this.setType = setType;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getSkinType() {
        return skinType;
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    public int getSmsEnable() {
        return smsEnable;
    }

    public void setSmsEnable(int smsEnable) {
        this.smsEnable = smsEnable;
    }

    public String getSyncUserId() {
        return syncUserId;
    }

    public void setSyncUserId(String syncUserId) {
        this.syncUserId = syncUserId;
    }

    public String getSzxyUserName() {
        return szxyUserName;
    }

    public void setSzxyUserName(String szxyUserName) {
        this.szxyUserName = szxyUserName;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public int getUnderOption() {
        return underOption;
    }

    public void setUnderOption(int underOption) {
        this.underOption = underOption;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public WebsiteConfig getWebsiteConfig() {
        return websiteConfig;
    }

    public void setWebsiteConfig(WebsiteConfig websiteConfig) {
        this.websiteConfig = websiteConfig;
    }
}
