/*
 * Holds one picture entry of a notice: its picture URL, a link URL, an ordering value and the id
 * of its notice.
 */
package com.selmelia.weike.android.entity.notice;

import java.io.Serializable;

public class NoticePic implements Serializable {

    /**
     * Kept as a String, so ordering by String comparison is textual: "10" sorts before "9".
     * Numeric order needs parsing first.
     */
    private String displayOrder;
    private String id;
    private String linkUrl;
    /**
     * A plain string that is not checked here against any Notice id.
     */
    private String noticeId;
    private String picUrl;

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
