/*
 * Keeps an owner user's class list in my_clazz_list. batchAddOneClassList inserts rows that carry
 * their own owner id, and removeAllClassList deletes all of one owner's rows. With a plain insert,
 * replacing a list needs the removal first.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.MyClazzList;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级列表
 */
public class MyClazzListDao extends BasicDao2 {

    private static final String INSERT_CLASS = "INSERT INTO my_clazz_list(class_id,class_name,class_head,owner_user_id) VALUES(?,?,?,?)";

    private static final String DELETE_ALL_CLASS = "DELETE FROM my_clazz_list WHERE owner_user_id=?";

    public void batchAddOneClassList(List<MyClazzList> clazzList) {
        // Empty input returns without a batch.
        if (Validators.isEmpty(clazzList)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (MyClazzList clazz : clazzList) {
            // Order follows INSERT_CLASS: class id, name, head, owner id.
            datasList.add(new Object[] { clazz.getClassId(), clazz.getClassName(), clazz.getClassHead(), clazz.getOwnerUserId() });
        }
        updateBatch(INSERT_CLASS, datasList);
    }

    public void removeAllClassList(String ownerUserId) {
        update(DELETE_ALL_CLASS, new Object[] { ownerUserId });
    }
}
