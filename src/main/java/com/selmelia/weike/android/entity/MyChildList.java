/*
 * Serializable row bean for a child: id, name, head icon link and owner user id, all Strings with
 * plain getters and setters.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class MyChildList implements Serializable {

    private String childId;
    private String childName;
    /**
     * This field is named headIconUrl, while MyChildInfo calls its image field childHead. Code
     * copying between the two types must map these names by hand.
     */
    private String headIconUrl;
    private String ownerUserId;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }
}
