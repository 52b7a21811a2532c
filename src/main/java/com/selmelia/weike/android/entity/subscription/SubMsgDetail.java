/*
 * Serializable record of one subscription message: ids, title, type, notice text, picture and
 * content URLs, a remark, and read and share flags. Every field has a setter, and getMsgType() is
 * the only getter in this class.
 */
package com.selmelia.weike.android.entity.subscription;

import java.io.Serializable;
import java.util.Date;

public class SubMsgDetail implements Serializable {

    private String contentUrl;
    /**
     * The setter stores the caller's Date object itself, and Date is mutable, so later changes to
     * that object alter this record.
     */
    private Date createTime;
    private String id;
    /**
     * The message type is a bare int; this class maps it to no named values.
     */
    private int msgType;
    private String noticeMsg;
    private String picsTip;
    private String picsUrl;
    private String publicId;
    /**
     * Both booleans default to false until their setters are called.
     */
    private boolean readed;
    private String remark;
    private String reportId;
    private boolean share;
    private String squareImgUrl;
    /**
     * The nested message text is held as a plain string with no parsing here.
     */
    private String subSubMsg;
    private String title;
    private String userId;

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public void setPicsTip(String picsTip) {
        this.picsTip = picsTip;
    }

    public void setPicsUrl(String picsUrl) {
        this.picsUrl = picsUrl;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setSquareImgUrl(String squareImgUrl) {
        this.squareImgUrl = squareImgUrl;
    }

    public void setSubSubMsg(String subSubMsg) {
        this.subSubMsg = subSubMsg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
