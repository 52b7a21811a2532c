/*
 * Serializable pair of an etohUrl string and a region id, each with a plain getter and setter and
 * each null until set.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class WebsiteConfig implements Serializable {

    private String etohUrl;
    private String regionId;

    public String getEtohUrl() {
        return etohUrl;
    }

    public void setEtohUrl(String etohUrl) {
        this.etohUrl = etohUrl;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
