/*
 * Saves chat messages into msg_detail_temp by deleting any row with the message's id and then
 * inserting a full row. Running the two statements in that order means repeated saves of one id do
 * not pile up duplicate rows.
 */
package com.selmelia.weike.android.db.chat;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.weike.android.entity.chat.MsgDetail;

/**
 * 聊天消息
 */
public class MsgDetailDaoAdapter extends BasicDao2 {

    private static final String INSERT_TEMP_DETAIL = "INSERT INTO msg_detail_temp(id,from_user_id,to_id,to_type,owner_user_id,is_out,msg_type,content,"
            + "creation_time,voice_msg_type,send_status,need_back,modify_time,content_ext,content_ext_one,content_ext_two,content_ext_four,content_ext_five)"
            + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE_TEMP_DETAIL = "DELETE FROM msg_detail_temp WHERE id=?";

    /**
     * 保存待转发的消息, 同id的旧消息被替换
     */
    public void addTempDetail(MsgDetail msgDetail) {
        // Removes nothing when the id is not stored yet, so this step is harmless for a first
        // save.
        update(DELETE_TEMP_DETAIL, new Object[] { msgDetail.getId() });
        // Values match the INSERT column list one to one: isOut is stored as 1 or 0, both dates as
        // epoch milliseconds via getTime(), and the voice type as its getValue() code. Creation
        // time, modify time and voice type must be non-null, since each is dereferenced here.
        update(INSERT_TEMP_DETAIL, new Object[] { msgDetail.getId(), msgDetail.getFromUserId(), msgDetail.getToId(),
                msgDetail.getToType(), msgDetail.getOwnerUserId(), msgDetail.isOut() ? 1 : 0, msgDetail.getMsgType(),
                msgDetail.getContent(), msgDetail.getCreationTime().getTime(), msgDetail.getVoiceMsgType().getValue(),
                msgDetail.getSendStatus(), msgDetail.getNeedBack(), msgDetail.getModifyTime().getTime(),
                msgDetail.getContentExt(), msgDetail.getContentExtOne(), msgDetail.getContentExtTwo(),
                msgDetail.getContentExtFour(), msgDetail.getContentExtFive() });
    }
}
