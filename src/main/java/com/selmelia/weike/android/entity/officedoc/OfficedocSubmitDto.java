/*
 * Serializable payload for submitting a document-flow task: the task and archive ids, the document
 * type, a user-type number and an OfficeAddStep. Each field has a plain getter and setter, with no
 * checks.
 */
package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

public class OfficedocSubmitDto implements Serializable {

    private OfficeAddStep addStep;
    private String archId;
    private String officedocType;
    private String taskId;
    /**
     * A plain int, so an instance whose setter was never called reports 0 from getUserType().
     */
    private int userType;

    public OfficeAddStep getAddStep() {
        return addStep;
    }

    public void setAddStep(OfficeAddStep addStep) {
        this.addStep = addStep;
    }

    public String getArchId() {
        return archId;
    }

    public void setArchId(String archId) {
        this.archId = archId;
    }

    public String getOfficedocType() {
        return officedocType;
    }

    public void setOfficedocType(String officedocType) {
        this.officedocType = officedocType;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
