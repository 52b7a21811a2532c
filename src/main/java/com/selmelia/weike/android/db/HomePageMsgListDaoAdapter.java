/*
 * Updates one home page message entry, found by content id, type and user id, with a new time and
 * content.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;

import java.util.Date;

/**
 * 首页消息列表
 */
public class HomePageMsgListDaoAdapter extends BasicDao2 {

    private static final String UPDATE_MODIFY_TIME = "UPDATE homepage_msg_list SET modify_time=?,content=? WHERE content_id=? AND type=? AND user_id=?";

    /**
     * 修改一条首页消息的时间和内容
     *
     * @param contentId 消息对应的对象, 班级圈为班级id
     * @param type NewMsgTypeEnum的值
     */
    public void modifyModifyTime(String contentId, int type, String userId, Date modifyTime, String content) {
        // modifyTime must not be null; it is stored as epoch milliseconds from Date.getTime().
        update(UPDATE_MODIFY_TIME, new Object[] { modifyTime.getTime(), content, contentId, type, userId });
    }
}
