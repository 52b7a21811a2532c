/*
 * Holds the full record of one document. It covers the title and levels, two attachment lists,
 * attribute pairs, and three recipient lists, each with matching signed and unsigned strings. It
 * also carries step comments, back entries and a post object. The list setters keep the caller's
 * list itself, so changes made through either reference are shared. Every field stays null or 0
 * until its setter runs.
 */
package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;
import java.util.List;

public class OfficeDocDetail implements Serializable {

    private String archId;
    /**
     * attachment and content share the type List<Attachment> but live in separate fields. Swapping
     * the two setter calls compiles but puts the files in the wrong list.
     */
    private List<Attachment> attachment;
    private List<OfficeAttr> attrs;
    private List<Attachment> content;
    /**
     * copySendList, mainSendList and readSendList each pair with a signed and an unsigned string
     * below (sendCopy, sendMain and sendRead). Those strings are set separately and are not
     * computed from the lists.
     */
    private List<OfficeContact> copySendList;
    /**
     * Stored as given, apart from the paths held inside each Attachment.
     */
    private String downloadWpsPath;
    /**
     * A String, while urgencyLevel is an int; neither is derived from the other.
     */
    private String easyLevel;
    /**
     * A list of Step values, while taskComment and linkComment each hold a single Step. All three
     * are set independently.
     */
    private List<Step> hisTaskComment;
    private Step linkComment;
    private List<OfficeContact> mainSendList;
    /**
     * Null until set and, like the other lists, not copied.
     */
    private List<OfficeBack> officeBack;
    private OfficePost officePost;
    private List<OfficeContact> readSendList;
    private String sendCopySigned;
    private String sendCopyUnsigned;
    private String sendMainSigned;
    private String sendMainUnsigned;
    private String sendReadSigned;
    private String sendReadUnsigned;
    private Step taskComment;
    private String title;
    private int urgencyLevel;
    /**
     * A plain int with no codes defined here; 0 until set.
     */
    private int userType;

    public String getArchId() {
        return archId;
    }

    public void setArchId(String archId) {
        this.archId = archId;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<Attachment> attachment) {
        this.attachment = attachment;
    }

    public List<OfficeAttr> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<OfficeAttr> attrs) {
        this.attrs = attrs;
    }

    public void setContent(List<Attachment> content) {
        this.content = content;
    }

    public void setCopySendList(List<OfficeContact> copySendList) {
        this.copySendList = copySendList;
    }

    public void setDownloadWpsPath(String downloadWpsPath) {
        this.downloadWpsPath = downloadWpsPath;
    }

    public String getEasyLevel() {
        return easyLevel;
    }

    public void setEasyLevel(String easyLevel) {
        this.easyLevel = easyLevel;
    }

    public List<Step> getHisTaskComment() {
        return hisTaskComment;
    }

    public void setHisTaskComment(List<Step> hisTaskComment) {
        this.hisTaskComment = hisTaskComment;
    }

    public void setLinkComment(Step linkComment) {
        this.linkComment = linkComment;
    }

    public void setMainSendList(List<OfficeContact> mainSendList) {
        this.mainSendList = mainSendList;
    }

    public void setOfficeBack(List<OfficeBack> officeBack) {
        this.officeBack = officeBack;
    }

    public OfficePost getOfficePost() {
        return officePost;
    }

    public void setOfficePost(OfficePost officePost) {
        this.officePost = officePost;
    }

    public void setReadSendList(List<OfficeContact> readSendList) {
        this.readSendList = readSendList;
    }

    public void setSendCopySigned(String sendCopySigned) {
        this.sendCopySigned = sendCopySigned;
    }

    public void setSendCopyUnsigned(String sendCopyUnsigned) {
        this.sendCopyUnsigned = sendCopyUnsigned;
    }

    public void setSendMainSigned(String sendMainSigned) {
        this.sendMainSigned = sendMainSigned;
    }

    public void setSendMainUnsigned(String sendMainUnsigned) {
        this.sendMainUnsigned = sendMainUnsigned;
    }

    public void setSendReadSigned(String sendReadSigned) {
        this.sendReadSigned = sendReadSigned;
    }

    public void setSendReadUnsigned(String sendReadUnsigned) {
        this.sendReadUnsigned = sendReadUnsigned;
    }

    public void setTaskComment(Step taskComment) {
        this.taskComment = taskComment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrgencyLevel(int urgencyLevel) {
        this.urgencyLevel = urgencyLevel;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
