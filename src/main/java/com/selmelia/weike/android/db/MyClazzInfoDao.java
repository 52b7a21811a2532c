/*
 * Changes single fields of a cached class detail row in my_clazz_info; each update is matched by
 * owner user id and class id.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;

/**
 * 我的班级详情
 */
public class MyClazzInfoDao extends BasicDao2 {

    private static final String UPDATE_CLASS_SUBJECT = "UPDATE my_clazz_info SET subject_code=? WHERE owner_user_id=? AND class_id=?";

    private static final String UPDATE_CLASS_USER_NUM = "UPDATE my_clazz_info SET group_user_num=? WHERE owner_user_id=? AND class_id=?";

    /**
     * 修改班级的学科
     */
    public void rechoseClassSubject(String subjectCode, String ownerUserId, String classId) {
        // Only subject_code changes; if no row exists for this owner and class, the table is left
        // unchanged.
        update(UPDATE_CLASS_SUBJECT, new Object[] { subjectCode, ownerUserId, classId });
    }

    /**
     * 修改班级的人数
     */
    public void updateClassUserNum(String groupUserNum, String ownerUserId, String classId) {
        // groupUserNum is bound as the given String, not converted to a number.
        update(UPDATE_CLASS_USER_NUM, new Object[] { groupUserNum, ownerUserId, classId });
    }
}
