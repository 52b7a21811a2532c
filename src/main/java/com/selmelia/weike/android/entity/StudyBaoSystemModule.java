package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.Map;

public class StudyBaoSystemModule implements Serializable {

    private String appModuleJson;
    private long lastUpdateTime;
    private String ownerUserId;
    private /*?*/Object appModuleMap;

    public String getAppModuleJson() {
        return appModuleJson;
    }

    public void setAppModuleJson(String appModuleJson) {
        this.appModuleJson = appModuleJson;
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

    public /*?*/Object getAppModuleMap() {
        return appModuleMap;
    }

    public void setAppModuleMap(/*?*/Object appModuleMap) {
        this.appModuleMap = appModuleMap;
    }

    // TODO method setAppModuleMap(Map<String,String>)
}
