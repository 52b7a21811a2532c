/*
 * Turns comment and praise lists into JSON array strings whose keys match those the server sends.
 * Each method builds a fastjson array with one object per list element and serializes it; a null
 * list yields an empty array.
 */
package com.selmelia.weike.android.activity.mycircle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.entity.CircleShareComment;
import com.selmelia.weike.android.entity.CircleSharePraise;

import java.util.List;

/**
 * 圈子辅助类：评论、赞列表转为本地存储用的json（键与服务器返回的一致）
 */
public abstract class CircleHelper {

    /**
     * 评论列表转json数组串
     */
    public static String getJsonByCommentList(List<CircleShareComment> commentList) {
        // A null list is handled like an empty one, giving "[]" instead of failing.
        JSONArray array = new JSONArray();
        if (commentList != null) {
            for (CircleShareComment comment : commentList) {
                JSONObject object = new JSONObject();
                // The comment id is written under the key "id", not "commentId".
                object.put("id", comment.getCommentId());
                object.put("topId", comment.getTopId());
                object.put("avatarUrl", comment.getAvatarUrl());
                object.put("realName", comment.getRealName());
                object.put("userId", comment.getUserId());
                object.put("toUserId", comment.getToUserId());
                object.put("toUserName", comment.getToUserName());
                object.put("word", comment.getWord());
                object.put("creationTime", comment.getCreationTime());
                array.add(object);
            }
        }
        return array.toJSONString();
    }

    /**
     * 赞列表转json数组串
     */
    public static String getJsonByPraiseList(List<CircleSharePraise> praiseList) {
        JSONArray array = new JSONArray();
        if (praiseList != null) {
            for (CircleSharePraise praise : praiseList) {
                JSONObject object = new JSONObject();
                // Only each praise's avatar URL and user id are written to the object.
                object.put("avatarUrl", praise.getAvatarUrl());
                object.put("userId", praise.getUserId());
                array.add(object);
            }
        }
        return array.toJSONString();
    }
}
