/*
 * Serializable bean for one attendance day: long timestamps for the date, the current time, start
 * and end, the late and early limits, the clock start and the afternoon. It also holds display
 * strings for start, end and weekday, a holiday flag, clock records, places, leaves and a no-clock
 * object. The class only stores these values and never compares them. Unlike AttCalDayInfo, its
 * lists have no initializer and are null until set, so callers must check them before iterating.
 */
package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;
import java.util.List;

public class AttendanceDetail implements Serializable{


    private long attendanceDate;  //考勤时间点
    /**
     * Null until set; the list is stored by reference.
     */
    private List<ClockInfo> clockInfos;
    private long currTime;
    /**
     * Kept as a raw long beside lateTime; whether a clock record counts as early or late is not
     * decided in this class.
     */
    private long earlyTime;
    private long endTime;
    private String endTimeStr;  //上下班时间描述 17:00
    private boolean isHoliday;
    private long lateTime;
    /**
     * A separate value from startTime; both are stored without any ordering check between them.
     */
    private long startClockTime;
    private long startTime;
    private String startTimeStr;  //08:00
    private String weekdayStr;
    private NoClock noClock;
    private List<Place> places;
    /**
     * A raw long like the other time fields; no relation to startTime or endTime is enforced here.
     */
    private long pmTime;
    private List<Leave> leaves;
    /**
     * Any int is accepted; this class gives no meaning to particular values.
     */
    private int dataType;

    public long getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(long attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public List<ClockInfo> getClockInfos() {
        return clockInfos;
    }

    public void setClockInfos(List<ClockInfo> clockInfos) {
        this.clockInfos = clockInfos;
    }

    public long getCurrTime() {
        return currTime;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public long getStartClockTime() {
        return startClockTime;
    }

    public void setStartClockTime(long startClockTime) {
        this.startClockTime = startClockTime;
    }

    public long getLateTime() {
        return lateTime;
    }

    public void setLateTime(long lateTime) {
        this.lateTime = lateTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public long getEarlyTime() {
        return earlyTime;
    }

    public void setEarlyTime(long earlyTime) {
        this.earlyTime = earlyTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public void setHoliday(boolean isHoliday) {
        this.isHoliday = isHoliday;
    }

    public NoClock getNoClock() {
        return noClock;
    }

    public void setNoClock(NoClock noClock) {
        this.noClock = noClock;
    }

    public List<Place> getPlaces() {
        return places;
    }

    public void setPlaces(List<Place> places) {
        this.places = places;
    }

    public long getPmTime() {
        return pmTime;
    }

    public void setPmTime(long pmTime) {
        this.pmTime = pmTime;
    }

    public List<Leave> getLeaves() {
        return leaves;
    }

    /**
     * Stored by reference; a null argument leaves getLeaves() returning null.
     */
    public void setLeaves(List<Leave> leaves) {
        this.leaves = leaves;
    }

    public String getWeekdayStr() {
        return weekdayStr;
    }

    public void setWeekdayStr(String weekdayStr) {
        this.weekdayStr = weekdayStr;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
