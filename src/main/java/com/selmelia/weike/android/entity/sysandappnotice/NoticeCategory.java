package com.selmelia.weike.android.entity.sysandappnotice;

import java.io.Serializable;
import java.util.Date;

public class NoticeCategory implements Serializable {

    private String id;
    private String iconUrl;
    private String name;
    private int msgUnread;
    private String lastMsg;
    private Date lastMsgTime;
    private int superType;

    public void setId(String id) {
        this.id = id;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMsgUnread(int msgUnread) {
        this.msgUnread = msgUnread;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastMsgTime(Date lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setSuperType(int superType) {
        this.superType = superType;
    }
}
