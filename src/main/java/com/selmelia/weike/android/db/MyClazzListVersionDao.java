/*
 * Stores a version value for each owner's class list in my_clazz_list_version. Rows are added in a
 * batch and removed per owner. The insert does not replace, so setting a new version means calling
 * removeClassListVersion before adding.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.MyClazzListVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级列表的版本
 */
public class MyClazzListVersionDao extends BasicDao2 {

    private static final String INSERT_VERSION = "INSERT INTO my_clazz_list_version(owner_user_id,version) VALUES(?,?)";

    private static final String DELETE_VERSION = "DELETE FROM my_clazz_list_version WHERE owner_user_id=?";

    public void batchAddClassListVersion(List<MyClazzListVersion> versions) {
        // Empty input returns before any SQL.
        if (Validators.isEmpty(versions)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (MyClazzListVersion version : versions) {
            // Owner id first, then version, matching INSERT_VERSION.
            datasList.add(new Object[] { version.getOwnerUserId(), version.getVersion() });
        }
        updateBatch(INSERT_VERSION, datasList);
    }

    public void removeClassListVersion(String ownerUserId) {
        update(DELETE_VERSION, new Object[] { ownerUserId });
    }
}
