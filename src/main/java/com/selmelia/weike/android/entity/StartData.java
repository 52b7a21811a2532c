package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class StartData implements Serializable {

    private String id;
    private String picUrl;
    private long startDate;
    private long endDate;

    public void setId(String id) {
        this.id = id;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    // TODO method toContentValues()
}
