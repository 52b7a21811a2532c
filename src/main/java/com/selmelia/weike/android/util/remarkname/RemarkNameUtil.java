/*
 * Returns the remark name the current user saved for another user, looked up through the database
 * DAO, and otherwise returns the given name.
 */
package com.selmelia.weike.android.util.remarkname;

import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.db.DBManager;

/**
 * 备注名：用户给其他人设置了备注名时显示备注名
 */
public abstract class RemarkNameUtil {

    /**
     * @param ownerUserId 当前用户
     * @param targetUserId 被显示的用户
     * @param name 被显示用户的名字
     * @return 有备注名时返回备注名，否则返回name
     */
    public static String getShowName(String ownerUserId, String targetUserId, String name) {
        // Without both ids no lookup is made, and the plain name is returned unchanged.
        if (Validators.isEmpty(ownerUserId) || Validators.isEmpty(targetUserId)) {
            return name;
        }
        String remark = DBManager.getNameRemarkDao().findRemark(ownerUserId, targetUserId);
        // A null or empty remark counts as none, so the original name is used.
        return Validators.isEmpty(remark) ? name : remark;
    }
}
