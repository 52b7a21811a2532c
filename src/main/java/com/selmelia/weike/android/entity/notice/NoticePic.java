package com.selmelia.weike.android.entity.notice;

import java.io.Serializable;

public class NoticePic implements Serializable {

    private String id;
    private String noticeId;
    private String displayOrder;
    private String picUrl;
    private String linkUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
