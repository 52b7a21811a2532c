/*
 * Serializable holder for one document-flow post: an ease level, a flow id, a document type, a
 * task id and a list of StepType entries. Each field is set through its setter, and all but the
 * flow id can be read back through a getter.
 */
package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;
import java.util.List;

public class OfficePost implements Serializable {

    private int easyLevel;
    private String flowId;
    private String officedocType;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getStepTypeList().
     */
    private List<StepType> stepTypeList;
    private String taskId;

    public int getEasyLevel() {
        return easyLevel;
    }

    public void setEasyLevel(int easyLevel) {
        this.easyLevel = easyLevel;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getOfficedocType() {
        return officedocType;
    }

    public void setOfficedocType(String officedocType) {
        this.officedocType = officedocType;
    }

    public List<StepType> getStepTypeList() {
        return stepTypeList;
    }

    public void setStepTypeList(List<StepType> stepTypeList) {
        this.stepTypeList = stepTypeList;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
