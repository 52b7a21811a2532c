package com.ixnevel.corelib.core.oldnetwork;

/**
 * 请求类型，回调时区分是哪个请求
 */
public enum RequestTypeEnum {
    /**
     * 修改（加入）班级
     */
    MODIFY_CLASS
}
