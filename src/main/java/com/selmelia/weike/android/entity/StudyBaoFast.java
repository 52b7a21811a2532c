/*
 * Serializable bean describing one app entry: its name, package, logo, id, URLs, owner, time
 * window, type and launch settings. Two lists hold further entries of the same type, so one object
 * can carry a tree of entries. A group of title-bar fields and an array of sub-app identifiers
 * configure a component. Every member is a plain getter or setter with no checks or copying, so
 * lists and the array are stored and returned by reference and callers share them with this
 * object.
 */
package com.selmelia.weike.android.entity;

import com.selmelia.weike.android.enums.AppTypeEnum;

import java.io.Serializable;
import java.util.List;


public class StudyBaoFast implements Serializable{
	/**
	 * The fixed UID lets serialized instances be read back while the fields stay compatible;
	 * changing it makes earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = 1384651570061869111L;
	
	private String code;
	private String appName;
	private String appPackage;
	private String appLogo;
	private String appId;

	private String appFixedValue;
	private String appUrl;
	private String downloadUrl;

	private String ownerUserId;
	private String startTime;
	private String endTime;
	/**
	 * Read through isSetup() and written through setIsSetup(), so code that pairs accessors by
	 * name must use exactly these two.
	 */
	private boolean isSetup;
	/**
	 * Null until set; when present, it supplies the numeric value, display name, code and icon for
	 * this entry.
	 */
	private AppTypeEnum appTypeEnum;
	/**
	 * Kept as an int rather than a boolean; the setter stores any value without a range check.
	 */
	private int isOAuth;
	/**
	 * Any int is accepted; this class gives no meaning to particular values.
	 */
	private int initType;
	private int number;
	private String remark;
	private String loginParam;
	private String unSupportSystemVersion;

	/**
	 * Holds nested entries of this same class; null until set, because the field has no
	 * initializer.
	 */
	private List<StudyBaoFast> myAppsAbove;  //我的学保上面的列表

	private List<StudyBaoFast> myAppsBelow; // 我的学保下面的列表

	/**学保拉组件 start*/
	private boolean barHidden;// 标题栏是否隐藏
	private String barColor;// 标题栏颜色
	private boolean customBack;// 设置自定义后退
	/**
	 * The array passed in is kept as is, so later edits by the caller show through getSubApps().
	 */
	private String[] subApps;// 二级菜单
	/**学保拉组件 end*/

	public String[] getSubApps() {
		// Returns the stored array itself, not a copy, so writing into it changes this object.
		return subApps;
	}

	public void setSubApps(String[] subApps) {
		this.subApps = subApps;
	}

	public int getNumber() {
		return number;
	}

    public void setNumber(int number) {
        this.number = number;
    }

	public boolean isSetup() {
		return isSetup;
	}

    public String getCode() {
        return code;
    }

    public void setCode(String code){
        this.code = code;
    }

    public void setIsSetup(boolean isSetup) {
        this.isSetup = isSetup;
    }

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public void setInitType(int initType) {
		this.initType = initType;
	}

	public void setIsOAuth(int isOAuth) {
		this.isOAuth = isOAuth;
	}

	public void setAppFixedValue(String appFixedValue) {
		this.appFixedValue = appFixedValue;
	}

	public void setLoginParam(String loginParam) {
		this.loginParam = loginParam;
	}

	public String getAppPackage() {
		return appPackage;
	}
	
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLoginParam() {
		return loginParam;
	}

	public int getInitType() {
		return initType;
	}

	public int getIsOAuth() {
		return isOAuth;
	}

	public String getAppFixedValue() {
		return appFixedValue;
	}

	public String getOwnerUserId() {
		return ownerUserId;
	}

	public void setOwnerUserId(String ownerUserId) {
		this.ownerUserId = ownerUserId;
	}   

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppUrl() {
		return appUrl;
	}

    public String getDownloadUrl() {
        return downloadUrl;
    }

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppLogo() {
		return appLogo;
	}

	public void setAppLogo(String appLogo) {
		this.appLogo = appLogo;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStartTime() {
        return startTime;
    }
	
	public AppTypeEnum getAppTypeEnum(){
	    return appTypeEnum;
	}
	
	public void setAppTypeEnum(AppTypeEnum appTypeEnum) {
        this.appTypeEnum = appTypeEnum;
    }

	public List<StudyBaoFast> getMyAppsAbove() {
		return myAppsAbove;
	}

	public List<StudyBaoFast> getMyAppsBelow() {
		return myAppsBelow;
	}

	public void setMyAppsAbove(List<StudyBaoFast> myAppsAbove) {
		this.myAppsAbove = myAppsAbove;
	}

	public void setMyAppsBelow(List<StudyBaoFast> myAppsBelow) {
		this.myAppsBelow = myAppsBelow;
	}

	public boolean isBarHidden() {
		return barHidden;
	}

	public void setBarHidden(boolean barHidden) {
		this.barHidden = barHidden;
	}

	public String getBarColor() {
		return barColor;
	}

	public void setBarColor(String barColor) {
		this.barColor = barColor;
	}

	public boolean isCustomBack() {
		return customBack;
	}

	public void setCustomBack(boolean customBack) {
		this.customBack = customBack;
	}

	public String getUnSupportSystemVersion() {
		return unSupportSystemVersion;
	}

	public void setUnSupportSystemVersion(String unSupportSystemVersion) {
		this.unSupportSystemVersion = unSupportSystemVersion;
	}
}
