/*
 * Gson-mapped base info: app_id fills appId, and the nested url object becomes a SystemUrlEntity
 * whose fields are matched by their own names.
 */
package com.ixnevel.corelib.entity.baseinfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基础信息：应用 id 和服务器地址
 */
public class SystemInfoEntity implements Serializable {

    @SerializedName("app_id")
    public String appId;
    @SerializedName("url")
    public SystemUrlEntity url;
}
