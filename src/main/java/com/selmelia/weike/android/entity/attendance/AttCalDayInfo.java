/*
 * Holds one calendar day of attendance: its day-of-month number, a holiday flag, that day's clock
 * records and its leave remarks. Both lists start as empty ArrayLists, so their getters return
 * null only if a setter was given null.
 */
package com.selmelia.weike.android.entity.attendance;

import java.util.ArrayList;
import java.util.List;

public class AttCalDayInfo{
    private List<ClockInfo> clockInfos =new ArrayList<ClockInfo>(); //用户当天的考勤记录
    private int dayOfMonth;  //该考勤日期是几号
    private boolean isHoliday;  //该考勤日期是否是周末等节假日
    private List<Leave> remarks=new ArrayList<Leave>();  //当天的考勤备注信息



    public List<ClockInfo> getClockInfos() {
        return clockInfos;
    }

    public void setClockInfos(List<ClockInfo> clockInfos) {
        this.clockInfos = clockInfos;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    /**
     * No range check; the value stays 0 until set.
     */
    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public void setHoliday(boolean isHoliday) {
        this.isHoliday = isHoliday;
    }

    public List<Leave> getRemarks() {
        return remarks;
    }

    /**
     * Replaces the list rather than copying into it, so the caller's list becomes this day's list.
     */
    public void setRemarks(List<Leave> remarks) {
        this.remarks = remarks;
    }
}
