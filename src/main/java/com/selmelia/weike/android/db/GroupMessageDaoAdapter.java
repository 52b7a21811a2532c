/*
 * Caches class messages per owner user in group_message. addBatchMessage replaces messages by
 * first deleting every id and owner pair in the batch, then inserting all rows.
 * updateStatusByOwerUserId sets one status on every message of a group for an owner.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.GroupMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级消息(对班级圈分享的评论与赞)
 */
public class GroupMessageDaoAdapter extends BasicDao2 {

    private static final String INSERT_MESSAGE = "INSERT INTO group_message(id,group_id,user_id,top_words,top_pics,top_sounds,words,sounds,share_type,top_id,"
            + "creation_time,real_name,head_icon_url,time_length,status,doc_id,doc_type,doc_name,top_share_type,ower_user_id,title)"
            + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Keyed by id and ower_user_id, so the same message id can be stored once for each owner.
     */
    private static final String DELETE_MESSAGE_BY_ID = "DELETE FROM group_message WHERE id=? AND ower_user_id=?";

    private static final String UPDATE_STATUS_BY_OWER_USER_ID = "UPDATE group_message SET status=? WHERE group_id=? AND ower_user_id=?";

    /**
     * 保存消息, 同一用户下已有的同id消息先删除
     */
    public void addBatchMessage(List<GroupMessage> messageList) {
        if (Validators.isEmpty(messageList)) {
            return;
        }

        List<Object[]> deleteList = new ArrayList<Object[]>();
        List<Object[]> datasList = new ArrayList<Object[]>();
        // Each message adds one delete key and one insert row at the same position, so both lists
        // stay the same length.
        for (GroupMessage message : messageList) {
            deleteList.add(new Object[] { message.getId(), message.getOwerUserId() });
            // The 21 values must follow the column order of INSERT_MESSAGE, ending with
            // ower_user_id and title.
            datasList.add(new Object[] { message.getId(), message.getGroupId(), message.getUserId(), message.getTopWords(),
                    message.getTopPics(), message.getTopSounds(), message.getWords(), message.getSounds(),
                    message.getShareType(), message.getTopId(), message.getCreationTime(), message.getRealName(),
                    message.getHeadIconUrl(), message.getTimeLength(), message.getStatus(), message.getDocId(),
                    message.getDocType(), message.getDocName(), message.getTopShareType(), message.getOwerUserId(),
                    message.getTitle() });
        }
        // Deleting first is what replaces a message already stored for this owner instead of
        // storing it twice; inserting first would delete the new rows too.
        updateBatch(DELETE_MESSAGE_BY_ID, deleteList);
        updateBatch(INSERT_MESSAGE, datasList);
    }

    /**
     * 修改用户在班级下所有消息的状态
     */
    public void updateStatusByOwerUserId(int status, String groupId, String owerUserId) {
        // Affects all rows of the group cached for this owner, not a single message.
        update(UPDATE_STATUS_BY_OWER_USER_ID, new Object[] { status, groupId, owerUserId });
    }
}
