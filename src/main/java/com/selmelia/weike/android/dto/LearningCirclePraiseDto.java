/*
 * Holds the user who praised a learning-circle post and serialises the three fields to a JSON
 * string with fastjson; the fields have setters only and are read back just by toJsonString.
 */
package com.selmelia.weike.android.dto;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class LearningCirclePraiseDto implements Serializable {

    private String headIconUrl;
    private String realName;
    private String userId;

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Under the keys of the server's praiseList entries.
     */
    public String toJsonString() {
        // fastjson drops null-valued entries by default, so a praise with no field set serialises
        // as {}.
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("realName", realName);
        json.put("headIconUrl", headIconUrl);
        return json.toJSONString();
    }
}
