/*
 * Serializable bean with an icon URL, a name and a code, each behind a plain getter and setter.
 * None of them checks its input, so null or empty values pass through unchanged.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class PublicInfo implements Serializable {

    private String iconUrl;
    private String name;
    private String publicCode;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublicCode() {
        return publicCode;
    }

    public void setPublicCode(String publicCode) {
        this.publicCode = publicCode;
    }
}
