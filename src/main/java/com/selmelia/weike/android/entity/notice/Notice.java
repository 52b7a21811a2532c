package com.selmelia.weike.android.entity.notice;

import java.io.Serializable;
import java.util.List;

public class Notice implements Serializable {

    private String id;
    private String name;
    private long beginTime;
    private long endTime;
    private String noticeUrl;
    private long creationTime;
    private String deviceType;
    private String noticeType;
    private int showType;
    private String upperLinkUrl;
    private String upperPicUrl;
    private List<NoticePic> pictures;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setUpperLinkUrl(String upperLinkUrl) {
        this.upperLinkUrl = upperLinkUrl;
    }

    public void setUpperPicUrl(String upperPicUrl) {
        this.upperPicUrl = upperPicUrl;
    }

    public void setPictures(List<NoticePic> pictures) {
        this.pictures = pictures;
    }
}
