/*
 * Holds one learning-circle comment, filled field by field through setters, and turns it into a
 * JSON object string with fastjson. No getters exist, so toJsonString is the one reader, and it
 * writes some fields under keys that differ from their names.
 */
package com.selmelia.weike.android.dto;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class LearningCircleCommentDto implements Serializable {

    /**
     * Written to JSON under the key id, not commentId.
     */
    private String commentId;
    /**
     * Sent as the raw long number, with no date formatting.
     */
    private long creationTime;
    private String headIconUrl;
    private String realName;
    private String replyName;
    private String replyUserId;
    private String sounds;
    private int timeLength;
    private String topId;
    private String userId;
    private String words;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /**
     * Under the keys of the server's commentList entries.
     */
    public String toJsonString() {
        // A new JSONObject is built on each call, so the output always reflects the current field
        // values.
        JSONObject json = new JSONObject();
        // Null strings are passed to put as they are; fastjson's toJSONString leaves out
        // null-valued entries by default, so unset fields are missing from the output instead of
        // appearing as null.
        json.put("id", commentId);
        json.put("topId", topId);
        json.put("userId", userId);
        json.put("realName", realName);
        json.put("headIconUrl", headIconUrl);
        json.put("words", words);
        json.put("sounds", sounds);
        json.put("replyUserId", replyUserId);
        json.put("replyName", replyName);
        // creationTime and timeLength are primitives, so they are always present, as 0 when never
        // set.
        json.put("creationTime", creationTime);
        json.put("timeLength", timeLength);
        return json.toJSONString();
    }
}
