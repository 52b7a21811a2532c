/*
 * Gson-mapped user profile. Each public field is filled from the JSON key named in its
 * SerializedName, so a renamed server key needs only its annotation changed. Missing keys leave
 * strings null and ints 0.
 */
package com.ixnevel.corelib.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfoSettingEntity implements Serializable {

    /**
     * id is a String even when the server sends a number, because Gson's String adapter also reads
     * JSON numbers.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("username")
    public String username;
    @SerializedName("truename")
    public String truename;
    /**
     * An int field, so a JSON value that is not numeric here makes Gson fail for the whole object.
     */
    @SerializedName("sex")
    public int sex;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("role")
    public int role;
    /**
     * 1 是会员
     */
    @SerializedName("is_vip")
    public int isVip;
    /**
     * Kept as the raw string the server sends; no parsing happens here.
     */
    @SerializedName("vip_endtime")
    public String vipEndtime;
    @SerializedName("student_id")
    public String studentId;
    @SerializedName("student_state")
    public int studentState;
    @SerializedName("school_id")
    public String schoolId;
    @SerializedName("school_name")
    public String schoolName;
    /**
     * 没有班级时为空或 "0"
     */
    @SerializedName("class_id")
    public String classId;
    @SerializedName("class_name")
    public String className;
    @SerializedName("grade_id")
    public String gradeId;
    @SerializedName("grade_name")
    public String gradeName;
    @SerializedName("version_id")
    public String versionId;
    @SerializedName("period")
    public int period;
    @SerializedName("period_name")
    public String periodName;
}
