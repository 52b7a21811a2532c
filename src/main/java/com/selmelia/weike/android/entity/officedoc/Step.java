package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

public class Step implements Serializable {

    private String assigneeName;
    private int commentType;
    private String downloadPicPath;
    private float imgHeight;
    private float imgWidth;
    private String operateTime;
    private String textComment;
    private int remindState;
    private String signPicturePath;
    private float signPictureHeight;
    private float signPictureWidth;
    private Attachment attachment;
    private String taskId;
    private String taskName;
    private String remindId;

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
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

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setTextComment(String textComment) {
        this.textComment = textComment;
    }

    public void setRemindState(int remindState) {
        this.remindState = remindState;
    }

    public void setSignPicturePath(String signPicturePath) {
        this.signPicturePath = signPicturePath;
    }

    public void setSignPictureHeight(float signPictureHeight) {
        this.signPictureHeight = signPictureHeight;
    }

    public void setSignPictureWidth(float signPictureWidth) {
        this.signPictureWidth = signPictureWidth;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }
}
