/*
 * Serializable holder for one circle's profile: id, name, brief, head icon, owner and admin ids
 * and names, member count, several int flags, a sequence string and an update stamp. Only setters
 * are defined, so this class never reads the values back.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class CircleInfo implements Serializable {

    private String adminId;
    private String adminName;
    /**
     * allowTopic and auditEnable are ints the setters accept without a range check.
     */
    private int allowTopic;
    private int auditEnable;
    private String brief;
    private String headIcon;
    private String id;
    /**
     * Named in, a plain int; its values are not interpreted here.
     */
    private int in;
    private int memberNum;
    private String name;
    private String ownerId;
    /**
     * sequence is held as text, while updatestamp below is a long number.
     */
    private String sequence;
    private long updatestamp;

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setAllowTopic(int allowTopic) {
        this.allowTopic = allowTopic;
    }

    public void setAuditEnable(int auditEnable) {
        this.auditEnable = auditEnable;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIn(int in) {
        this.in = in;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setUpdatestamp(long updatestamp) {
        this.updatestamp = updatestamp;
    }
}
