/*
 * Sizes a month's calendar grid with weeks starting on Sunday. The row count is the number of
 * leading blank cells (the weekday of the 1st) plus the month's day count, rounded up to whole
 * weeks.
 */
package com.selmelia.android.lib.attendance;

import java.util.Calendar;

/**
 * 日历的日期计算，一周从星期日开始
 */
public class DateUtil {

    /**
     * @return time所在月在日历中占的行数（周数）
     */
    public static int getMonthRows(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Calendar.MONTH is 0-based; +1 gives the 1-based month the overload expects.
        return getMonthRows(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
    }

    static int getMonthRows(int year, int month) {
        int cells = getFirstDayWeek(year, month) + getMonthDays(year, month);
        // Ceiling division by 7. Example: a 31-day month whose 1st is a Saturday (6) fills 37
        // cells, and (37+6)/7 = 6 rows.
        return (cells + 6) / 7;
    }

    /**
     * @return 该月1日是星期几，0为星期日
     */
    static int getFirstDayWeek(int year, int month) {
        return new CustomDate(year, month, 1).getWeek();
    }

    static int getMonthDays(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        // getActualMaximum accounts for leap years, giving 29 for a leap-year February.
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
