/*
 * Keeps an owner user's list of children in my_child_list. Rows are inserted in batches, removed
 * all at once per owner, and read back per owner through a mapper that builds a MyChildList from
 * each row. Since the insert is plain, replacing the list means calling removeAllChildList before
 * batchAddOneChildList.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.MyChildList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 家长的孩子列表
 */
public class MyChildListDao extends BasicDao2 {

    private static final String INSERT_CHILD = "INSERT INTO my_child_list(child_id,child_name,head_icon_url,owner_user_id) VALUES(?,?,?,?)";

    private static final String FIND_ALL_CHILD = "SELECT child_id,child_name,head_icon_url,owner_user_id FROM my_child_list WHERE owner_user_id=?";

    private static final String DELETE_ALL_CHILD = "DELETE FROM my_child_list WHERE owner_user_id=?";

    public void batchAddOneChildList(List<MyChildList> childList) {
        // Empty input returns before any SQL.
        if (Validators.isEmpty(childList)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (MyChildList child : childList) {
            // Columns follow INSERT_CHILD: child id, name, head icon URL, owner id.
            datasList.add(new Object[] { child.getChildId(), child.getChildName(), child.getHeadIconUrl(), child.getOwnerUserId() });
        }
        updateBatch(INSERT_CHILD, datasList);
    }

    public void removeAllChildList(String ownerUserId) {
        update(DELETE_ALL_CHILD, new Object[] { ownerUserId });
    }

    /**
     * 按保存的顺序返回孩子列表, 返回的是ArrayList
     */
    public List<MyChildList> getAllChildList(String ownerUserId) {
        // The new ArrayList copies the query result into a list the caller can modify.
        return new ArrayList<MyChildList>(query(FIND_ALL_CHILD, new String[] { ownerUserId }, multiRowMapper));
    }

    /**
     * Looks up each column by name rather than by position, so it depends on the column names in
     * FIND_ALL_CHILD, not on their order.
     */
    private MultiRowMapper<MyChildList> multiRowMapper = new MultiRowMapper<MyChildList>() {

        @Override
        public MyChildList mapRow(Cursor cursor, int rowNum) throws SQLException {
            MyChildList child = new MyChildList();
            // Cursor.getColumnIndex returns -1 for an unknown name, so renaming a column in
            // FIND_ALL_CHILD would break this read.
            child.setChildId(cursor.getString(cursor.getColumnIndex("child_id")));
            child.setChildName(cursor.getString(cursor.getColumnIndex("child_name")));
            child.setHeadIconUrl(cursor.getString(cursor.getColumnIndex("head_icon_url")));
            child.setOwnerUserId(cursor.getString(cursor.getColumnIndex("owner_user_id")));
            return child;
        }
    };
}
