/*
 * Serializable description of one subscription account: ids, names, icon, introduction, ordering,
 * visibility and notice switches, an update time and attention flags. Every field has a setter,
 * and no getters are defined here.
 */
package com.selmelia.weike.android.entity.subscription;

import java.io.Serializable;
import java.util.Date;

public class Subscription implements Serializable {

    /**
     * The four boolean flags start as false until set.
     */
    private boolean attention;
    private boolean cancelEnable;
    private int displayOrder;
    private boolean fixedEnable;
    private String iconUrl;
    private String id;
    private String introduction;
    /**
     * These show and enable switches are ints, not booleans, so the class stores any number it is
     * given.
     */
    private int isShowAttention;
    private int isShowInfo;
    private String name;
    private int noticeEnable;
    private String publicCode;
    /**
     * The public type is a bare int with no mapping to named values in this class.
     */
    private int publicType;
    private String title;
    /**
     * The Date reference is stored as given, so the caller's object is shared rather than copied.
     */
    private Date updateTime;
    private String userId;

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public void setCancelEnable(boolean cancelEnable) {
        this.cancelEnable = cancelEnable;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setFixedEnable(boolean fixedEnable) {
        this.fixedEnable = fixedEnable;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsShowAttention(int isShowAttention) {
        this.isShowAttention = isShowAttention;
    }

    public void setIsShowInfo(int isShowInfo) {
        this.isShowInfo = isShowInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeEnable(int noticeEnable) {
        this.noticeEnable = noticeEnable;
    }

    public void setPublicCode(String publicCode) {
        this.publicCode = publicCode;
    }

    public void setPublicType(int publicType) {
        this.publicType = publicType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
