package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

public class OfficedocSubmitDto implements Serializable {

    private OfficeAddStep addStep;
    private /*?*/Object officedocType;
    private /*?*/Object taskId;
    private /*?*/Object userType;
    private /*?*/Object archId;

    public OfficeAddStep getAddStep() {
        return addStep;
    }

    public void setAddStep(OfficeAddStep addStep) {
        this.addStep = addStep;
    }

    public /*?*/Object getOfficedocType() {
        return officedocType;
    }

    public void setOfficedocType(/*?*/Object officedocType) {
        this.officedocType = officedocType;
    }

    public /*?*/Object getTaskId() {
        return taskId;
    }

    public void setTaskId(/*?*/Object taskId) {
        this.taskId = taskId;
    }

    public /*?*/Object getUserType() {
        return userType;
    }

    public /*?*/Object getArchId() {
        return archId;
    }
}
