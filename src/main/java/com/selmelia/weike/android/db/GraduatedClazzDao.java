/*
 * Stores the graduated classes of an owner user in graduated_clazz. batchAddGraduatedClazz inserts
 * rows as given, each carrying its own owner id, and removeGraduatedClazzByUserId deletes all rows
 * of one owner. Because the insert is plain, reloading an owner's list without that removal first
 * leaves the old rows in place.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.GraduatedClazz;

import java.util.ArrayList;
import java.util.List;

/**
 * 已毕业班级
 */
public class GraduatedClazzDao extends BasicDao2 {

    private static final String INSERT_GRADUATED_CLAZZ = "INSERT INTO graduated_clazz(id,name,section,graduate_year,owner_user_id) VALUES(?,?,?,?,?)";

    private static final String DELETE_GRADUATED_CLAZZ_BY_USER_ID = "DELETE FROM graduated_clazz WHERE owner_user_id=?";

    public void batchAddGraduatedClazz(List<GraduatedClazz> graduatedClazzs) {
        // Empty input returns without touching the database.
        if (Validators.isEmpty(graduatedClazzs)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (GraduatedClazz clazz : graduatedClazzs) {
            // Values follow the column order of INSERT_GRADUATED_CLAZZ; owner_user_id comes from
            // each entity, not from a parameter.
            datasList.add(new Object[] { clazz.getId(), clazz.getName(), clazz.getSection(), clazz.getGraduateYear(),
                    clazz.getOwnerUserId() });
        }
        updateBatch(INSERT_GRADUATED_CLAZZ, datasList);
    }

    public void removeGraduatedClazzByUserId(String ownerUserId) {
        update(DELETE_GRADUATED_CLAZZ_BY_USER_ID, new Object[] { ownerUserId });
    }
}
