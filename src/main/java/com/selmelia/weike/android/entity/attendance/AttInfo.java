/*
 * Serializable attendance entry holding the date as a long next to pre-formatted time and weekday
 * strings. Each is set on its own, so this class does not keep them consistent.
 */
package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;

public class AttInfo implements Serializable {

    private long attendanceDate;
    private String timeStr;
    private String weekDayStr;

    public void setAttendanceDate(long attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setWeekDayStr(String weekDayStr) {
        this.weekDayStr = weekDayStr;
    }
}
