/*
 * Serializable menu entry with its ids, name, content, event type, creation time and display
 * order. Its secondMenuList holds further SubMenu objects, so a menu can nest into a tree of any
 * depth.
 */
package com.selmelia.weike.android.entity.subscription;

import java.io.Serializable;
import java.util.List;

public class SubMenu implements Serializable {

    private String content;
    /**
     * A long stored as given; this class applies no unit or time conversion to it.
     */
    private long creationTime;
    /**
     * The display order is only stored; the entries in secondMenuList keep whatever order the
     * caller supplies.
     */
    private int displayOrder;
    private int eventType;
    private String firstMenuId;
    private String menuName;
    private String secondMenuId;
    /**
     * Holds entries of this same type, which is what lets a menu nest.
     */
    private List<SubMenu> secondMenuList;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setFirstMenuId(String firstMenuId) {
        this.firstMenuId = firstMenuId;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setSecondMenuId(String secondMenuId) {
        this.secondMenuId = secondMenuId;
    }

    public void setSecondMenuList(List<SubMenu> secondMenuList) {
        this.secondMenuList = secondMenuList;
    }
}
