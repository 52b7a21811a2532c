/*
 * Holds four strings naming an assignee, a back task id, a task definition key and a task name,
 * each written through its own setter and null until then.
 */
package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

public class OfficeBack implements Serializable {

    private String assigneeId;
    private String backTaskId;
    private String taskDefinitionKey;
    private String taskName;

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public void setBackTaskId(String backTaskId) {
        this.backTaskId = backTaskId;
    }

    public void setTaskDefinitionKey(String taskDefinitionKey) {
        this.taskDefinitionKey = taskDefinitionKey;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
