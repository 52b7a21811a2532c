package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class RecentPic implements Serializable {

    private int type;
    private String picUrl;

    public void setType(int type) {
        this.type = type;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
