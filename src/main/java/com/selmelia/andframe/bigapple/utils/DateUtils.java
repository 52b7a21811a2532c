/*
 * Converts between Date and the second-precision pattern, creating a new SimpleDateFormat on every
 * call so concurrent calls never share a formatter.
 */
package com.selmelia.andframe.bigapple.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与"yyyy-MM-dd HH:mm:ss"字符串的转换
 */
public class DateUtils {

    private static final String PATTERN_SECOND = "yyyy-MM-dd HH:mm:ss";

    public static String date2StringBySecond(Date date) {
        return new SimpleDateFormat(PATTERN_SECOND).format(date);
    }

    /**
     * @return 为空或格式不对时返回null
     */
    public static Date string2DateTime(String str) {
        if (Validators.isEmpty(str)) {
            return null;
        }
        try {
            // parse reads only a leading match, so a valid timestamp followed by extra characters
            // still parses.
            return new SimpleDateFormat(PATTERN_SECOND).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }
}
