/*
 * Reads values out of org.json objects without throwing, turning a null object, a missing key or a
 * JSON null into a fixed default, and converts flat string maps to and from JSON text with
 * fastjson. Each getter runs the same three-part guard before calling the matching opt method,
 * whose own fallback then covers a value of the wrong type.
 */
package com.selmelia.weike.android.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * org.json 取值工具：键不存在或为null时返回默认值
 */
public abstract class JsonUtils {

    public static String getString(JSONObject json, String key) {
        // The isNull test stops an explicit JSON null before optString, so the result is "" and
        // not whatever optString makes of JSONObject.NULL.
        if (json == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return 0;
        }
        // A value that cannot be read as a number, such as "abc", falls back to 0 here.
        return json.optInt(key, 0);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return getBoolean(json, key, false);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        return json.optBoolean(key, defaultValue);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return new JSONArray();
        }
        JSONArray array = json.optJSONArray(key);
        // When present, the returned array is the one held inside json, so changes to it show up
        // in json; a non-array value gives a fresh empty array.
        return array == null ? new JSONArray() : array;
    }

    public static String getJsonStringByMap(Map<String, String> map) {
        return JSON.toJSONString(map);
    }

    public static Map<String, String> getMapByJsonString(String jsonString) {
        // Null, empty or whitespace-only text gives an empty mutable map and never reaches the
        // parser.
        if (jsonString == null || jsonString.trim().length() == 0) {
            return new HashMap<String, String>();
        }
        return JSON.parseObject(jsonString, new TypeReference<HashMap<String, String>>() {
        });
    }
}
