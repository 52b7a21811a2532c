package com.selmelia.andframe.bigapple.db.callback;

import android.database.Cursor;

import java.sql.SQLException;

/**
 * 多行结果映射，每一行调用一次
 */
public interface MultiRowMapper<T> {

    /**
     * @param cursor 已移动到当前行的游标
     * @param rowNum 行号，从0开始
     */
    T mapRow(Cursor cursor, int rowNum) throws SQLException;
}
