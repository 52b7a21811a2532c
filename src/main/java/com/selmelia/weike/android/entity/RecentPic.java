/*
 * Serializable picture reference made of a URL and an int type, which stays 0 until it is set.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class RecentPic implements Serializable {

    private String picUrl;
    private int type;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
