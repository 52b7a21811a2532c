/*
 * Caches the shares shown in a learning circle user center in learning_user_center, per owner
 * user. Each share becomes a 22-value row inserted in one batch. removeLearningUserCenterByUserId
 * deletes every row of an owner, so a reload can start from an empty set.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.learning.LearningUserCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习圈个人中心的分享
 */
public class LearningUserCenterDao extends BasicDao2 {

    private static final String INSERT_LEARNING_USER_CENTER = "INSERT INTO learning_user_center(id,user_id,real_name,head_icon_url,words,pics,pics_tip,sounds,"
            + "time_length,doc_id,doc_name,doc_type,doc_size,doc_path,creation_time,share_type,web_title,web_cover_pic,web_remark,web_url,web_param,owner_user_id)"
            + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE_LEARNING_USER_CENTER_BY_USER_ID = "DELETE FROM learning_user_center WHERE owner_user_id=?";

    public void batchAddLearningUserCenter(List<LearningUserCenter> learningUserCenters) {
        // Empty input returns without touching the database.
        if (Validators.isEmpty(learningUserCenters)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (LearningUserCenter center : learningUserCenters) {
            // Value order must match INSERT_LEARNING_USER_CENTER. Unlike learning_circle, this
            // table has no share_source, status, praise, comment or local columns, so the
            // learning_circle row layout cannot be reused here.
            datasList.add(new Object[] { center.getId(), center.getUserId(), center.getRealName(), center.getHeadIconUrl(),
                    center.getWords(), center.getPics(), center.getPicsTip(), center.getSounds(), center.getTimeLength(),
                    center.getDocId(), center.getDocName(), center.getDocType(), center.getDocSize(), center.getDocPath(),
                    center.getCreationTime(), center.getShareType(), center.getWebTitle(), center.getWebCoverPic(),
                    center.getWebRemark(), center.getWebUrl(), center.getWebParam(), center.getOwnerUserId() });
        }
        updateBatch(INSERT_LEARNING_USER_CENTER, datasList);
    }

    public void removeLearningUserCenterByUserId(String ownerUserId) {
        // Deletes by owner only, across all authors.
        update(DELETE_LEARNING_USER_CENTER_BY_USER_ID, new Object[] { ownerUserId });
    }
}
