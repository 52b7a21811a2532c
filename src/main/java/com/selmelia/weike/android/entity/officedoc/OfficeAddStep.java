package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

public class OfficeAddStep implements Serializable {

    private int flowStepType;
    private int permission;
    private String addStepUserIds;
    private /*?*/Object remindTime;
    private /*?*/Object addStepId;
    private /*?*/Object addStepName;

    public int getFlowStepType() {
        return flowStepType;
    }

    public void setFlowStepType(int flowStepType) {
        this.flowStepType = flowStepType;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getAddStepUserIds() {
        return addStepUserIds;
    }

    public void setAddStepUserIds(String addStepUserIds) {
        this.addStepUserIds = addStepUserIds;
    }

    public /*?*/Object getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(/*?*/Object remindTime) {
        this.remindTime = remindTime;
    }

    public /*?*/Object getAddStepId() {
        return addStepId;
    }

    public void setAddStepId(/*?*/Object addStepId) {
        this.addStepId = addStepId;
    }

    public /*?*/Object getAddStepName() {
        return addStepName;
    }

    public void setAddStepName(/*?*/Object addStepName) {
        this.addStepName = addStepName;
    }
}
