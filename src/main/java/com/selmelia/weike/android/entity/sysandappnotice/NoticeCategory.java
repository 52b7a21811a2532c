/*
 * Serializable summary of one notice category: its id, name, icon, last message text and time,
 * unread count and a super type, each stored through a setter.
 */
package com.selmelia.weike.android.entity.sysandappnotice;

import java.io.Serializable;
import java.util.Date;

public class NoticeCategory implements Serializable {

    private String iconUrl;
    private String id;
    private String lastMsg;
    /**
     * The Date is kept by reference, as the setter assigns the caller's object directly.
     */
    private Date lastMsgTime;
    /**
     * The unread count is an int with no lower bound enforced here, so negative values are stored
     * as given.
     */
    private int msgUnread;
    private String name;
    private int superType;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastMsgTime(Date lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setMsgUnread(int msgUnread) {
        this.msgUnread = msgUnread;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuperType(int superType) {
        this.superType = superType;
    }
}
