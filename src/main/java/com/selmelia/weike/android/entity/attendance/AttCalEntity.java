package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;

public class AttCalEntity implements Serializable {

    private long currDate;
    private long currServerDate;
    private /*?*/Object dates;
    private /*?*/Object dayInfos;

    public long getCurrDate() {
        return currDate;
    }

    public void setCurrDate(long currDate) {
        this.currDate = currDate;
    }

    public long getCurrServerDate() {
        return currServerDate;
    }

    public void setCurrServerDate(long currServerDate) {
        this.currServerDate = currServerDate;
    }

    public /*?*/Object getDates() {
        return dates;
    }

    public /*?*/Object getDayInfos() {
        return dayInfos;
    }
}
