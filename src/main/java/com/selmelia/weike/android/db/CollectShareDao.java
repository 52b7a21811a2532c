/*
 * Stores a user's collected shares in the collect_share table and reads them back, with every
 * delete and list query filtered by user_id. Writes go through BasicDao2's update and updateBatch
 * with positional arguments. Reads go through query with the shared row mapper, which turns each
 * row into a CollectShare. The batch save first reads the user's current rows, deletes each one
 * whose id matches an incoming item, and then inserts the whole incoming list in one batch call.
 */
package com.selmelia.weike.android.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.CollectShare;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CollectShareDao extends BasicDao2 {

    /**
     * Used by getAllCollectShareList. Columns are read by name, so the select must return all
     * thirteen columns, as SELECT * does. The create_time column fills creationTime, and from_type
     * and res_type are read as ints.
     */
    private MultiRowMapper<CollectShare> multiRowMapper = new MultiRowMapper<CollectShare>() {

        public CollectShare mapRow(Cursor cursor, int arg1) throws SQLException {
            CollectShare collectShare = new CollectShare();
            collectShare.setId(cursor.getString(cursor.getColumnIndex("id")));
            collectShare.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));

            collectShare.setAvatarUrl(cursor.getString(cursor.getColumnIndex("avatar_url")));
            collectShare.setContent(cursor.getString(cursor.getColumnIndex("content")));
            collectShare.setFromType(cursor.getInt(cursor.getColumnIndex("from_type")));
            collectShare.setPicTip(cursor.getString(cursor.getColumnIndex("pic_tip")));
            collectShare.setPicUrls(cursor.getString(cursor.getColumnIndex("pic_urls")));
            collectShare.setResType(cursor.getInt(cursor.getColumnIndex("res_type")));
            collectShare.setSoundTimeLength(cursor.getLong(cursor.getColumnIndex("sound_time_length")));
            collectShare.setSourceId(cursor.getString(cursor.getColumnIndex("source_id")));
            collectShare.setSourceName(cursor.getString(cursor.getColumnIndex("source_name")));
            collectShare.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            collectShare.setCreationTime(cursor.getLong(cursor.getColumnIndex("create_time")));
            return collectShare;
        }
    };

    /**
     * The thirteen placeholders bind by position, so the Object arrays built in addOneCollectShare
     * and batchAddCollectShare must keep exactly this column order.
     */
    private static final String INSERT_ONE_COLLECT_SHARE = "INSERT INTO collect_share(id,user_id,avatar_url,content,from_type,pic_tip,pic_urls,res_type,sound_time_length,source_id,source_name,title,create_time)"
            + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Matches on both user_id and id, so a row with the same id under another user is left alone.
     */
    private static final String DELETE_ONE_COLLECT_SHARE = "DELETE FROM collect_share WHERE user_id=? AND id=?";
    private static final String DELETE_ALL_COLLECT_SHARE = "Delete from collect_share WHERE user_id=?";

    private static final String FIND_ALL_COLLECT_SHARE = "SELECT * FROM collect_share WHERE user_id=? order by create_time desc";
    private static final String FIND_ONE_COLLECT_SHARE = "SELECT * FROM collect_share WHERE user_id=? AND id=?";

    /**
     * 添加一条收藏
     */
    public void addOneCollectShare(CollectShare collectShare) {
        // A null entity is ignored. No check is made for an existing row with the same id, unlike
        // the batch path.
        if (collectShare != null) {
            Object[] datas = new Object[] { collectShare.getId(), collectShare.getUserId(), collectShare.getAvatarUrl(), collectShare.getContent(),
                    collectShare.getFromType(), collectShare.getPicTip(), collectShare.getPicUrls(), collectShare.getResType(),
                    collectShare.getSoundTimeLength(), collectShare.getSourceId(), collectShare.getSourceName(), collectShare.getTitle(),
                    collectShare.getCreationTime() };
            update(INSERT_ONE_COLLECT_SHARE, datas);
        }
    }

    /**
     * 批量保存数据
     */
    public void batchAddCollectShare(List<CollectShare> collectShareList, String userId) {
        if (!Validators.isEmpty(collectShareList)) {
            List<Object[]> datasList = new ArrayList<Object[]>();
            // The user's rows are read once before the loop, so this snapshot is not refreshed as
            // rows are deleted or queued.
            List<CollectShare> localCollectList = getAllCollectShareList(userId);
            List<CollectShare> saveList = new ArrayList<CollectShare>();

            // 本地缓存已有该条数据，则删除旧数据，插入新数据
            for (CollectShare collectShare : collectShareList) {
                if (localCollectList != null && localCollectList.size() > 0) {
                    for (CollectShare lc : localCollectList) {
                        // getId() on each incoming item must be non-null, since equals is called
                        // on it. Example: local ids a and b, incoming b and c: b is deleted here,
                        // then b and c are inserted by the batch below, and a stays. Two incoming
                        // items sharing an id are both queued for insert.
                        if (collectShare.getId().equals(lc.getId())) {
                            // Deletes run immediately, one statement each, and are filtered by the
                            // userId argument, while the inserted rows carry each item's own
                            // getUserId().
                            removeOneCollectShare(userId, lc.getId());
                        }
                    }
                }

                Object[] datas = new Object[] { collectShare.getId(), collectShare.getUserId(), collectShare.getAvatarUrl(), collectShare.getContent(),
                        collectShare.getFromType(), collectShare.getPicTip(), collectShare.getPicUrls(), collectShare.getResType(),
                        collectShare.getSoundTimeLength(), collectShare.getSourceId(), collectShare.getSourceName(), collectShare.getTitle(),
                        collectShare.getCreationTime() };
                datasList.add(datas);
            }

            // One batch insert runs after all the deletes. For a null or empty input list the
            // whole block is skipped and nothing is read or written.
            updateBatch(INSERT_ONE_COLLECT_SHARE, datasList);
        }
    }

    /**
     * 根据Id删除一条记录
     */
    public void removeOneCollectShare(String userId, String id) {
        // A null or empty userId or id makes this a no-op.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(id)) {
            update(DELETE_ONE_COLLECT_SHARE, new Object[] { userId, id });
        }
    }

    /**
     * 删除用户下所有的收藏记录
     */
    public void removeUserCollectShare(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            update(DELETE_ALL_COLLECT_SHARE, new Object[] { userId });
        }
    }

    /**
     * 返回用户的收藏记录
     */
    public List<CollectShare> getAllCollectShareList(String userId) {
        // Returns the user's rows newest first by create_time, each built by multiRowMapper.
        return query(FIND_ALL_COLLECT_SHARE, new String[] { userId }, multiRowMapper);
    }
}
