/*
 * Serializable holder for module configuration kept in two forms, a raw JSON string and a
 * String-to-String map, plus a last-update time and an owner user id.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.Map;

public class StudyBaoSystemModule implements Serializable {

    /**
     * Setting the JSON string does not refresh appModuleMap, and setting the map does not refresh
     * the string; callers must keep the two in step themselves.
     */
    private String appModuleJson;
    private Map<String,String> appModuleMap;
    private long lastUpdateTime;
    private String ownerUserId;

    public String getAppModuleJson() {
        return appModuleJson;
    }

    public void setAppModuleJson(String appModuleJson) {
        this.appModuleJson = appModuleJson;
    }

    public Map<String,String> getAppModuleMap() {
        return appModuleMap;
    }

    public void setAppModuleMap(Map<String,String> appModuleMap) {
        this.appModuleMap = appModuleMap;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }
}
