/*
 * Holds one home-page message entry: its text, ids, icon, time, type and three unread counters,
 * written through setters only, with no getters declared.
 */
package com.selmelia.weike.android.entity;

import com.selmelia.weike.android.enums.NewMsgTypeEnum;

import java.io.Serializable;
import java.util.Date;

public class HomePageMsg implements Serializable {

    private String content;
    private String contentId;
    private String headIcon;
    /**
     * Keeps the caller's mutable Date object, so later changes to that Date change this message's
     * time.
     */
    private Date modifyTime;
    private String title;
    /**
     * Serialized by enum constant name, so renaming a NewMsgTypeEnum constant breaks reading older
     * serialized messages.
     */
    private NewMsgTypeEnum type;
    /**
     * The three unread ints are set independently and default to 0; nothing keeps them consistent
     * with each other.
     */
    private int unreadNotice;
    private int unreadState;
    private int unreadedNum;
    private String userId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(NewMsgTypeEnum type) {
        this.type = type;
    }

    public void setUnreadNotice(int unreadNotice) {
        this.unreadNotice = unreadNotice;
    }

    public void setUnreadState(int unreadState) {
        this.unreadState = unreadState;
    }

    public void setUnreadedNum(int unreadedNum) {
        this.unreadedNum = unreadedNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
