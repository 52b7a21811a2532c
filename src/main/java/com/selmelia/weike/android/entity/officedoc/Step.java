/*
 * Serializable record of one step in a document flow: who handled it, when, the text comment, an
 * attachment, image and signature-picture sizes and paths, and reminder details. Assignee name,
 * operate time, task name and text comment can be read back; the other fields are write-only
 * through this class's methods.
 */
package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

public class Step implements Serializable {

    private String assigneeName;
    private Attachment attachment;
    /**
     * The comment type is a bare int; nothing in this class maps it to named values.
     */
    private int commentType;
    private String downloadPicPath;
    /**
     * Image sizes are floats that stay 0f until set.
     */
    private float imgHeight;
    private float imgWidth;
    /**
     * The operate time is kept as text, and nothing here parses or checks its format.
     */
    private String operateTime;
    private String remindId;
    private int remindState;
    /**
     * The signature picture's path and its two sizes are set independently, and nothing here keeps
     * them in agreement.
     */
    private float signPictureHeight;
    private String signPicturePath;
    private float signPictureWidth;
    private String taskId;
    private String taskName;
    private String textComment;

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setDownloadPicPath(String downloadPicPath) {
        this.downloadPicPath = downloadPicPath;
    }

    public void setImgHeight(float imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(float imgWidth) {
        this.imgWidth = imgWidth;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public void setRemindState(int remindState) {
        this.remindState = remindState;
    }

    public void setSignPictureHeight(float signPictureHeight) {
        this.signPictureHeight = signPictureHeight;
    }

    public void setSignPicturePath(String signPicturePath) {
        this.signPicturePath = signPicturePath;
    }

    public void setSignPictureWidth(float signPictureWidth) {
        this.signPictureWidth = signPictureWidth;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTextComment() {
        return textComment;
    }

    public void setTextComment(String textComment) {
        this.textComment = textComment;
    }
}
