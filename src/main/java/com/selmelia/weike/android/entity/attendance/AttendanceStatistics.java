package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;

public class AttendanceStatistics implements Serializable {

    private String groupName;
    private long currDate;
    private /*?*/Object attAbnormalInfos;
    private /*?*/Object attCounts;
    private /*?*/Object attRemarkCounts;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setCurrDate(long currDate) {
        this.currDate = currDate;
    }

    public /*?*/Object getAttAbnormalInfos() {
        return attAbnormalInfos;
    }

    public /*?*/Object getAttCounts() {
        return attCounts;
    }

    public /*?*/Object getAttRemarkCounts() {
        return attRemarkCounts;
    }
}
