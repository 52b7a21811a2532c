/*
 * Serializable holder describing an app entry: names, package, icon and images, detail text,
 * opening and download URLs, a login parameter, an init type and a list of Ware items. Every field
 * has a setter and none has a getter in this class.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class AppInfo implements Serializable {

    private String appDetail;
    /**
     * appFixedValue and fixedValue are two distinct fields whose setters never touch each other.
     */
    private String appFixedValue;
    private String appIcon;
    private String appImages;
    private String appName;
    private String appPackage;
    private String appTitle;
    private String appUrl;
    private String bgPic;
    private String downloadUrl;
    private String fixedValue;
    private String infoId;
    /**
     * An int code that the setter accepts without any range check.
     */
    private int initType;
    private String loginParam;
    /**
     * setWareList stores the caller's list reference, not a copy, so later changes to that list
     * show through this object.
     */
    private List<Ware> wareList;

    public void setAppDetail(String appDetail) {
        this.appDetail = appDetail;
    }

    public void setAppFixedValue(String appFixedValue) {
        this.appFixedValue = appFixedValue;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppImages(String appImages) {
        this.appImages = appImages;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFixedValue(String fixedValue) {
        this.fixedValue = fixedValue;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setInitType(int initType) {
        this.initType = initType;
    }

    public void setLoginParam(String loginParam) {
        this.loginParam = loginParam;
    }

    public void setWareList(List<Ware> wareList) {
        this.wareList = wareList;
    }
}
