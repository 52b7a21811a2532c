/*
 * Serializable record with an id, a picture URL, and start and end values held as longs;
 * toContentValues turns them into a row for an Android database.
 */
package com.selmelia.weike.android.entity;

import android.content.ContentValues;

import java.io.Serializable;

public class StartData implements Serializable {

    private long endDate;
    private String id;
    private String picUrl;
    private long startDate;

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    /**
     * The keys here are camelCase (picUrl, startDate, endDate), unlike the snake_case keys in
     * SchoolNotice, so they must match this table's own column names.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("picUrl", picUrl);
        values.put("startDate", startDate);
        values.put("endDate", endDate);
        return values;
    }
}
