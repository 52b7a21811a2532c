/*
 * Holds one attendance record as a numeric date alongside separately supplied time, type and
 * weekday strings.
 */
package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;

public class NoClock implements Serializable {

    private long attendanceDate;
    private String timeStr;
    private String type;
    private String weekdayStr;

    public long getAttendanceDate() {
        return attendanceDate;
    }

    /**
     * Setting the date does not touch timeStr or weekdayStr. The three values are filled
     * independently, and nothing here keeps them consistent.
     */
    public void setAttendanceDate(long attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeekdayStr(String weekdayStr) {
        this.weekdayStr = weekdayStr;
    }
}
