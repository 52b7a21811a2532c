/*
 * Stores the remark names a user gives to other users, one per pair of user and remarked user.
 * batchAddRemarkList replaces remarks by deleting each pair in the batch and then inserting the
 * new rows. findRemark reads one remark back.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.SingleRowMapper;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.NameRemark;

import java.sql.SQLException;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户给其他用户设置的备注名
 */
public class NameRemarkDao extends BasicDao2 {

    private static final String INSERT_REMARK = "INSERT INTO name_remark(user_id,remarked_id,remark) VALUES(?,?,?)";

    private static final String FIND_REMARK = "SELECT remark FROM name_remark WHERE user_id=? AND remarked_id=?";

    private static final String DELETE_REMARK = "DELETE FROM name_remark WHERE user_id=? AND remarked_id=?";

    /**
     * 保存用户的备注名, 同一被备注人已有的备注被替换
     */
    public void batchAddRemarkList(String userId, List<NameRemark> remarkList) {
        // Empty input returns without deleting anything.
        if (Validators.isEmpty(remarkList)) {
            return;
        }

        List<Object[]> deleteList = new ArrayList<Object[]>();
        List<Object[]> datasList = new ArrayList<Object[]>();
        for (NameRemark nameRemark : remarkList) {
            // Every remark adds a delete key and an insert row, both built from the same userId
            // and remarkedId.
            deleteList.add(new Object[] { userId, nameRemark.getRemarkedId() });
            datasList.add(new Object[] { userId, nameRemark.getRemarkedId(), nameRemark.getRemark() });
        }
        // Deletes run before inserts so an existing remark is replaced; the reverse order would
        // remove the new rows.
        updateBatch(DELETE_REMARK, deleteList);
        updateBatch(INSERT_REMARK, datasList);
    }

    /**
     * 用户给被备注人设置的备注名, 没有时为null
     */
    public String findRemark(String userId, String remarkedId) {
        // The mapper returns the first column, remark, of the matched row.
        return query(FIND_REMARK, new String[] { userId, remarkedId }, new SingleRowMapper<String>() {
            @Override
            public String mapRow(Cursor cursor) throws SQLException {
                return cursor.getString(0);
            }
        });
    }
}
