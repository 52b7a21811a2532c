/*
 * Process-wide holder of the signed-in user's profile, filled field by field through the setters
 * once the user info is fetched. Only four fields have getters here: user id, VIP flag, student id
 * and class id. Nothing is validated or cleared: String fields start null and int fields start at
 * 0 until set, and a later set overwrites the earlier value.
 */
package com.galnerex.mrouter.core;

/**
 * 当前登录用户信息，由宿主或模块请求用户信息后设置
 */
public class UserInfoConfigs {

    private static UserInfoConfigs sUserInfoConfigs;

    private String mId;
    private String mMobile;
    private String mUserName;
    private String mTrueName;
    /**
     * mSex, mRole, mStudentState and mPeriod are stored as given; this class gives no meaning to
     * their numbers.
     */
    private int mSex;
    private String mAvatar;
    private int mRole;
    private int mIsVip;
    private String mVipEndtime;
    private String mStudentId;
    private int mStudentState;
    private String mSchoolId;
    private String mSchoolName;
    private String mClassId;
    private String mClassName;
    private String mGradeId;
    private String mGradeName;
    private String mVersionId;
    private int mPeriod;
    private String mPeriodName;

    private UserInfoConfigs() {
    }

    /**
     * Lazily created once under the class lock; there is no reset, so one user's values stay until
     * they are overwritten.
     */
    public static synchronized UserInfoConfigs getInstance() {
        if (sUserInfoConfigs == null) {
            sUserInfoConfigs = new UserInfoConfigs();
        }
        return sUserInfoConfigs;
    }

    /**
     * 用户 id
     */
    public String getUserId() {
        // Returns mId, the value given to setId.
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setTrueName(String trueName) {
        mTrueName = trueName;
    }

    public void setSex(int sex) {
        mSex = sex;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setRole(int role) {
        mRole = role;
    }

    /**
     * Plain int from setIsVip; 0 until it is set.
     */
    public int getIsVip() {
        return mIsVip;
    }

    public void setIsVip(int isVip) {
        mIsVip = isVip;
    }

    public void setVipEndtime(String vipEndtime) {
        mVipEndtime = vipEndtime;
    }

    public String getStudentId() {
        return mStudentId;
    }

    public void setStudentId(String studentId) {
        mStudentId = studentId;
    }

    public void setStudentState(int studentState) {
        mStudentState = studentState;
    }

    public void setSchoolId(String schoolId) {
        mSchoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        mSchoolName = schoolName;
    }

    public String getClassId() {
        return mClassId;
    }

    public void setClassId(String classId) {
        mClassId = classId;
    }

    public void setClassName(String className) {
        mClassName = className;
    }

    public void setGradeId(String gradeId) {
        mGradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        mGradeName = gradeName;
    }

    public void setVersionId(String versionId) {
        mVersionId = versionId;
    }

    public void setPeriod(int period) {
        mPeriod = period;
    }

    public void setPeriodName(String periodName) {
        mPeriodName = periodName;
    }
}
