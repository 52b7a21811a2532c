package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class AppInfo implements Serializable {

    private String appTitle;
    private String appDetail;
    private String appImages;
    private String infoId;
    private String appFixedValue;
    private String fixedValue;
    private String bgPic;
    private String appName;
    private String appIcon;
    private String loginParam;
    private String downloadUrl;
    private String appPackage;
    private String appUrl;
    private int initType;
    private List<Ware> wareList;

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppDetail(String appDetail) {
        this.appDetail = appDetail;
    }

    public void setAppImages(String appImages) {
        this.appImages = appImages;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setAppFixedValue(String appFixedValue) {
        this.appFixedValue = appFixedValue;
    }

    public void setFixedValue(String fixedValue) {
        this.fixedValue = fixedValue;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setLoginParam(String loginParam) {
        this.loginParam = loginParam;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setInitType(int initType) {
        this.initType = initType;
    }

    public void setWareList(List<Ware> wareList) {
        this.wareList = wareList;
    }
}
