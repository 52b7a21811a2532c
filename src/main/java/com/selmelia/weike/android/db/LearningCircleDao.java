/*
 * Caches the learning circle home page shares of an owner user in learning_circle.
 * batchAddLearningCircle maps each share to a 27-value row and inserts them as one batch.
 * removeLearningCircleByUserId deletes every row of an owner. The insert is plain, so rows already
 * stored for an owner stay unless that owner is cleared first.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.learning.LearningCircle;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习圈首页的分享
 */
public class LearningCircleDao extends BasicDao2 {

    private static final String INSERT_LEARNING_CIRCLE = "INSERT INTO learning_circle(id,user_id,real_name,head_icon_url,words,pics,pics_tip,sounds,time_length,"
            + "doc_id,doc_name,doc_type,doc_size,doc_path,creation_time,share_type,share_source,status,web_title,web_cover_pic,web_remark,web_url,web_param,"
            + "praise_data,comment_data,local_data,owner_user_id)"
            + " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE_LEARNING_CIRCLE_BY_USER_ID = "DELETE FROM learning_circle WHERE owner_user_id=?";

    public void batchAddLearningCircle(List<LearningCircle> learningCircles) {
        // Empty input returns without building a batch.
        if (Validators.isEmpty(learningCircles)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (LearningCircle circle : learningCircles) {
            // Value order must match the 27 columns of INSERT_LEARNING_CIRCLE, since a missing or
            // swapped getter shifts every later column. local_data is written as 1 for true and 0
            // for false because the entity holds it as a boolean.
            datasList.add(new Object[] { circle.getId(), circle.getUserId(), circle.getRealName(), circle.getHeadIconUrl(),
                    circle.getWords(), circle.getPics(), circle.getPicsTip(), circle.getSounds(), circle.getTimeLength(),
                    circle.getDocId(), circle.getDocName(), circle.getDocType(), circle.getDocSize(), circle.getDocPath(),
                    circle.getCreationTime(), circle.getShareType(), circle.getShareSource(), circle.getStatus(),
                    circle.getWebTitle(), circle.getWebCoverPic(), circle.getWebRemark(), circle.getWebUrl(),
                    circle.getWebParam(), circle.getPraiseData(), circle.getCommentData(), circle.isLocalData() ? 1 : 0,
                    circle.getOwnerUserId() });
        }
        updateBatch(INSERT_LEARNING_CIRCLE, datasList);
    }

    public void removeLearningCircleByUserId(String ownerUserId) {
        // Removes all shares cached for this owner, whoever their author in user_id is.
        update(DELETE_LEARNING_CIRCLE_BY_USER_ID, new Object[] { ownerUserId });
    }
}
