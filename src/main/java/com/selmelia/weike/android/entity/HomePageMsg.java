package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.Date;

public class HomePageMsg implements Serializable {

    private String userId;
    private String contentId;
    private String headIcon;
    private String title;
    private String content;
    private Date modifyTime;
    private int unreadNotice;
    private int unreadedNum;
    private int unreadState;
    private /*?*/Object type;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setUnreadNotice(int unreadNotice) {
        this.unreadNotice = unreadNotice;
    }

    public void setUnreadedNum(int unreadedNum) {
        this.unreadedNum = unreadedNum;
    }

    public void setUnreadState(int unreadState) {
        this.unreadState = unreadState;
    }

    public void setType(/*?*/Object type) {
        this.type = type;
    }
}
