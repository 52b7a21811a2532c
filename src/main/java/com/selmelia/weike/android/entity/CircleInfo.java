package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class CircleInfo implements Serializable {

    private String id;
    private String ownerId;
    private String name;
    private String headIcon;
    private String adminId;
    private String adminName;
    private int auditEnable;
    private String brief;
    private int memberNum;
    private String sequence;
    private long updatestamp;
    private int in;
    private int allowTopic;

    public void setId(String id) {
        this.id = id;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setAuditEnable(int auditEnable) {
        this.auditEnable = auditEnable;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setUpdatestamp(long updatestamp) {
        this.updatestamp = updatestamp;
    }

    public void setIn(int in) {
        this.in = in;
    }

    public void setAllowTopic(int allowTopic) {
        this.allowTopic = allowTopic;
    }
}
