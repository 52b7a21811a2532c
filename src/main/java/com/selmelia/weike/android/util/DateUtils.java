/*
 * Date formatting and parsing with fixed patterns and the Chinese locale, plus relative time
 * labels for chat and class circle lists. A new SimpleDateFormat is made per call, because that
 * class is not thread-safe. Day comparisons format both dates as yyyy-MM-dd in the default time
 * zone and compare the strings. The relative labels are built on that comparison.
 */
package com.selmelia.weike.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public abstract class DateUtils {

    private static final String TAG = DateUtils.class.getSimpleName();

    public static final String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String date2String(Date date, String pattern) {
        // A null date gives an empty string in every method that formats through here.
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * yyyy-MM-dd
     */
    public static String date2StringByDay(Date date) {
        return date2String(date, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String date2StringBySecond(Date date) {
        return date2String(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String currentDate2String() {
        return date2StringBySecond(new Date());
    }

    /**
     * 解析 yyyy-MM-dd，失败返回null
     */
    public static Date string2Date(String str) {
        return parse(str, "yyyy-MM-dd");
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss，失败返回null
     */
    public static Date string2DateTime(String str) {
        return parse(str, "yyyy-MM-dd HH:mm:ss");
    }

    private static Date parse(String str, String pattern) {
        // null, empty or unparsable text returns null; only a parse failure is logged.
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            LogUtils.error(TAG, "日期格式错误：" + str);
            return null;
        }
    }

    public static Date addMinute(Date date, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    /**
     * 指定年月日（月从1开始）零点的日期
     */
    public static Date getDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, before the 1-based month is turned
        // into Calendar's 0-based one, so month 12 becomes 11.
        calendar.clear();
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTime();
    }

    /**
     * 该时间是当月的第几天
     */
    public static int getDayInMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which matches weekDays after
        // subtracting 1.
        return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * HH:mm
     */
    public static String getTimeIgnoreSecond(Date date) {
        return date2String(date, "HH:mm");
    }

    public static boolean isInOneDay(Date date1, Date date2) {
        // If either date is missing, the two do not count as the same day.
        if (date1 == null || date2 == null) {
            return false;
        }
        return date2StringByDay(date1).equals(date2StringByDay(date2));
    }

    public static boolean isInOneDay(long time1, long time2) {
        return isInOneDay(new Date(time1), new Date(time2));
    }

    /**
     * 时长（毫秒）转为“x小时x分钟”
     */
    public static String getRemainTime(long time) {
        // A partial minute is rounded up, carrying into the hours at 60. Example: 3,661,000 ms is
        // 1 h 1 min 1 s and gives 1小时2分钟; 3,570,000 ms rounds 59 min 30 s up to 1小时; 0 gives 0分钟.
        long hours = time / HOUR;
        long minutes = (time % HOUR) / MINUTE;
        if (time % MINUTE > 0) {
            minutes++;
            if (minutes == 60) {
                hours++;
                minutes = 0;
            }
        }
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        // Minutes are left out when they are zero unless there are no hours, so the result is
        // never empty.
        if (minutes > 0 || hours == 0) {
            sb.append(minutes).append("分钟");
        }
        return sb.toString();
    }

    /**
     * 按日期分目录的名称，如 2024/05/01/
     */
    public static String getIndexName() {
        return date2String(new Date(), "yyyy/MM/dd") + "/";
    }

    /**
     * 消息时间：今天显示时分，昨天显示“昨天 时分”，今年显示月日时分，否则显示年月日时分
     */
    public static String getChatDateString3(Date date) {
        if (date == null) {
            return "";
        }
        Date now = new Date();
        if (isInOneDay(date, now)) {
            return date2String(date, "HH:mm");
        }
        // Yesterday means the calendar day of the moment 24 hours before now.
        if (isInOneDay(date, new Date(now.getTime() - DAY))) {
            return "昨天 " + date2String(date, "HH:mm");
        }
        if (date2String(date, "yyyy").equals(date2String(now, "yyyy"))) {
            return date2String(date, "MM-dd HH:mm");
        }
        return date2String(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 按pattern格式化日期，用于列表中的日期标题
     */
    public static String getChatDateString4(Date date, String pattern) {
        return date2String(date, pattern);
    }

    /**
     * 班级圈时间（毫秒）：刚刚、x分钟前、x小时前、昨天 时分、月日时分、年月日时分
     */
    public static String getClassDateString(long time) {
        Date date = new Date(time);
        Date now = new Date();
        long diff = now.getTime() - time;
        // A time in the future gives a negative difference and also shows 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division truncates, so 119,999 ms gives 1分钟前.
            return diff / MINUTE + "分钟前";
        }
        if (isInOneDay(date, now)) {
            // Reached only for the same calendar day at least an hour back. Example: 150 minutes
            // ago gives 2小时前.
            return diff / HOUR + "小时前";
        }
        if (isInOneDay(date, new Date(now.getTime() - DAY))) {
            return "昨天 " + date2String(date, "HH:mm");
        }
        if (date2String(date, "yyyy").equals(date2String(now, "yyyy"))) {
            return date2String(date, "MM-dd HH:mm");
        }
        return date2String(date, "yyyy-MM-dd HH:mm");
    }
}
