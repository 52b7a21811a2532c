/*
 * Holds publish (exam task) info: only the task id, mapped from the JSON key task_id.
 */
package com.ixnevel.mockexam.entity.testpager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 试卷发布（考试任务）信息
 */
public class PublishEntity implements Serializable {

    @SerializedName("task_id")
    public String taskId;
}
