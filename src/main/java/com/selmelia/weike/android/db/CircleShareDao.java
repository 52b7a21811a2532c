/*
 * Caches circle posts for each circle and each owner_user_id, so every account used on the device
 * keeps its own rows. A single COLUMNS string drives both the insert and the select, and
 * addBatchShare and the row mapper follow the same 34 columns. A refresh can delete an owner's
 * rows for a circle with removeCircleByUserId, insert the new batch, and read it back newest first
 * by creation time. removeById drops a single post.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.CircleShare;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子分享, 按 owner_user_id 区分本机登录过的用户
 */
public class CircleShareDao extends BasicDao2 {

    /**
     * A column added here also needs a placeholder in INSERT_SHARE, a value at the same position
     * in addBatchShare, and a setter call in the mapper.
     */
    private static final String COLUMNS = "id,circle_id,user_id,words,pics,sounds,share_type,creation_time,real_name,head_icon_url,time_length,pics_tip,status,"
            + "doc_id,doc_name,doc_type,doc_size,doc_path,public_id,title,remark,link_url,square_pic,comment_num,praise_num,praise,comment_data,praise_data,"
            + "owner_user_id,local_data,sign_count,sign_status,sign_switch,share_source";

    private static final String INSERT_SHARE = "INSERT INTO circle_share(" + COLUMNS + ")"
            + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String FIND_SHARE_BY_CIRCLE_ID = "SELECT " + COLUMNS
            + " FROM circle_share WHERE circle_id=? AND owner_user_id=? order by creation_time desc";

    /**
     * The placeholders take the owner first and then the circle, and removeCircleByUserId passes
     * them in that order.
     */
    private static final String DELETE_SHARE_BY_USER_ID = "DELETE FROM circle_share WHERE owner_user_id=? AND circle_id=?";

    private static final String DELETE_SHARE_BY_ID = "DELETE FROM circle_share WHERE id=?";

    /**
     * 删除用户在圈子下缓存的分享
     */
    public void removeCircleByUserId(String ownerUserId, String circleId) {
        update(DELETE_SHARE_BY_USER_ID, new Object[] { ownerUserId, circleId });
    }

    /**
     * 用户在圈子下缓存的分享, 新的在前
     */
    public List<CircleShare> getCircleListById(String circleId, String ownerUserId) {
        // The arguments follow this query's placeholders: circle id first, then owner, the reverse
        // of the order used by the delete.
        return query(FIND_SHARE_BY_CIRCLE_ID, new String[] { circleId, ownerUserId }, multiRowMapper);
    }

    public void removeById(String id) {
        // Matches on id alone, so the row goes no matter which owner_user_id it was cached under.
        update(DELETE_SHARE_BY_ID, new Object[] { id });
    }

    public void addBatchShare(List<CircleShare> shareList) {
        // An empty or null list returns without touching the table.
        if (Validators.isEmpty(shareList)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (CircleShare share : shareList) {
            // Values follow COLUMNS exactly, 34 in all; local_data is stored as 1 or 0.
            datasList.add(new Object[] { share.getId(), share.getCircleId(), share.getUserId(), share.getWords(), share.getPics(),
                    share.getSounds(), share.getShareType(), share.getCreationTime(), share.getRealName(), share.getHeadIconUrl(),
                    share.getTimeLength(), share.getPicsTip(), share.getStatus(), share.getDocId(), share.getDocName(),
                    share.getDocType(), share.getDocSize(), share.getDocPath(), share.getPublicId(), share.getTitle(),
                    share.getRemark(), share.getLinkUrl(), share.getSquarePic(), share.getCommentNum(), share.getPraiseNum(),
                    share.getPraise(), share.getCommentData(), share.getPraiseData(), share.getOwnerUserId(),
                    share.isLocalData() ? 1 : 0, share.getSignCount(), share.getSignStatus(), share.getSignSwitch(),
                    share.getShareSource() });
        }
        updateBatch(INSERT_SHARE, datasList);
    }

    /**
     * Columns are looked up by name, so the mapper does not depend on the select order, but each
     * name it reads must appear in COLUMNS.
     */
    private MultiRowMapper<CircleShare> multiRowMapper = new MultiRowMapper<CircleShare>() {

        @Override
        public CircleShare mapRow(Cursor cursor, int rowNum) throws SQLException {
            CircleShare share = new CircleShare();
            share.setId(cursor.getString(cursor.getColumnIndex("id")));
            share.setCircleId(cursor.getString(cursor.getColumnIndex("circle_id")));
            share.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
            share.setWords(cursor.getString(cursor.getColumnIndex("words")));
            share.setPics(cursor.getString(cursor.getColumnIndex("pics")));
            share.setSounds(cursor.getString(cursor.getColumnIndex("sounds")));
            share.setShareType(cursor.getInt(cursor.getColumnIndex("share_type")));
            share.setCreationTime(cursor.getLong(cursor.getColumnIndex("creation_time")));
            share.setRealName(cursor.getString(cursor.getColumnIndex("real_name")));
            share.setHeadIconUrl(cursor.getString(cursor.getColumnIndex("head_icon_url")));
            share.setTimeLength(cursor.getInt(cursor.getColumnIndex("time_length")));
            share.setPicsTip(cursor.getString(cursor.getColumnIndex("pics_tip")));
            share.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            share.setDocId(cursor.getString(cursor.getColumnIndex("doc_id")));
            share.setDocName(cursor.getString(cursor.getColumnIndex("doc_name")));
            share.setDocType(cursor.getInt(cursor.getColumnIndex("doc_type")));
            share.setDocSize(cursor.getString(cursor.getColumnIndex("doc_size")));
            share.setDocPath(cursor.getString(cursor.getColumnIndex("doc_path")));
            share.setPublicId(cursor.getString(cursor.getColumnIndex("public_id")));
            share.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            share.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
            share.setLinkUrl(cursor.getString(cursor.getColumnIndex("link_url")));
            share.setSquarePic(cursor.getString(cursor.getColumnIndex("square_pic")));
            share.setCommentNum(cursor.getInt(cursor.getColumnIndex("comment_num")));
            share.setPraiseNum(cursor.getInt(cursor.getColumnIndex("praise_num")));
            share.setPraise(cursor.getInt(cursor.getColumnIndex("praise")));
            share.setCommentData(cursor.getString(cursor.getColumnIndex("comment_data")));
            share.setPraiseData(cursor.getString(cursor.getColumnIndex("praise_data")));
            share.setOwnerUserId(cursor.getString(cursor.getColumnIndex("owner_user_id")));
            // Any value other than 1 reads back as false.
            share.setLocalData(cursor.getInt(cursor.getColumnIndex("local_data")) == 1);
            share.setSignCount(cursor.getInt(cursor.getColumnIndex("sign_count")));
            share.setSignStatus(cursor.getInt(cursor.getColumnIndex("sign_status")));
            share.setSignSwitch(cursor.getInt(cursor.getColumnIndex("sign_switch")));
            share.setShareSource(cursor.getString(cursor.getColumnIndex("share_source")));
            return share;
        }
    };
}
