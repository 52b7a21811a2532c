package com.selmelia.andframe.bigapple.db.callback;

import android.database.Cursor;

import java.sql.SQLException;

/**
 * 单行结果映射，只映射第一行
 */
public interface SingleRowMapper<T> {

    /**
     * @param cursor 已移动到第一行的游标
     */
    T mapRow(Cursor cursor) throws SQLException;
}
