package com.selmelia.weike.android.dto;

import java.io.Serializable;

public class LearningCirclePraiseDto implements Serializable {

    private String userId;
    private String realName;
    private String headIconUrl;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    // TODO method toJsonString()
}
