/*
 * Data-access layer over the database from DBHelper.getDatabase, fetched again on every call.
 * Query methods run raw SQL, pass each cursor row to a mapper callback and always close the
 * cursor. Write methods call SQLiteDatabase directly, and the batch variants wrap their loops in
 * one transaction. A java.sql.SQLException thrown by a mapper is rethrown as Android's unchecked
 * SQLException.
 */
package com.selmelia.andframe.bigapple.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.db.callback.SingleRowMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO基类，数据库取自DBHelper
 */
public class BasicDao2 {

    /**
     * Subclasses may override this; every method below gets its database through it.
     */
    protected SQLiteDatabase getDatabase() {
        return DBHelper.getDatabase();
    }

    public <T> List<T> query(String sql, String[] args, MultiRowMapper<T> mapper) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = getDatabase().rawQuery(sql, args);
        try {
            int rowNum = 0;
            while (cursor.moveToNext()) {
                // rowNum starts at 0 and follows cursor order, as the mapper's contract states.
                list.add(mapper.mapRow(cursor, rowNum++));
            }
        } catch (SQLException e) {
            throw new android.database.SQLException(e.getMessage(), e);
        } finally {
            // The cursor is closed in finally, so it is released even when the mapper throws.
            cursor.close();
        }
        return list;
    }

    /**
     * @return 第一行映射的结果，无数据时为null
     */
    public <T> T query(String sql, String[] args, SingleRowMapper<T> mapper) {
        Cursor cursor = getDatabase().rawQuery(sql, args);
        try {
            // Only the first row is mapped and later rows are ignored; an empty result returns
            // null without calling the mapper.
            return cursor.moveToFirst() ? mapper.mapRow(cursor) : null;
        } catch (SQLException e) {
            throw new android.database.SQLException(e.getMessage(), e);
        } finally {
            cursor.close();
        }
    }

    public void update(String sql) {
        getDatabase().execSQL(sql);
    }

    public void update(String sql, Object[] args) {
        getDatabase().execSQL(sql, args);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getDatabase().update(table, values, whereClause, whereArgs);
    }

    /**
     * 同一语句按每组参数执行一次，在一个事务里
     */
    public void updateBatch(String sql, List<Object[]> argsList) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (Object[] args : argsList) {
                db.execSQL(sql, args);
            }
            // The transaction is marked successful only after every statement has run; if any
            // execSQL throws, endTransaction rolls back the whole batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * 在一个事务里插入多行
     */
    public void insertBatch(String table, String nullColumnHack, List<ContentValues> valuesList) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (ContentValues values : valuesList) {
                // insert returns -1 on failure instead of throwing, so one failing row does not
                // stop the batch and the other rows still commit.
                db.insert(table, nullColumnHack, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return getDatabase().delete(table, whereClause, whereArgs);
    }
}
