/*
 * Stores detail rows for an owner's children in my_child_info. batchAddOneChildInfo inserts one
 * row per entity, using the owner id each entity carries. removeOneChildInfo deletes the rows of
 * one child under one owner, so a child's details are replaced by removing them and then adding
 * new ones.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.MyChildInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 孩子的详细信息
 */
public class MyChildInfoDao extends BasicDao2 {

    private static final String INSERT_CHILD_INFO = "INSERT INTO my_child_info(child_id,child_name,child_head,relationship,map_type,weike_code,owner_user_id)"
            + " VALUES(?,?,?,?,?,?,?)";

    private static final String DELETE_CHILD_INFO = "DELETE FROM my_child_info WHERE owner_user_id=? AND child_id=?";

    public void batchAddOneChildInfo(List<MyChildInfo> childInfos) {
        // Empty input returns without a batch.
        if (Validators.isEmpty(childInfos)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (MyChildInfo childInfo : childInfos) {
            // Seven values in the column order of INSERT_CHILD_INFO; owner_user_id is last.
            datasList.add(new Object[] { childInfo.getChildId(), childInfo.getChildName(), childInfo.getChildHead(),
                    childInfo.getRelationship(), childInfo.getMapType(), childInfo.getWeikeCode(), childInfo.getOwnerUserId() });
        }
        updateBatch(INSERT_CHILD_INFO, datasList);
    }

    public void removeOneChildInfo(String ownerUserId, String childId) {
        // The owner id goes first here, unlike the insert where it is last.
        update(DELETE_CHILD_INFO, new Object[] { ownerUserId, childId });
    }
}
