/*
 * Replaces the cached member list of a circle in one call: it deletes the circle's existing rows,
 * then batch-inserts the new members.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.CircleMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子成员
 */
public class CircleMemberDao extends BasicDao2 {

    /**
     * The column order here must match the value array built in addBatchMember.
     */
    private static final String INSERT_MEMBER = "INSERT INTO circle_member(circle_id,user_id,real_name,avatar_url,can_write_topic,updatestamp,show_name)"
            + " VALUES(?,?,?,?,?,?,?)";

    private static final String DELETE_MEMBER_BY_CIRCLE_ID = "DELETE FROM circle_member WHERE circle_id=?";

    /**
     * 用新的成员列表替换圈子原有的成员
     */
    public void addBatchMember(List<CircleMember> memberList, String circleId) {
        // The delete always runs first, so an empty or null list leaves the circle with no cached
        // members.
        update(DELETE_MEMBER_BY_CIRCLE_ID, new Object[] { circleId });
        if (Validators.isEmpty(memberList)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (CircleMember member : memberList) {
            datasList.add(new Object[] { member.getCircleId(), member.getUserId(), member.getRealName(), member.getAvatarUrl(),
                    member.getCanWriteTopic(), member.getUpdatestamp(), member.getShowName() });
        }
        updateBatch(INSERT_MEMBER, datasList);
    }
}
