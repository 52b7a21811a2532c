/*
 * Rewrites the cached JSON of a locally stored group share after its praises or comments change.
 * Each method looks up the share by id, parses its data string, replaces one array key with
 * entries built from the given list, and writes the whole string back through the shared DAO.
 * Exceptions are caught and printed, not passed to the caller.
 */
package com.selmelia.weike.android.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.GroupShareDaoAdapter;
import com.selmelia.weike.android.entity.GroupComment;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.GroupSharePraise;

import java.util.List;

public class GroupShareModel {
    /**
     * Fetched once when the class loads and shared by both methods.
     */
    private static final GroupShareDaoAdapter groupShareDao = DBManager.getGroupShareDaoAdapter();

    public static void modifySharePraiseList(String shareId, List<GroupSharePraise> praiseList) {
        // An empty or null shareId or a null list does nothing; an empty list still writes an
        // empty array.
        if (!Validators.isEmpty(shareId) && praiseList != null) {
            GroupShare groupShare;
            try {
                groupShare = groupShareDao.getGroupShareId(shareId);
                if (groupShare != null) {
                    // Only praiseList is replaced; every other key in the stored data is written
                    // back unchanged.
                    JSONObject objJson = JSONObject.parseObject(groupShare.getData());
                    JSONArray jsonArray = new JSONArray();
                    for (GroupSharePraise praise : praiseList) {
                        JSONObject obj = new JSONObject();
                        obj.put("userId", praise.getUserId());
                        obj.put("realName", praise.getRealName());
                        obj.put("sequence", praise.getSequence());
                        obj.put("creationTime", praise.getCreationTime());
                        obj.put("headIconUrl", praise.getHeadIconUrl());
                        obj.put("topId", praise.getTopId());
                        obj.put("groupId", praise.getGroupId());
                        jsonArray.add(obj);
                    }
                    // Replaces the stored praiseList outright, so the given list must be the
                    // complete set.
                    objJson.put("praiseList", jsonArray);
                    groupShareDao.modifyShareData(groupShare.getId(), objJson.toJSONString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void addShareCommentList(String shareId, List<GroupComment> commentList) {
        if (!Validators.isEmpty(shareId) && commentList != null) {
            GroupShare share;
            try {
                share = groupShareDao.getGroupShareId(shareId);
                if (share != null) {
                    JSONObject objJson = JSONObject.parseObject(share.getData());
                    JSONArray jsonArray = new JSONArray();
                    for (GroupComment comment : commentList) {
                        JSONObject obj = new JSONObject();
                        // topId is taken from the local share record's id rather than from the
                        // comment, so every entry points at this share.
                        obj.put("topId", share.getId());
                        obj.put("id", comment.getId());
                        obj.put("realName", comment.getRealName());
                        obj.put("creationTime", comment.getCreationTime());
                        obj.put("timeLength", comment.getTimeLength());
                        obj.put("words", comment.getWords());
                        obj.put("userId", comment.getUserId());
                        obj.put("replyUserId", comment.getReplyUserId());
                        obj.put("replyName", comment.getReplyName());
                        obj.put("headIconUrl", comment.getHeadIconUrl());
                        obj.put("sounds", comment.getSounds());
                        jsonArray.add(obj);
                    }
                    // Replaces the whole stored commentList rather than appending: passing two
                    // comments leaves exactly two stored.
                    objJson.put("commentList", jsonArray);
                    groupShareDao.modifyShareData(share.getId(), objJson.toJSONString());

                }

            } catch (Exception e) {
                // Errors in lookup, parsing or the update are only printed, so callers get no sign
                // that the data was not written.
                e.printStackTrace();
            }
        }

    }
}
