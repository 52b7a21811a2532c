package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

public class OfficeBack implements Serializable {

    private String assigneeId;
    private String taskName;
    private String taskDefinitionKey;
    private String backTaskId;

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskDefinitionKey(String taskDefinitionKey) {
        this.taskDefinitionKey = taskDefinitionKey;
    }

    public void setBackTaskId(String backTaskId) {
        this.backTaskId = backTaskId;
    }
}
