/*
 * Persists class-circle shares in the local appstore_group_share table and reads them back as
 * GroupShare objects, using the insert, delete, update and query helpers inherited from BasicDao2.
 * Several write methods take a share whose id and group id are comma-separated lists, and they
 * turn it into one row per id after deleting any row that already has that id. Reads turn cursor
 * columns into GroupShare objects, either with inline mappers or with the shared MMultiRowMapper.
 * getClassCircleListById joins the pieces: it loads a group's rows, parses the JSON held in their
 * data column through ClassCircleHelper, merges the result with local rows and returns display
 * items, newest first.
 */
package com.selmelia.weike.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.db.callback.SingleRowMapper;
import com.selmelia.andframe.bigapple.db.helper.SqlCreator;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleHelper;
import com.selmelia.weike.android.adapter.clazzcircle.ClassCircleItem;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.enums.ShareStatusEnum;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 班级圈类
 *
 */
public class GroupShareDaoAdapter extends BasicDao2 {

    /**
     * Base statement with no WHERE clause. removeById adds the id condition through SqlCreator, so
     * this is never run on its own here.
     */
    private static final String DELETE_SHARE = "DELETE FROM appstore_group_share";

    /**
     * Selects owner_user_id, which MMultiRowMapper reads. Any query that this mapper serves must
     * include that column.
     */
    private static final String FIND_GROUP_SHARE_BY_ID = "SELECT id, group_id, user_id, words, pics, pictures, sounds, share_type, creation_time, time_length, picsTip, status, realName, headIconUrl, data, doc_id, doc_name, doc_type, doc_size, doc_path, owner_user_id, publicId, vote_text, title, remark, linkUrl, squarePic, shareSource, videoUrl,urgent"
            + " FROM appstore_group_share WHERE id = ?";

    /**
     * Ends in "WHERE group_id = ?" so callers can append further "and ..." conditions and an ORDER
     * BY. It does not select owner_user_id, so it cannot be used with MMultiRowMapper.
     */
    private static final String FIND_SHARE_DATA = "SELECT id, group_id, user_id, words, pics, pictures, sounds, share_type, creation_time, time_length, picsTip, status, realName, headIconUrl, data, doc_id, doc_name, doc_type, doc_size, doc_path, publicId,vote_text, title, remark, linkUrl, squarePic, shareSource, videoUrl,urgent "
            + " FROM appstore_group_share WHERE group_id = ?";

    private static final String UPDATE_DATA_BY_ID = "UPDATE appstore_group_share SET data=? WHERE id=?";

    private static final String UPDATE_STATUS_BY_ID = "UPDATE appstore_group_share SET status=? WHERE id=?";

    private static final String UPDATE_PICS_BY_ID = "UPDATE appstore_group_share SET pics=? WHERE id=?";

    /**
     * Has no WHERE clause. getGroupShareId adds the id filter through SqlCreator.
     */
    private static final String FIND_DATA_SHARE = "SELECT id,group_id, user_id, words, pics, pictures, sounds, share_type, creation_time, time_length, picsTip, status, realName, headIconUrl, data,doc_id, doc_name, doc_type, doc_size, doc_path, publicId, vote_text, title, remark, linkUrl, squarePic, shareSource, videoUrl,urgent "
            + " FROM appstore_group_share";

    /**
     * Keeps rows for one group and one user whose status is 1 or 2, or whose status is 3 and whose
     * data is an empty string, newest first. The parameters bind in order: group id, then user id.
     */
    private static final String FIND_GROUP_SHARE_BY_GROUPID = "SELECT id, group_id, user_id, words, pics, pictures, sounds, share_type, creation_time, time_length, picsTip, status, realName, headIconUrl, data, doc_id, doc_name, doc_type, doc_size, doc_path, owner_user_id, publicId, vote_text, title, remark, linkUrl, squarePic, shareSource, videoUrl,urgent "
            + " FROM appstore_group_share WHERE group_id=? AND ((status=3 AND data=='') OR status IN (1,2)) AND user_id=? order by creation_time desc";

    /**
     * Matches the given owner or the fixed owner literal in the query. Unlike the other queries,
     * it selects none of the doc_* columns.
     */
    private static final String FIND_GROUP_SHARE_BY_OWNERUSERID = "SELECT id, group_id, user_id, words, pics, pictures, sounds, share_type, creation_time, time_length, picsTip, status, realName, headIconUrl, data, owner_user_id, publicId, vote_text,title, remark, linkUrl, squarePic, shareSource, videoUrl,urgent "
            + " FROM appstore_group_share WHERE group_id=? AND (owner_user_id=? OR owner_user_id='00000000000000000000000000000000') order by creation_time desc";

    private static final String FIND_GROUP_SHARE = "SELECT id, group_id, user_id, words, pics, pictures, sounds, share_type, creation_time, time_length, picsTip, status, realName, headIconUrl, data, owner_user_id, publicId, vote_text,title, remark, linkUrl, squarePic, shareSource, videoUrl,urgent "
            + " FROM appstore_group_share WHERE group_id=? order by creation_time desc";

    /**
     * 添加记录
     * 
     *
     * @param share
     */
    public void addShare(GroupShare share) {
        // A null share or an empty id does nothing, so the insert never runs without a key.
        if (share != null) {
            if(!Validators.isEmpty(share.getId())) {
                insert("appstore_group_share", null, share.toContentValues());
            }
        }
    }
    /**
     * Works as a replace: any row with the same id is deleted before the insert. Calling it twice
     * therefore leaves one row, not two.
     */
    public void addShareIfNotExists(GroupShare share) {
        if (share != null) {
            if (!Validators.isEmpty(share.getId())) {
                removeById(share.getId());
                insert("appstore_group_share", null, share.toContentValues());
            }
        }
    }

    /**
     * 添加多个id的记录
     * @param share
     */
    public void addShareMayBatch(GroupShare share){
        // The id and group id are split in parallel, so groupId must hold at least as many entries
        // as id. For example, id "a,b" with groupId "g1,g2" gives rows (a,g1) and (b,g2).
        // commons-lang split drops empty tokens, so "a,,b" yields two ids.
        if(share != null && !Validators.isEmpty(share.getId())){
            String []idArray = StringUtils.split(share.getId(), ",");
            for(String id : idArray){
                // All old rows are removed before any insert, so ids repeated in the list end up
                // as repeated inserts of the same id.
                removeById(id);
            }
            String []groupArray = StringUtils.split(share.getGroupId(), ",");
            int length = idArray.length;
            for(int i=0; i<length; i++){
                // A fresh ContentValues is built for each row, so the id and group_id overrides
                // never leak from one row to the next.
                ContentValues cv = share.toContentValues();
                cv.put("id", idArray[i]);
                cv.put("group_id", groupArray[i]);
                insert("appstore_group_share", null, cv);
            }
        }
    }

    /**
     * Runs the same delete-then-insert steps as addShareMayBatch, with the same rule that groupId
     * must have an entry for each id.
     */
    public void addShareMayBatchIfNotExists(GroupShare share) {
        if (share != null) {
            if(!Validators.isEmpty(share.getId())) {
                String []idArray = StringUtils.split(share.getId(), ",");
                for(String id : idArray){
                    removeById(id);
                }
                String []groupArray = StringUtils.split(share.getGroupId(), ",");
                int length = idArray.length;
                for(int i=0; i<length; i++){
                    ContentValues cv = share.toContentValues();
                    cv.put("id", idArray[i]);
                    cv.put("group_id", groupArray[i]);
                    insert("appstore_group_share", null, cv);
                }
            }
        }
    }

    /**
     * 添加多个id的记录，此方法支持给定ownerUserId
     * @param share
     * @param ownerUserId
     */
    public void addShareDataIfNotExists(GroupShare share, String ownerUserId) {
        // Also requires a non-empty ownerUserId, since that value is passed to the JSON encoding
        // that fills the row.
        if (share != null && !Validators.isEmpty(share.getId()) && !Validators.isEmpty(ownerUserId)) {
             String []idArray = StringUtils.split(share.getId(), ",");
             for(String id : idArray){
                 removeById(id);
             }
             String []groupArray = StringUtils.split(share.getGroupId(), ",");
             int length = idArray.length;
             for(int i=0; i<length; i++){
                 // Encodes the original share on each pass, then overrides id and group_id on the
                 // resulting values.
                 GroupShare groupShare = ClassCircleHelper.codeGroupShareToJsonStr(share, ownerUserId);
                 ContentValues cv = groupShare.toContentValues();
                 cv.put("id", idArray[i]);
                 cv.put("group_id", groupArray[i]);
                 // urgent is taken from the input share, not from the encoded copy, so the stored
                 // row keeps the caller's value.
                 cv.put("urgent", share.getUrgent());
                 insert("appstore_group_share", null, cv);
             }
        }
    }

    /**
     * 批量添加记录
     * 
     *
     * @param shareList
     */
    public void addBatchShare(List<GroupShare> shareList) {
        // A null or empty list returns at once, without calling insertBatch.
        if (Validators.isEmpty(shareList)) {
            return;
        }

        // Each share becomes its own ContentValues, and all of them go to insertBatch in one call.
        // No split on comma-separated ids happens here.
        List<ContentValues> datasList = new ArrayList<ContentValues>();
        for (GroupShare groupShare : shareList) {
            datasList.add(groupShare.toContentValues());
        }

        insertBatch("appstore_group_share", null, datasList);
    }

    /**
     * 删除所有数据
     */
    public void removeShare() {
        // Null selection and args delete every row in the table.
        delete("appstore_group_share", null, null);
    }

    /**
     * 删除群下已成功的数据
     * 
     *
     * @param groupId
     */
    public void removeShareByGroupId(String groupId) {
        if (!Validators.isEmpty(groupId)) {
            // Only rows in the group whose status equals ShareStatusEnum.SUCCESS are deleted. The
            // enum value is concatenated into the SQL as a number, and only groupId is bound.
            delete("appstore_group_share", "group_id=? and status==" + ShareStatusEnum.SUCCESS.getValue(), new String[] {groupId});
        }
    }

    /**
     * 删除群下指定ownerUserId及空ownerUserId的已成功数据
     * 
     *
     * @param groupId
     * @param ownerUserId
     */
    public void removeShareByOwnerUserId(String groupId, String ownerUserId) {
        if (!Validators.isEmpty(groupId) && !Validators.isEmpty(ownerUserId)) {
            // Deletes successful rows in the group that belong to the given owner or that carry
            // the fixed owner literal. The parameters bind in order: groupId, then ownerUserId.
            delete("appstore_group_share",
                    "group_id=? and (owner_user_id=? OR owner_user_id='00000000000000000000000000000000') and status==" + ShareStatusEnum.SUCCESS.getValue(),
                    new String[] {groupId, ownerUserId});
        }
    }

    /**
     * 删除指定id
     * 
     *
     * @param shareId
     */
    public void removeById(String shareId) {
        // An empty id is ignored. The delete statement built by SqlCreator runs through update,
        // because it returns no rows.
        if (!Validators.isEmpty(shareId)) {
            SqlCreator sqlCreator = new SqlCreator(DELETE_SHARE, false);
            sqlCreator.and("id = ?", shareId, true);

            update(sqlCreator.getSQL(), sqlCreator.getArgs());
        }
    }

    /**
     * 修改状态
     * 
     *
     * @param status
     * @param shareId
     */
    public void modifyShareStatus(int status, String shareId) {
        if (!Validators.isEmpty(shareId)) {
            // The status goes in as an Integer in the Object array, and the id binds second to
            // match the order of the placeholders.
            update(UPDATE_STATUS_BY_ID, new Object[] {status, shareId});
        }
    }

    public void modifyShareStatusMayBatch(int status ,String shareIdStr) {
        if (!Validators.isEmpty(shareIdStr)) {
            // For example, "a,b" with status 2 gives two argument arrays, {2,"a"} and {2,"b"},
            // which are run against UPDATE_STATUS_BY_ID in one updateBatch call.
            String []idArray = StringUtils.split(shareIdStr, ",");
            List<Object[]> dataList = new ArrayList<Object[]>();
            for(String id : idArray){
                dataList.add(new Object[] {status, id});
            }
            updateBatch(UPDATE_STATUS_BY_ID, dataList);
        }
    }

    /**
     * 修改pics
     * 
     *
     * @param shareId
     * @param data
     */
    public void modifySharePics(String shareId, String data) {
        if (!Validators.isEmpty(shareId)) {
            // Passing a null data value still runs the update. The string array binds data first
            // and the id second.
            update(UPDATE_PICS_BY_ID, new String[] {data, shareId});
        }
    }

    /**
     * 修改数据
     * 
     *
     * @param shareId
     * @param data
     */
    public void modifyShareData(String shareId, String data) {
        if (!Validators.isEmpty(shareId)) {
            // Overwrites the data column only. The other columns of the row stay as they were.
            update(UPDATE_DATA_BY_ID, new String[] {data, shareId});
        }
    }

    /**
     * 设置groupshare的id与data
     * 
     *
     * @param share
     * @param ownerUserId
     */
    public void modifyShareData(GroupShare share,String ownerUserId) {
        if (share != null) {
            // The share's id must be set, because the split result is read straight away. groupId
            // must have at least as many entries as id.
            String []idArray = StringUtils.split(share.getId(), ",");
            String []groupArray = StringUtils.split(share.getGroupId(), ",");
            for(int i=0;i<idArray.length;i++){
               GroupShare tempShare=new GroupShare();
               // A separate copy is filled from the share for each id, so changing its id and
               // group id leaves the caller's share untouched.
               tempShare.setGroupShare(share);
               tempShare.setId(idArray[i]);
               tempShare.setGroupId(groupArray[i]);
               GroupShare groupShare = ClassCircleHelper.codeGroupShareToJsonStr(tempShare, ownerUserId);
               // Only the encoded data column is written. The row must already exist, since an
               // UPDATE inserts nothing.
               update(UPDATE_DATA_BY_ID, new String[] {groupShare.getData(), groupShare.getId()});
             }
        }
    }

    /**
     * Writes the same jsonValue into the data column of every listed id, in one batch.
     */
    public void modifyShareDataMayBatch(String idStr, String jsonValue) {
        if (!Validators.isEmpty(idStr)) {
            String []idArray = StringUtils.split(idStr, ",");
            List<Object[]> dataList = new ArrayList<Object[]>();
            for(String id : idArray){
                dataList.add(new Object[] {jsonValue, id});
            }
            updateBatch(UPDATE_DATA_BY_ID, dataList);
        }
    }

    /**
     * 通过编号共享的编号查询
     * 
     *
     * @return 共享不存在返回null；共享存在则返回共享
     */
    public GroupShare getGroupShareId(String shareId) {
        // Returns null for an empty id. If no row matches, the result depends on the inherited
        // query helper.
        if (Validators.isEmpty(shareId)) {
            return null;
        }


        SqlCreator sqlCreator = new SqlCreator(FIND_DATA_SHARE, false);
        sqlCreator.and("id = ?", shareId, true);

        return query(sqlCreator.getSQL(), sqlCreator.getArgs(), new SingleRowMapper<GroupShare>() {
            @Override
            public GroupShare mapRow(Cursor cs) throws SQLException {
                GroupShare share = new GroupShare();

                // This mapper reads neither owner_user_id nor the doc_* columns, so those fields
                // stay unset on the returned share.
                share.setId(cs.getString(cs.getColumnIndex("id")));
                share.setGroupId(cs.getString(cs.getColumnIndex("group_id")));
                share.setUserId(cs.getString(cs.getColumnIndex("user_id")));
                share.setWords(cs.getString(cs.getColumnIndex("words")));
                share.setPics(cs.getString(cs.getColumnIndex("pics")));
                share.setPictures(cs.getString(cs.getColumnIndex("pictures")));
                share.setSounds(cs.getString(cs.getColumnIndex("sounds")));
                share.setShareType(cs.getInt(cs.getColumnIndex("share_type")));
                share.setCreationTime(cs.getLong(cs.getColumnIndex("creation_time")));
                share.setTimeLength(cs.getInt(cs.getColumnIndex("time_length")));
                share.setPicsTip(cs.getString(cs.getColumnIndex("picsTip")));
                share.setStatus(cs.getInt(cs.getColumnIndex("status")));
                share.setHeadIconUrl(cs.getString(cs.getColumnIndex("headIconUrl")));
                share.setRealName(cs.getString(cs.getColumnIndex("realName")));
                share.setData(cs.getString(cs.getColumnIndex("data")));
                share.setPublicId(cs.getString(cs.getColumnIndex("publicId")));
                share.setVoteText(cs.getString(cs.getColumnIndex("vote_text")));
                share.setTitle(cs.getString(cs.getColumnIndex("title")));
                share.setRemark(cs.getString(cs.getColumnIndex("remark")));
                share.setLinkUrl(cs.getString(cs.getColumnIndex("linkUrl")));
                share.setSquarePic(cs.getString(cs.getColumnIndex("squarePic")));
                share.setShareSource(cs.getString(cs.getColumnIndex("shareSource")));
                share.setVideoUrl(cs.getString(cs.getColumnIndex("videoUrl")));
                share.setUrgent(cs.getString(cs.getColumnIndex("urgent")));
                return share;
            }

        });
    }

    /**
     * 通过id查询
     * 
     *
     * @param id
     * @return
     */
    public GroupShare getGroupShareById(String id) {
        if (Validators.isEmpty(id)) {
            return null;
        }

        return query(FIND_GROUP_SHARE_BY_ID, new String[] {id}, new SingleRowMapper<GroupShare>() {

            @Override
            public GroupShare mapRow(Cursor cs) throws SQLException {
                // Reuses the list mapper with row number 0, so a single-row read by id fills the
                // same fields as the list queries.
                return new MMultiRowMapper().mapRow(cs, 0);
            }

        });
    }

    /**
     * 通过编号修改状态
     * 
     *
     * @param state
     * @param id
     */
    public void updateStatusById(int state, String id) {
        if (!Validators.isEmpty(id)) {
            update(UPDATE_STATUS_BY_ID, new Object[] {state, id});
        }
    }

    /**
     * 通过组编号获取数据列表
     * 成功，并且有数据
     * 
     *
     * @param groupId
     * @return
     */
    public List<GroupShare> getShareDataByGroupId(String groupId) {
        // Returns null for an empty groupId, while getGroupStatusGroupId returns an empty list.
        // Callers must handle both.
        if (Validators.isEmpty(groupId)) {
            return null;
        }
        // Appended after "WHERE group_id = ?" to keep only status 3 rows, newest first.
        String sql = " and status=3 order by creation_time desc";
        return query(FIND_SHARE_DATA + sql, new String[] {groupId}, new MultiRowMapper<GroupShare>() {
            @Override
            public GroupShare mapRow(Cursor cs, int rowNum) throws SQLException {
                GroupShare share = new GroupShare();

                share.setId(cs.getString(cs.getColumnIndex("id")));
                share.setGroupId(cs.getString(cs.getColumnIndex("group_id")));
                share.setUserId(cs.getString(cs.getColumnIndex("user_id")));
                share.setWords(cs.getString(cs.getColumnIndex("words")));
                share.setPics(cs.getString(cs.getColumnIndex("pics")));
                share.setPictures(cs.getString(cs.getColumnIndex("pictures")));
                share.setSounds(cs.getString(cs.getColumnIndex("sounds")));
                share.setShareType(cs.getInt(cs.getColumnIndex("share_type")));
                share.setCreationTime(cs.getLong(cs.getColumnIndex("creation_time")));
                share.setTimeLength(cs.getInt(cs.getColumnIndex("time_length")));
                share.setPicsTip(cs.getString(cs.getColumnIndex("picsTip")));
                share.setStatus(cs.getInt(cs.getColumnIndex("status")));
                share.setHeadIconUrl(cs.getString(cs.getColumnIndex("headIconUrl")));
                share.setRealName(cs.getString(cs.getColumnIndex("realName")));
                share.setData(cs.getString(cs.getColumnIndex("data")));
                // Of the inline mappers, only this one copies the doc_* columns, which the query
                // selects.
                share.setDocId(cs.getString(cs.getColumnIndex("doc_id")));
                share.setDocName(cs.getString(cs.getColumnIndex("doc_name")));
                share.setDocType(cs.getInt(cs.getColumnIndex("doc_type")));
                share.setDocSize(cs.getString(cs.getColumnIndex("doc_size")));
                share.setDocPath(cs.getString(cs.getColumnIndex("doc_path")));
                share.setPublicId(cs.getString(cs.getColumnIndex("publicId")));
                share.setVoteText(cs.getString(cs.getColumnIndex("vote_text")));
                share.setTitle(cs.getString(cs.getColumnIndex("title")));
                share.setRemark(cs.getString(cs.getColumnIndex("remark")));
                share.setLinkUrl(cs.getString(cs.getColumnIndex("linkUrl")));
                share.setSquarePic(cs.getString(cs.getColumnIndex("squarePic")));
                share.setShareSource(cs.getString(cs.getColumnIndex("shareSource")));
                share.setVideoUrl(cs.getString(cs.getColumnIndex("videoUrl")));
                share.setUrgent(cs.getString(cs.getColumnIndex("urgent")));
                return share;
            }
        });
    }

    /**
     * 通过组编号获取数据列表
     * 状态不为成功的
     * 
     *
     * @param groupId
     * @return
     */
    public List<GroupShare> getGroupStatusGroupId(String groupId) {
        // Returns an immutable empty list, so callers must not add to it.
        if (Validators.isEmpty(groupId)) {
            return Collections.emptyList();
        }
        // Keeps every row whose status is not 3, newest first.
        String sql = " and status!=3 order by creation_time desc";
        return query(FIND_SHARE_DATA + sql, new String[] {groupId}, new MultiRowMapper<GroupShare>() {

            @Override
            public GroupShare mapRow(Cursor cs, int rowNum) throws SQLException {
                GroupShare groupShare = new GroupShare();

                groupShare.setId(cs.getString(cs.getColumnIndex("id")));
                groupShare.setGroupId(cs.getString(cs.getColumnIndex("group_id")));
                groupShare.setUserId(cs.getString(cs.getColumnIndex("user_id")));
                groupShare.setWords(cs.getString(cs.getColumnIndex("words")));
                groupShare.setPics(cs.getString(cs.getColumnIndex("pics")));
                groupShare.setPictures(cs.getString(cs.getColumnIndex("pictures")));
                groupShare.setSounds(cs.getString(cs.getColumnIndex("sounds")));
                groupShare.setShareType(cs.getInt(cs.getColumnIndex("share_type")));
                groupShare.setCreationTime(cs.getLong(cs.getColumnIndex("creation_time")));
                groupShare.setTimeLength(cs.getInt(cs.getColumnIndex("time_length")));
                groupShare.setPicsTip(cs.getString(cs.getColumnIndex("picsTip")));
                groupShare.setStatus(cs.getInt(cs.getColumnIndex("status")));
                groupShare.setHeadIconUrl(cs.getString(cs.getColumnIndex("headIconUrl")));
                groupShare.setRealName(cs.getString(cs.getColumnIndex("realName")));
                // data and the doc_* columns are selected but not copied here, so those fields
                // stay unset.
                groupShare.setPublicId(cs.getString(cs.getColumnIndex("publicId")));
                groupShare.setVoteText(cs.getString(cs.getColumnIndex("vote_text")));
                groupShare.setTitle(cs.getString(cs.getColumnIndex("title")));
                groupShare.setRemark(cs.getString(cs.getColumnIndex("remark")));
                groupShare.setLinkUrl(cs.getString(cs.getColumnIndex("linkUrl")));
                groupShare.setSquarePic(cs.getString(cs.getColumnIndex("squarePic")));
                groupShare.setShareSource(cs.getString(cs.getColumnIndex("shareSource")));
                groupShare.setVideoUrl(cs.getString(cs.getColumnIndex("videoUrl")));
                groupShare.setUrgent(cs.getString(cs.getColumnIndex("urgent")));
                return groupShare;
            }
        });
    }

    /**
     * 通过groupId获取班级圈
     * 
     * @param userId
     * @param groupId
     * @return
     */
    public List<GroupShare> getGroupShareListByGroupId(final String userId, String groupId) {
        if (Validators.isEmpty(userId) || Validators.isEmpty(groupId)) {
            return null;
        }

        // Binds groupId first, then userId, to match the placeholder order in
        // FIND_GROUP_SHARE_BY_GROUPID.
        return query(FIND_GROUP_SHARE_BY_GROUPID, new String[] {groupId, userId}, new MMultiRowMapper());
    }

    /**
     * 通过groupId获取班级圈
     * 
     *
     * @param groupId
     * @return
     */
    public List<GroupShare> getGroupShareListById(String groupId) {
        if (Validators.isEmpty(groupId)) {
            return null;
        }

        // Every row in the group, with no status or owner filter, newest first.
        return query(FIND_GROUP_SHARE, new String[] {groupId}, new MMultiRowMapper());
    }

    /**
     * 通过groupId,ownerUserId获取班级圈
     * 
     *
     * @param groupId
     * @param ownerUserId
     * @return
     */
    public List<GroupShare> getGroupShareListByOwnerUserId(String groupId, String ownerUserId) {
        if (Validators.isEmpty(groupId) || Validators.isEmpty(ownerUserId)) {
            return null;
        }

        return query(FIND_GROUP_SHARE_BY_OWNERUSERID, new String[] {groupId, ownerUserId}, new MMultiRowMapper());
    }

    /**
     * ID查询班级圈
     * 
     *
     * @param groupId
     * @param userId
     * @return
     */
    public List<ClassCircleItem> getClassCircleListById(String groupId, String userId) {
        // Empty ids or no rows make the method return null, not an empty list.
        List<GroupShare> groupShareList = getGroupShareListByOwnerUserId(groupId, userId);
        if (Validators.isEmpty(groupShareList)) {
            return null;
        }

        List<GroupShare> groupShareDataList = new ArrayList<GroupShare>();
        List<GroupShare> groupShareRealList = new ArrayList<GroupShare>();
        // Rows that carry JSON in data are set aside for parsing. Rows without data are kept only
        // when their user_id equals userId, so other users' local rows are dropped.
        for (GroupShare groupShare : groupShareList) {
            if (!Validators.isEmpty(groupShare.getData())) {
                groupShareDataList.add(groupShare);
            } else {
                if (groupShare.getUserId().equals(userId)) {
                    groupShareRealList.add(groupShare);
                }
            }
        }
        if (Validators.isEmpty(groupShareDataList)) {
            // With nothing to parse, the user's own local rows are turned straight into items, in
            // the query's newest-first order.
            return ClassCircleHelper.getClassCircleItemList(groupShareRealList);
        }

        // Wraps the stored JSON fragments in a list envelope so that ClassCircleHelper can parse
        // them in one pass.
        String startStr = "{'message':'列表获取成功','success':1,'groupShareList':[";
        String endStr = "]}";
        StringBuffer groupShareListStr = new StringBuffer();
        for (GroupShare groupShare : groupShareDataList) {
            groupShareListStr.append(groupShare.getData() + ",");
        }

        // The trailing comma is cut off. For example, data values "{x}" and "{y}" give
        // "...'groupShareList':[{x},{y}]}". The list is never empty here, so there is always a
        // comma to remove.
        String ret = startStr + groupShareListStr.toString().substring(0, groupShareListStr.toString().length() - 1) + endStr;
        Result<List<GroupShare>> result = ClassCircleHelper.getGroupShareListByJsonStr(ret,groupId);
        List<GroupShare> resultList = null;

        // If parsing fails or gives an empty list, the parsed shares are dropped and only the
        // user's local rows are returned.
        if (result.isSuccess()) {
            if (!Validators.isEmpty(result.getValue())) {
                resultList = result.getValue();
                // compareList refers to the same list object as groupShareRealList, so parsed
                // shares are added straight into it.
                List<GroupShare> compareList = groupShareRealList;
                for (GroupShare groupShare : resultList) {
                    // contains relies on GroupShare.equals to skip shares already present among
                    // the local rows.
                    if (!compareList.contains(groupShare)) { // 如果在未处理的团队圈里不含解析出来的，则添加到未处理的里
                        compareList.add(groupShare);
                    }
                }
                groupShareRealList = compareList;
                Collections.sort(groupShareRealList, new Comparator<GroupShare>() {

                    @Override
                    public int compare(GroupShare lhs, GroupShare rhs) {
                        // Compares rhs to lhs, so a later creation time sorts first. For example,
                        // 200 comes before 100. A null creation time would throw here.
                        return rhs.getCreationTime().compareTo(lhs.getCreationTime());
                    }
                });
            }
        }

        return ClassCircleHelper.getClassCircleItemList(groupShareRealList);
    }

    /**
     * Shared mapper for queries that select owner_user_id. It fills owner_user_id and data but
     * leaves the doc_* fields unset, even when the query returns them.
     */
    private class MMultiRowMapper implements MultiRowMapper<GroupShare> {

        @Override
        public GroupShare mapRow(Cursor cs, int rowNum) throws SQLException {
            GroupShare groupShare = new GroupShare();

            groupShare.setId(cs.getString(cs.getColumnIndex("id")));
            groupShare.setGroupId(cs.getString(cs.getColumnIndex("group_id")));
            groupShare.setUserId(cs.getString(cs.getColumnIndex("user_id")));
            groupShare.setWords(cs.getString(cs.getColumnIndex("words")));
            groupShare.setPics(cs.getString(cs.getColumnIndex("pics")));
            groupShare.setPictures(cs.getString(cs.getColumnIndex("pictures")));
            groupShare.setSounds(cs.getString(cs.getColumnIndex("sounds")));
            groupShare.setShareType(cs.getInt(cs.getColumnIndex("share_type")));
            groupShare.setCreationTime(cs.getLong(cs.getColumnIndex("creation_time")));
            groupShare.setTimeLength(cs.getInt(cs.getColumnIndex("time_length")));
            groupShare.setPicsTip(cs.getString(cs.getColumnIndex("picsTip")));
            // getColumnIndex returns -1 for a column the query did not select, and reading that
            // index fails. Every column read here must therefore be present in the query.
            groupShare.setVoteText(cs.getString(cs.getColumnIndex("vote_text")));
            groupShare.setStatus(cs.getInt(cs.getColumnIndex("status")));
            groupShare.setHeadIconUrl(cs.getString(cs.getColumnIndex("headIconUrl")));
            groupShare.setRealName(cs.getString(cs.getColumnIndex("realName")));
            groupShare.setData(cs.getString(cs.getColumnIndex("data")));
            groupShare.setOwnerUserId(cs.getString(cs.getColumnIndex("owner_user_id")));
            groupShare.setPublicId(cs.getString(cs.getColumnIndex("publicId")));
            groupShare.setTitle(cs.getString(cs.getColumnIndex("title")));
            groupShare.setRemark(cs.getString(cs.getColumnIndex("remark")));
            groupShare.setLinkUrl(cs.getString(cs.getColumnIndex("linkUrl")));
            groupShare.setSquarePic(cs.getString(cs.getColumnIndex("squarePic")));
            groupShare.setShareSource(cs.getString(cs.getColumnIndex("shareSource")));
            groupShare.setVideoUrl(cs.getString(cs.getColumnIndex("videoUrl")));
            groupShare.setUrgent(cs.getString(cs.getColumnIndex("urgent")));
            return groupShare;
        }

    }
}
