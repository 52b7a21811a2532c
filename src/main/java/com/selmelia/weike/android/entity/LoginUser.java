/*
 * Holds saved login credentials and flags, and turns them into a ContentValues row for an Android
 * database. toContentValues maps each of the six fields to a snake_case column key and formats
 * both dates through DateUtils.date2StringBySecond.
 */
package com.selmelia.weike.android.entity;

import android.content.ContentValues;
import com.selmelia.weike.android.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

public class LoginUser implements Serializable {

    private boolean autoLogin;
    private Date creationTime;
    private Date modifyTime;
    private String password;
    private String regionId;
    private String username;

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Builds a new ContentValues on each call, and its keys must match the table's column names.
     * Each date is passed to DateUtils.date2StringBySecond as is, including when it is null.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("region_id", regionId);
        values.put("username", username);
        values.put("password", password);
        // The primitive boolean is boxed and stored as a Boolean under auto_login.
        values.put("auto_login", autoLogin);
        values.put("creation_time", DateUtils.date2StringBySecond(creationTime));
        values.put("modify_time", DateUtils.date2StringBySecond(modifyTime));
        return values;
    }
}
