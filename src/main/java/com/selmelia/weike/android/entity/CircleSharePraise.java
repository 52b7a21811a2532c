/*
 * Serializable pair of a user id and avatar URL for one praise on a circle share, with getters and
 * setters and no checks.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class CircleSharePraise implements Serializable {

    /**
     * Named avatarUrl, whereas LearningCirclePraiseDto uses headIconUrl.
     */
    private String avatarUrl;
    private String userId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
