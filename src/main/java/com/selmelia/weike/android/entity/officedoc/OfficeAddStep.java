/*
 * Holds one step entry: its id and name, the user ids assigned to it, a step type, a permission
 * value and a remind time, each with a getter and setter.
 */
package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

public class OfficeAddStep implements Serializable {

    private String addStepId;
    private String addStepName;
    /**
     * A single String even though it can name several users. How several ids are joined is not
     * defined here, so whoever writes it and whoever reads it must agree on that format.
     */
    private String addStepUserIds;
    /**
     * flowStepType and permission are ints with no codes defined here, and an unset one reads as
     * 0.
     */
    private int flowStepType;
    private int permission;
    /**
     * Held as text rather than a time type, so it is neither parsed nor checked here.
     */
    private String remindTime;

    public String getAddStepId() {
        return addStepId;
    }

    public void setAddStepId(String addStepId) {
        this.addStepId = addStepId;
    }

    public String getAddStepName() {
        return addStepName;
    }

    public void setAddStepName(String addStepName) {
        this.addStepName = addStepName;
    }

    public String getAddStepUserIds() {
        return addStepUserIds;
    }

    public void setAddStepUserIds(String addStepUserIds) {
        this.addStepUserIds = addStepUserIds;
    }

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

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }
}
