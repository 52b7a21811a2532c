/*
 * Checks that getStartData returns the picture URL of the stored entry whose start and end dates
 * contain the given millisecond time.
 */
package com.selmelia.weike.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.selmelia.weike.android.entity.StartData;
import com.selmelia.weike.android.util.JsonEntityUtils;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class StartDataDaoAdapterTest extends DaoTestBase {

    private final StartDataDaoAdapter dao = DBManager.getStartDataDaoAdapter();

    @Test
    @SuppressWarnings("unchecked")
    public void findsThePictureWhoseRangeCoversTheTimeAndAnEmptyListKeepsTheOldOnes() throws Exception {
        // Nothing is stored yet, so any time finds nothing.
        assertNull(dao.getStartData("1600000000000"));
        // The unchecked suppression covers this cast.
        dao.addBatchData((List<StartData>) JsonEntityUtils.getStartDate(JSON.parseObject("{list:["
                + "{id:'s1',picUrl:'a.png',startDate:1500000000000,endDate:1700000000000},"
                + "{id:'s2',picUrl:'b.png',startDate:1800000000000,endDate:1900000000000}]}")));
        // An empty list returns false and keeps the stored rows, as the next lookup shows.
        assertFalse(dao.addBatchData(Collections.<StartData>emptyList()));
        assertEquals("a.png", dao.getStartData("1600000000000"));
        // This time falls between s1's end and s2's start, so neither range covers it.
        assertNull(dao.getStartData("1750000000000"));
        assertNull(dao.getStartData(""));
    }
}
