/*
 * Holds a request's plain fields and file fields in two insertion-ordered maps, so fields are sent
 * in the order they were put. Putting the same key again replaces its earlier value, and the
 * getters return the live maps.
 */
package com.selmelia.andframe.bigapple.http.client;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：普通字段和文件字段
 */
public class RequestParams {

    private final Map<String, String> stringParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        stringParams.put(key, value);
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    public Map<String, String> getStringParams() {
        return stringParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }
}
