/*
 * Holds one user's login flag, display names, icon link, ordering text and type codes, each with a
 * getter and setter and no checks.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class EtohUser implements Serializable {

    /**
     * A primitive boolean, so it reads false until setHasLogin(true) is called; its getter follows
     * the isX naming, as isHasLogin.
     */
    private boolean hasLogin;
    private String headIconUrl;
    /**
     * An int, not a boolean, read through getIsHeadMaster; nothing here limits it to two values.
     */
    private int isHeadMaster;
    private String name;
    private int ownerType;
    /**
     * Kept as a String, so ordering by it compares text: "10" sorts before "9" unless the caller
     * parses it first.
     */
    private String sequence;
    private String showName;
    private String subInfo;
    /**
     * No equals override, so identity, not userId, decides equality for these users.
     */
    private String userId;

    public boolean isHasLogin() {
        return hasLogin;
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public int getIsHeadMaster() {
        return isHeadMaster;
    }

    public void setIsHeadMaster(int isHeadMaster) {
        this.isHeadMaster = isHeadMaster;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSubInfo() {
        return subInfo;
    }

    public void setSubInfo(String subInfo) {
        this.subInfo = subInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
