package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;
import java.util.List;

public class OfficePost implements Serializable {

    private String flowId;
    private String taskId;
    private String officedocType;
    private List<StepType> stepTypeList;
    private /*?*/Object easyLevel;

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public /*?*/Object getEasyLevel() {
        return easyLevel;
    }

    public void setEasyLevel(/*?*/Object easyLevel) {
        this.easyLevel = easyLevel;
    }
}
