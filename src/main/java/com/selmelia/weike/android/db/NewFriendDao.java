/*
 * Counts the friend requests of an owner user in new_friend that are in a given read state.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.SingleRowMapper;

import java.sql.SQLException;

/**
 * 新的好友申请
 */
public class NewFriendDao extends BasicDao2 {

    private static final String FIND_COUNT_BY_READ_STATE = "SELECT COUNT(*) FROM new_friend WHERE owner_user_id=? AND read_state=?";

    /**
     * 用户的好友申请中处于readState状态的条数, 0为未读
     */
    public int findUnreadCount(String ownerUserId, int readState) {
        // readState is bound through String.valueOf because the query arguments are a String
        // array, so for example 0 becomes "0". The mapper reads the single COUNT(*) column.
        return query(FIND_COUNT_BY_READ_STATE, new String[] { ownerUserId, String.valueOf(readState) }, new SingleRowMapper<Integer>() {

            @Override
            public Integer mapRow(Cursor cursor) throws SQLException {
                return cursor.getInt(0);
            }
        });
    }
}
