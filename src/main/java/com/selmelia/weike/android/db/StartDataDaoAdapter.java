/*
 * Caches launch-screen entries in the start_data table and looks up the picture for a given date.
 * addBatchData replaces the whole table by emptying it with deleteStartData and then
 * batch-inserting the new entries. getStartData binds the date string into a BETWEEN check against
 * each row's startDate and endDate and returns picUrl from the row the single-row mapper receives.
 */
package com.selmelia.weike.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.SingleRowMapper;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.StartData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: BasicDao2适配器, 读写启动页数据
 */
public class StartDataDaoAdapter extends BasicDao2 {

    public boolean addBatchData(List<StartData> dataList) {
        // An empty list returns false before the delete runs, so the stored entries survive when
        // no new ones arrive.
        if (Validators.isEmpty(dataList)) {
            return false;
        }
        deleteStartData();
        List<ContentValues> datasList = new ArrayList<ContentValues>();
        for (StartData data : dataList) {
            datasList.add(data.toContentValues());
        }
        insertBatch("start_data", null, datasList);
        return true;
    }

    public void deleteStartData() {
        // A null where clause and null arguments delete every row.
        delete("start_data", null, null);
    }

    /**
     * BETWEEN includes both ends, so a date equal to startDate or endDate still matches.
     */
    private static final String FIND_START_DATA = "SELECT picUrl FROM start_data where ? between startDate and endDate";

    public String getStartData(String dateStr) {
        // An empty date returns null without querying.
        if (Validators.isEmpty(dateStr)) {
            return null;
        }

        return query(FIND_START_DATA, new String[] { dateStr }, new SingleRowMapper<String>() {

            @Override
            public String mapRow(Cursor cursor) throws SQLException {
                return cursor.getString(cursor.getColumnIndex("picUrl"));
            }
        });
    }
}
