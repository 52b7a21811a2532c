package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;
import java.util.List;

public class OfficeDocDetail implements Serializable {

    private int urgencyLevel;
    private String title;
    private List<OfficeAttr> attrs;
    private String downloadWpsPath;
    private String archId;
    private List<Attachment> attachment;
    private List<Attachment> content;
    private String easyLevel;
    private int userType;
    private Step linkComment;
    private List<Step> hisTaskComment;
    private Step taskComment;
    private List<OfficeBack> officeBack;
    private OfficePost officePost;
    private String sendMainUnsigned;
    private String sendMainSigned;
    private String sendCopyUnsigned;
    private String sendCopySigned;
    private String sendReadUnsigned;
    private String sendReadSigned;
    private List<OfficeContact> mainSendList;
    private List<OfficeContact> copySendList;
    private List<OfficeContact> readSendList;

    public void setUrgencyLevel(int urgencyLevel) {
        this.urgencyLevel = urgencyLevel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAttrs(List<OfficeAttr> attrs) {
        this.attrs = attrs;
    }

    public void setDownloadWpsPath(String downloadWpsPath) {
        this.downloadWpsPath = downloadWpsPath;
    }

    public void setArchId(String archId) {
        this.archId = archId;
    }

    public void setAttachment(List<Attachment> attachment) {
        this.attachment = attachment;
    }

    public void setContent(List<Attachment> content) {
        this.content = content;
    }

    public String getEasyLevel() {
        return easyLevel;
    }

    public void setEasyLevel(String easyLevel) {
        this.easyLevel = easyLevel;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setLinkComment(Step linkComment) {
        this.linkComment = linkComment;
    }

    public void setHisTaskComment(List<Step> hisTaskComment) {
        this.hisTaskComment = hisTaskComment;
    }

    public void setTaskComment(Step taskComment) {
        this.taskComment = taskComment;
    }

    public void setOfficeBack(List<OfficeBack> officeBack) {
        this.officeBack = officeBack;
    }

    public void setOfficePost(OfficePost officePost) {
        this.officePost = officePost;
    }

    public void setSendMainUnsigned(String sendMainUnsigned) {
        this.sendMainUnsigned = sendMainUnsigned;
    }

    public void setSendMainSigned(String sendMainSigned) {
        this.sendMainSigned = sendMainSigned;
    }

    public void setSendCopyUnsigned(String sendCopyUnsigned) {
        this.sendCopyUnsigned = sendCopyUnsigned;
    }

    public void setSendCopySigned(String sendCopySigned) {
        this.sendCopySigned = sendCopySigned;
    }

    public void setSendReadUnsigned(String sendReadUnsigned) {
        this.sendReadUnsigned = sendReadUnsigned;
    }

    public void setSendReadSigned(String sendReadSigned) {
        this.sendReadSigned = sendReadSigned;
    }

    public void setMainSendList(List<OfficeContact> mainSendList) {
        this.mainSendList = mainSendList;
    }

    public void setCopySendList(List<OfficeContact> copySendList) {
        this.copySendList = copySendList;
    }

    public void setReadSendList(List<OfficeContact> readSendList) {
        this.readSendList = readSendList;
    }
}
