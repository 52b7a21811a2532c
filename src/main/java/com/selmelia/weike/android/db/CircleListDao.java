/*
 * Caches a user's circle list in a local table, with is_space separating the personal space from
 * joined circles. Rows are filtered and deleted by owner_id. A refresh can therefore clear the
 * joined circles with removeAllNotSpaceCircle and insert the new set with addBatchCircle, while
 * the space rows stay. Reads return the most recent shares first through a shared row mapper.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.MyCircle;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的圈子列表, is_space为1的是个人空间, 为0的是加入的圈子
 */
public class CircleListDao extends BasicDao2 {

    /**
     * These ten columns must stay in the same order as the value array built in addBatchCircle.
     */
    private static final String INSERT_CIRCLE = "INSERT INTO circle_list(id,name,is_space,head_icon,allow_send_topic,owner_id,updatestamp,share_time,summary,un_read_status)"
            + " VALUES(?,?,?,?,?,?,?,?,?,?)";

    private static final String FIND_CIRCLE_BY_SPACE = "SELECT id,name,is_space,head_icon,allow_send_topic,owner_id,updatestamp,share_time,summary,un_read_status"
            + " FROM circle_list WHERE owner_id=? AND is_space=? order by share_time desc";

    private static final String DELETE_NOT_SPACE_CIRCLE = "DELETE FROM circle_list WHERE owner_id=? AND is_space=0";

    /**
     * onlySpace为true时只取个人空间, 为false时只取圈子
     */
    public List<MyCircle> getCircleListOnlySpaceOrNotByUserId(String ownerUserId, boolean onlySpace) {
        // The flag becomes "1" when asking for spaces and "0" when asking for joined circles.
        return query(FIND_CIRCLE_BY_SPACE, new String[] { ownerUserId, onlySpace ? "1" : "0" }, multiRowMapper);
    }

    public void removeAllNotSpaceCircle(String ownerUserId) {
        // Only rows with is_space 0 are removed; the owner's space rows stay.
        update(DELETE_NOT_SPACE_CIRCLE, new Object[] { ownerUserId });
    }

    public void addBatchCircle(List<MyCircle> circleList) {
        // An empty or null list returns before any write.
        if (Validators.isEmpty(circleList)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (MyCircle circle : circleList) {
            datasList.add(new Object[] { circle.getId(), circle.getName(), circle.getIsSpace(), circle.getHeadIcon(),
                    circle.getAllowSendTopic(), circle.getOwner_id(), circle.getUpdatestamp(), circle.getShareTime(),
                    circle.getSummary(), circle.getUnReadStatus() });
        }
        updateBatch(INSERT_CIRCLE, datasList);
    }

    private MultiRowMapper<MyCircle> multiRowMapper = new MultiRowMapper<MyCircle>() {

        @Override
        public MyCircle mapRow(Cursor cursor, int rowNum) throws SQLException {
            MyCircle circle = new MyCircle();
            circle.setId(cursor.getString(cursor.getColumnIndex("id")));
            circle.setName(cursor.getString(cursor.getColumnIndex("name")));
            circle.setIsSpace(cursor.getInt(cursor.getColumnIndex("is_space")));
            circle.setHeadIcon(cursor.getString(cursor.getColumnIndex("head_icon")));
            circle.setAllowSendTopic(cursor.getInt(cursor.getColumnIndex("allow_send_topic")));
            circle.setOwner_id(cursor.getString(cursor.getColumnIndex("owner_id")));
            circle.setUpdatestamp(cursor.getLong(cursor.getColumnIndex("updatestamp")));
            // share_time is read as a long; it is also the column that sets the list order.
            circle.setShareTime(cursor.getLong(cursor.getColumnIndex("share_time")));
            circle.setSummary(cursor.getString(cursor.getColumnIndex("summary")));
            circle.setUnReadStatus(cursor.getInt(cursor.getColumnIndex("un_read_status")));
            return circle;
        }
    };
}
