/*
 * Holds one notice with its display time window, type strings, link targets and a list of picture
 * entries. Every field is filled through a setter and starts at its Java default.
 */
package com.selmelia.weike.android.entity.notice;

import java.io.Serializable;
import java.util.List;

public class Notice implements Serializable {

    /**
     * beginTime and endTime are independent longs, and nothing here checks that begin is not after
     * end. Both read 0 when unset, so an unset notice has a window from 0 to 0.
     */
    private long beginTime;
    private long creationTime;
    private String deviceType;
    private long endTime;
    private String id;
    private String name;
    private String noticeType;
    private String noticeUrl;
    /**
     * Null until setPictures runs. The setter keeps the caller's list itself, so the getter
     * returns that same list, and edits through either reference are shared.
     */
    private List<NoticePic> pictures;
    /**
     * A plain int with no codes defined here; 0 when unset.
     */
    private int showType;
    /**
     * upperLinkUrl and upperPicUrl are separate strings, distinct from noticeUrl and from the link
     * and picture URLs inside each NoticePic.
     */
    private String upperLinkUrl;
    private String upperPicUrl;

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public List<NoticePic> getPictures() {
        return pictures;
    }

    public void setPictures(List<NoticePic> pictures) {
        this.pictures = pictures;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getUpperLinkUrl() {
        return upperLinkUrl;
    }

    public void setUpperLinkUrl(String upperLinkUrl) {
        this.upperLinkUrl = upperLinkUrl;
    }

    public String getUpperPicUrl() {
        return upperPicUrl;
    }

    public void setUpperPicUrl(String upperPicUrl) {
        this.upperPicUrl = upperPicUrl;
    }
}
