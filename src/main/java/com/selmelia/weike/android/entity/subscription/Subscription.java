package com.selmelia.weike.android.entity.subscription;

import java.io.Serializable;
import java.util.Date;

public class Subscription implements Serializable {

    private String id;
    private String introduction;
    private String name;
    private String iconUrl;
    private Date updateTime;
    private int displayOrder;
    private String publicCode;
    private String title;
    private boolean cancelEnable;
    private boolean attention;
    private int noticeEnable;
    private boolean fixedEnable;
    private int publicType;
    private int isShowInfo;
    private int isShowAttention;
    private /*?*/Object userId;

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setPublicCode(String publicCode) {
        this.publicCode = publicCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancelEnable(boolean cancelEnable) {
        this.cancelEnable = cancelEnable;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public void setNoticeEnable(int noticeEnable) {
        this.noticeEnable = noticeEnable;
    }

    public void setFixedEnable(boolean fixedEnable) {
        this.fixedEnable = fixedEnable;
    }

    public void setPublicType(int publicType) {
        this.publicType = publicType;
    }

    public void setIsShowInfo(int isShowInfo) {
        this.isShowInfo = isShowInfo;
    }

    public void setIsShowAttention(int isShowAttention) {
        this.isShowAttention = isShowAttention;
    }

    public void setUserId(/*?*/Object userId) {
        this.userId = userId;
    }
}
