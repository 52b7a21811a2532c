package com.ixnevel.corelib.entity.baseinfo;

import java.io.Serializable;

/**
 * 服务器地址
 */
public class SystemUrlEntity implements Serializable {

    /**
     * h5 页面地址
     */
    public String m;
    /**
     * 接口地址
     */
    public String api;
    /**
     * 接口地址2
     */
    public String api2;
}
