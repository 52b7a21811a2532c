/*
 * Serializable holder for share content: title, remark, target link and two image URLs, each with
 * a plain getter and setter and no checks.
 */
package com.selmelia.weike.android.dto;

import java.io.Serializable;

public class ShareDto implements Serializable {

    private String imageUrl;
    private String remark;
    private String targetUrl;
    private String title;
    /**
     * A second picture URL kept separate from imageUrl; setting either leaves the other unchanged.
     */
    private String weChatPicUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeChatPicUrl() {
        return weChatPicUrl;
    }

    public void setWeChatPicUrl(String weChatPicUrl) {
        this.weChatPicUrl = weChatPicUrl;
    }
}
