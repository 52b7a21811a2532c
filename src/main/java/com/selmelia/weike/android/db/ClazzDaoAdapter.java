/*
 * Caches the logged-in user's classes in the clazz table, keyed by class id together with user id.
 * addOrModifyClazz upserts each class by counting matching rows first and then choosing an update
 * or an insert. updateClazzIcon matches by class id alone, so it changes that class's row under
 * every user.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.SingleRowMapper;
import com.selmelia.weike.android.entity.Clazz;

import java.sql.SQLException;

/**
 * 登录用户所在的班级
 */
public class ClazzDaoAdapter extends BasicDao2 {

    private static final String INSERT_CLAZZ = "INSERT INTO clazz(id,user_id,name,clazz_icon_url,school_name,subject_name) VALUES(?,?,?,?,?,?)";

    private static final String UPDATE_CLAZZ = "UPDATE clazz SET name=?,clazz_icon_url=?,school_name=?,subject_name=? WHERE id=? AND user_id=?";

    private static final String UPDATE_CLAZZ_ICON = "UPDATE clazz SET clazz_icon_url=? WHERE id=?";

    private static final String FIND_CLAZZ_COUNT = "SELECT COUNT(*) FROM clazz WHERE id=? AND user_id=?";

    /**
     * 用户已有的班级更新, 没有的添加
     */
    public void addOrModifyClazz(String userId, Clazz... clazzs) {
        for (Clazz clazz : clazzs) {
            // Counts rows for this class id and user id pair; the mapper reads the single count
            // column.
            int count = query(FIND_CLAZZ_COUNT, new String[] { clazz.getId(), userId }, new SingleRowMapper<Integer>() {

                @Override
                public Integer mapRow(Cursor cursor) throws SQLException {
                    return cursor.getInt(0);
                }
            });
            // A count of 0 means this user has no row for the class yet, so it is inserted;
            // otherwise the existing row's fields are overwritten.
            if (count > 0) {
                update(UPDATE_CLAZZ, new Object[] { clazz.getName(), clazz.getClazzIconUrl(), clazz.getSchoolName(),
                        clazz.getSubjectName(), clazz.getId(), userId });
            } else {
                // Argument order must follow the columns of INSERT_CLAZZ, where the keys come
                // first, unlike UPDATE_CLAZZ where they come last.
                update(INSERT_CLAZZ, new Object[] { clazz.getId(), userId, clazz.getName(), clazz.getClazzIconUrl(),
                        clazz.getSchoolName(), clazz.getSubjectName() });
            }
        }
    }

    /**
     * 修改班级头像, 所有用户下的该班级都会修改
     */
    public void updateClazzIcon(String clazzId, String iconUrl) {
        update(UPDATE_CLAZZ_ICON, new Object[] { iconUrl, clazzId });
    }
}
