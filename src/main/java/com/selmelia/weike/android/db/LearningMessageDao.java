/*
 * Caches learning circle messages, the comments and likes on an owner's shares, in
 * learning_message. batchAddLearningMessage turns each message into an 18-value row and inserts
 * all of them as one batch. No delete exists here, so stored rows are never replaced through this
 * class.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.learning.LearningCircleMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习圈消息(对我的分享的评论与赞)
 */
public class LearningMessageDao extends BasicDao2 {

    private static final String INSERT_LEARNING_MESSAGE = "INSERT INTO learning_message(id,top_id,top_share_type,top_words,top_pics,top_sounds,top_doc_name,"
            + "top_doc_type,top_web_title,user_id,real_name,head_icon_url,words,sounds,time_length,share_type,creation_time,owner_user_id)"
            + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    public void batchAddLearningMessage(List<LearningCircleMessage> messages) {
        // Empty input returns before any SQL.
        if (Validators.isEmpty(messages)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (LearningCircleMessage message : messages) {
            // Values follow the column order of INSERT_LEARNING_MESSAGE: the top_ fields first,
            // then the user and content fields, and owner_user_id last.
            datasList.add(new Object[] { message.getId(), message.getTopId(), message.getTopShareType(), message.getTopWords(),
                    message.getTopPics(), message.getTopSounds(), message.getTopDocName(), message.getTopDocType(),
                    message.getTopWebTitle(), message.getUserId(), message.getRealName(), message.getHeadIconUrl(),
                    message.getWords(), message.getSounds(), message.getTimeLength(), message.getShareType(),
                    message.getCreationTime(), message.getOwnerUserId() });
        }
        updateBatch(INSERT_LEARNING_MESSAGE, datasList);
    }
}
