package com.selmelia.andframe.bigapple.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void dateStringsRoundTripAndMalformedOnesGiveNull() {
        String text = "2015-03-04 17:06:07";
        java.util.Date date = DateUtils.string2DateTime(text);
        assertEquals(text, DateUtils.date2StringBySecond(date));
        assertNull(DateUtils.string2DateTime(null));
        assertNull(DateUtils.string2DateTime(""));
        assertNull(DateUtils.string2DateTime("2015-03-04"));
    }
}
