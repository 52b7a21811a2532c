/*
 * Keeps one shared row per user in etoh_user, holding the name and head icon used by all contact
 * lists. addOrModifyEtohUsers collects the distinct ids of a batch and asks getExistUserIds which
 * are already stored. It then splits the batch into updates and inserts, run as two batches.
 * getExistUserIds builds IN queries in chunks of MAX_ARGS placeholders and merges their results.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.EtohUser;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用户基本信息, 各通讯录共用
 */
public class EtohUserDaoAdapter extends BasicDao2 {

    private static final String INSERT_USER = "INSERT INTO etoh_user(user_id,name,head_icon_url,owner_type) VALUES(?,?,?,?)";

    /**
     * Only name and icon change on update; owner_type keeps the value from the first insert.
     */
    private static final String UPDATE_USER = "UPDATE etoh_user SET name=?,head_icon_url=? WHERE user_id=?";

    private static final String FIND_USER_ID_IN = "SELECT user_id FROM etoh_user WHERE user_id IN ";

    /**
     * Most placeholders bound in one IN query.
     */
    private static final int MAX_ARGS = 500;

    /**
     * 已保存的用户更新姓名和头像, 未保存的添加
     */
    public void addOrModifyEtohUsers(List<EtohUser> userList) {
        if (Validators.isEmpty(userList)) {
            return;
        }

        // The set drops repeated ids so each one is bound only once in the existence query.
        Set<String> userIds = new HashSet<String>();
        for (EtohUser user : userList) {
            userIds.add(user.getUserId());
        }
        Set<String> existIds = getExistUserIds(userIds);

        List<Object[]> updateList = new ArrayList<Object[]>();
        List<Object[]> insertList = new ArrayList<Object[]>();
        for (EtohUser user : userList) {
            // Example: a batch of users A, B, B where only A is stored gives one update for A and
            // one insert for B. Because B is then added to existIds, the second B becomes an
            // update instead of a second insert.
            if (existIds.contains(user.getUserId())) {
                updateList.add(new Object[] { user.getName(), user.getHeadIconUrl(), user.getUserId() });
            } else {
                insertList.add(new Object[] { user.getUserId(), user.getName(), user.getHeadIconUrl(), user.getOwnerType() });
                // 同一批里重复的用户只添加一次
                existIds.add(user.getUserId());
            }
        }
        // Updates run before inserts; either list may be empty, for example when every user
        // already exists.
        updateBatch(UPDATE_USER, updateList);
        updateBatch(INSERT_USER, insertList);
    }

    /**
     * 返回给定用户中已保存的用户id
     */
    public Set<String> getExistUserIds(Set<String> userIds) {
        Set<String> existIds = new HashSet<String>();
        if (Validators.isEmpty(userIds)) {
            return existIds;
        }

        // 每次查询的参数个数不超过SQLite的上限
        List<String> idList = new ArrayList<String>(userIds);
        // Example: 1,200 ids give three queries over the ranges [0,500), [500,1000) and
        // [1000,1200).
        for (int start = 0; start < idList.size(); start += MAX_ARGS) {
            List<String> subList = idList.subList(start, Math.min(start + MAX_ARGS, idList.size()));
            StringBuilder sql = new StringBuilder(FIND_USER_ID_IN).append("(");
            for (int i = 0; i < subList.size(); i++) {
                // Emits one placeholder per id, separated by commas, for example "(?,?,?)" for
                // three ids.
                sql.append(i == 0 ? "?" : ",?");
            }
            sql.append(")");

            existIds.addAll(query(sql.toString(), subList.toArray(new String[subList.size()]), userIdMapper));
        }
        return existIds;
    }

    /**
     * Maps the first column of each row, user_id, to a String.
     */
    private MultiRowMapper<String> userIdMapper = new MultiRowMapper<String>() {

        @Override
        public String mapRow(Cursor cursor, int rowNum) throws SQLException {
            return cursor.getString(0);
        }
    };
}
