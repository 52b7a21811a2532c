/*
 * Stores which classes each child of an owner user is in, one row per child and class pair.
 * batchAddChildClass inserts rows that carry their own owner id, and removeAllChildClass clears
 * one child's classes for one owner.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.MyChildInClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 孩子所在的班级
 */
public class MyChildInClassDao extends BasicDao2 {

    private static final String INSERT_CHILD_CLASS = "INSERT INTO my_child_in_class(child_id,class_id,class_name,owner_user_id) VALUES(?,?,?,?)";

    private static final String DELETE_CHILD_CLASS = "DELETE FROM my_child_in_class WHERE owner_user_id=? AND child_id=?";

    public void batchAddChildClass(List<MyChildInClass> childClasses) {
        // Empty input returns before any SQL.
        if (Validators.isEmpty(childClasses)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (MyChildInClass childClass : childClasses) {
            // Argument order follows INSERT_CHILD_CLASS: child id, class id, class name, owner id.
            datasList.add(new Object[] { childClass.getChildId(), childClass.getClassId(), childClass.getClassName(),
                    childClass.getOwnerUserId() });
        }
        updateBatch(INSERT_CHILD_CLASS, datasList);
    }

    /**
     * 删除一个孩子的所有班级
     */
    public void removeAllChildClass(String ownerUserId, String childId) {
        // Argument order must match DELETE_CHILD_CLASS, owner first and child second, the reverse
        // of the insert's column order.
        update(DELETE_CHILD_CLASS, new Object[] { ownerUserId, childId });
    }
}
