/*
 * Stores attendance records in a local table so they can be shown without a network, filtered by
 * user. addHistory writes records. deleteHistory then trims a user's rows to the day of the newest
 * record, which getLastHistoryTime finds, and getAttendanceHistory reads that day back. Times are
 * stored as millisecond longs. Both the trim and the read start from midnight of that day,
 * computed by getDayStart.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.db.callback.SingleRowMapper;
import com.selmelia.weike.android.entity.Attendance;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 考勤历史记录: 每个孩子只保留最近一天的刷卡记录, 供无网络时查看
 */
public class AttendanceHistoryAdapter extends BasicDao2 {

    /**
     * The column order here must match the order of the value array built in addHistory.
     */
    private static final String INSERT_HISTORY = "INSERT INTO attendance_history(user_id,att_time,att_date,att_type,io_type,description,step,calorie,distance,is_read,pic_url)"
            + " VALUES(?,?,?,?,?,?,?,?,?,?,?)";

    private static final String FIND_LAST_HISTORY_TIME = "SELECT MAX(att_time) AS last_time FROM attendance_history WHERE user_id=?";

    private static final String FIND_HISTORY = "SELECT user_id,att_time,att_date,att_type,io_type,description,step,calorie,distance,is_read,pic_url"
            + " FROM attendance_history WHERE user_id=? AND att_time>=? order by att_time desc";

    private static final String DELETE_HISTORY_BEFORE = "DELETE FROM attendance_history WHERE user_id=? AND att_time<?";

    /**
     * 保存考勤记录
     */
    public void addHistory(Attendance... attendances) {
        List<Object[]> datasList = new ArrayList<Object[]>();
        for (Attendance attendance : attendances) {
            // Times are stored as epoch milliseconds and the read flag as 1 or 0.
            datasList.add(new Object[] { attendance.getUserId(), attendance.getAttTime().getTime(),
                    attendance.getDate().getTime(), attendance.getAttType(), attendance.getIoType(),
                    attendance.getDescription(), attendance.getStep(), attendance.getCalorie(),
                    attendance.getDistance(), attendance.isRead() ? 1 : 0, attendance.getPicUrl() });
        }
        updateBatch(INSERT_HISTORY, datasList);
    }

    /**
     * 删除最近一条记录所在日之前的记录
     */
    public void deleteHistory(String userId) {
        Date lastHistoryTime = getLastHistoryTime(userId);
        // With no rows, MAX yields null, so nothing is deleted.
        if (lastHistoryTime != null) {
            // Rows before midnight of the newest record's day are deleted. For example, if the
            // newest record is at 17:40, every row from 00:00 of that day onward remains.
            update(DELETE_HISTORY_BEFORE, new Object[] { userId, getDayStart(lastHistoryTime) });
        }
    }

    /**
     * 最近一条记录的刷卡时间, 没有记录时为null
     */
    public Date getLastHistoryTime(String userId) {
        return query(FIND_LAST_HISTORY_TIME, new String[] { userId }, new SingleRowMapper<Date>() {

            @Override
            public Date mapRow(Cursor cursor) throws SQLException {
                int index = cursor.getColumnIndex("last_time");
                // An aggregate without GROUP BY always returns one row. So a user with no records
                // is marked by a null value, not by an empty cursor.
                return cursor.isNull(index) ? null : new Date(cursor.getLong(index));
            }
        });
    }

    /**
     * lastHistoryTime 当天及之后的记录, 新的在前
     */
    public List<Attendance> getAttendanceHistory(String userId, Date lastHistoryTime) {
        // Query arguments are strings, so the midnight value is passed as its decimal text.
        return query(FIND_HISTORY, new String[] { userId, String.valueOf(getDayStart(lastHistoryTime)) }, multiRowMapper);
    }

    /**
     * Clears the time of day in the device's default time zone; for example, 17:42:10.500 becomes
     * 00:00:00.000 of the same day.
     */
    private long getDayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private MultiRowMapper<Attendance> multiRowMapper = new MultiRowMapper<Attendance>() {

        @Override
        public Attendance mapRow(Cursor cursor, int rowNum) throws SQLException {
            Attendance attendance = new Attendance();
            attendance.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            attendance.setAttTime(new Date(cursor.getLong(cursor.getColumnIndex("att_time"))));
            attendance.setDate(new Date(cursor.getLong(cursor.getColumnIndex("att_date"))));
            attendance.setAttType(cursor.getInt(cursor.getColumnIndex("att_type")));
            attendance.setIoType(cursor.getInt(cursor.getColumnIndex("io_type")));
            attendance.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            attendance.setStep(cursor.getString(cursor.getColumnIndex("step")));
            attendance.setCalorie(cursor.getString(cursor.getColumnIndex("calorie")));
            attendance.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
            // Reverses the 1/0 encoding used in addHistory.
            attendance.setRead(cursor.getInt(cursor.getColumnIndex("is_read")) == 1);
            attendance.setPicUrl(cursor.getString(cursor.getColumnIndex("pic_url")));
            return attendance;
        }
    };
}
