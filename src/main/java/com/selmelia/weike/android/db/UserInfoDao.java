/*
 * Stores one user's profile as a row of user_info keyed by user_id, using the query and update
 * helpers inherited from BasicDao2. The public method counts rows for the id and then runs either
 * an UPDATE or an INSERT, so callers need not know beforehand whether the row exists.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.SingleRowMapper;
import com.selmelia.weike.android.entity.UserInfo;

import java.sql.SQLException;

/**
 * 用户的个人资料
 */
public class UserInfoDao extends BasicDao2 {

    private static final String INSERT_INFO = "INSERT INTO user_info(user_id,name,head_icon_url,weike_id,sex,phone,owner_type,sub_infos,ext_infos)"
            + " VALUES(?,?,?,?,?,?,?,?,?)";

    private static final String UPDATE_INFO = "UPDATE user_info SET name=?,head_icon_url=?,weike_id=?,sex=?,phone=?,owner_type=?,sub_infos=?,ext_infos=?"
            + " WHERE user_id=?";

    private static final String FIND_INFO_COUNT = "SELECT COUNT(*) FROM user_info WHERE user_id=?";

    /**
     * 已保存的用户资料更新, 没有时添加
     */
    public void updateOrInsertOneInfo(UserInfo userInfo) {
        // COUNT(*) yields exactly one row even when nothing matches, and mapRow reads its first
        // column, so count is 0 for a user not stored yet and the INSERT branch is taken.
        int count = query(FIND_INFO_COUNT, new String[] { userInfo.getUserId() }, new SingleRowMapper<Integer>() {

            @Override
            public Integer mapRow(Cursor cursor) throws SQLException {
                return cursor.getInt(0);
            }
        });

        // Any positive count takes the UPDATE path, which rewrites every row whose user_id
        // matches.
        if (count > 0) {
            // Arguments follow the SET list, with user_id last to fill the WHERE placeholder;
            // INSERT_INFO puts user_id first, so the two arrays must not be swapped.
            update(UPDATE_INFO, new Object[] { userInfo.getName(), userInfo.getHeadIconUrl(), userInfo.getWeikeId(), userInfo.getSex(),
                    userInfo.getPhone(), userInfo.getOwnerType(), userInfo.getSubInfos(), userInfo.getExtInfos(), userInfo.getUserId() });
        } else {
            update(INSERT_INFO, new Object[] { userInfo.getUserId(), userInfo.getName(), userInfo.getHeadIconUrl(), userInfo.getWeikeId(),
                    userInfo.getSex(), userInfo.getPhone(), userInfo.getOwnerType(), userInfo.getSubInfos(), userInfo.getExtInfos() });
        }
    }
}
