/*
 * Holds one attendance-calendar day as a fixed year, 1-based month and day, plus holiday and
 * check-in flags that are set after construction. getWeek derives the weekday from the three date
 * fields alone, through a freshly cleared Calendar.
 */
package com.selmelia.android.lib.attendance;

import java.util.Calendar;

/**
 * 考勤日历的一天：年、月（1-12）、日，以及放假和打卡标记
 */
public class CustomDate {

    private final int year;
    private final int month;
    private final int day;
    /**
     * Defaults to false until setHoliday is called.
     */
    private boolean holiday;
    /** 0 无打卡记录，1 打卡正常，2 有异常 */
    private int pointState;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * @return 星期几，0为星期日，6为星期六
     */
    public int getWeek() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        // Calendar months are 0-based, so month 1 becomes January. clear() beforehand keeps the
        // current time of day out of the computed date.
        cal.set(year, month - 1, day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives the 0..6
        // range documented above.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    public int getPointState() {
        return pointState;
    }

    public void setPointState(int pointState) {
        this.pointState = pointState;
    }
}
