/*
 * Stores and reads school notices per user in the appstore_school_notice table through the
 * BasicDao2 helpers. addBatchNotice turns each SchoolNotice into ContentValues and inserts them
 * all in one batch. deleteNotice clears one user's rows, and getSchoolNoticeBySchoolId reads them
 * back newest first through the shared multiRowMapper. addBatchNotice leaves existing rows in
 * place, so a refresh that must replace a user's notices needs deleteNotice before it.
 */
package com.selmelia.weike.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.SchoolNotice;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: BasicDao2适配器, 读写学校通知
 */
public class SchoolNoticeDaoAdapter extends BasicDao2 {

    /**
     * Returns false without touching the table when Validators.isEmpty reports the list empty.
     * Otherwise it returns true once the batch has been handed to insertBatch, whatever
     * insertBatch does with it.
     */
    public boolean addBatchNotice(List<SchoolNotice> notcieList) {
        if (Validators.isEmpty(notcieList)) {
            return false;
        }
        List<ContentValues> datasList = new ArrayList<ContentValues>();
        for (SchoolNotice data : notcieList) {
            datasList.add(data.toContentValues());
        }
        insertBatch("appstore_school_notice", null, datasList);
        return true;
    }

    public void deleteNotice(String userId) {
        // Without a user id there is no filter value for the where clause, so the method returns
        // and nothing is deleted.
        if (Validators.isEmpty(userId)) {
            return;
        }
        delete("appstore_school_notice", "user_id=?", new String[] { userId });
    }

    /**
     * The selected column names are the ones multiRowMapper looks up, so adding a notice field
     * means changing both places.
     */
    private static final String FIND_SHARE_DATA = "SELECT id, content, sender, school_name, creation_time, pic_url, attachment_url FROM appstore_school_notice WHERE user_id = ?";

    /**
     * Builds one SchoolNotice per cursor row, finding columns by name, so column order in the
     * SELECT does not matter; creation_time is read as a long.
     */
    private MultiRowMapper<SchoolNotice> multiRowMapper = new MultiRowMapper<SchoolNotice>() {

        @Override
        public SchoolNotice mapRow(Cursor rs, int rowNum) throws SQLException {
            SchoolNotice data = new SchoolNotice();

            data.setId(rs.getString(rs.getColumnIndex("id")));
            data.setContent(rs.getString(rs.getColumnIndex("content")));
            data.setSender(rs.getString(rs.getColumnIndex("sender")));
            data.setSchoolName(rs.getString(rs.getColumnIndex("school_name")));
            data.setCreationTime(rs.getLong(rs.getColumnIndex("creation_time")));
            data.setPicUrl(rs.getString(rs.getColumnIndex("pic_url")));
            data.setAttachmentUrl(rs.getString(rs.getColumnIndex("attachment_url")));
            return data;
        }
    };

    /**
     * Returns null rather than an empty list when userId is empty, so callers have to handle both
     * results.
     */
    public List<SchoolNotice> getSchoolNoticeBySchoolId(String userId) {
        if (Validators.isEmpty(userId)) {
            return null;
        }

        // Appended to the base query so rows come back newest creation_time first.
        String sql = " order by creation_time desc";
        return query(FIND_SHARE_DATA + sql, new String[] { userId }, multiRowMapper);
    }
}
