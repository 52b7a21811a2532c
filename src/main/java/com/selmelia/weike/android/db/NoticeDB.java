/*
 * Wraps one SharedPreferences file per name, private to the app. Getters fall back to fixed
 * defaults when a key is absent. Each setter or removal opens a new editor and commits one change
 * synchronously.
 */
package com.selmelia.weike.android.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称(一般为用户id)分开保存的键值设置, 存放在SharedPreferences里
 */
public class NoticeDB {

    /**
     * Prefixed to the name, so for example the name "42" gives the preferences file
     * "notice_db_42".
     */
    private static final String PREFERENCES_PREFIX = "notice_db_";

    private final SharedPreferences preferences;

    public NoticeDB(Context context, String name) {
        preferences = context.getSharedPreferences(PREFERENCES_PREFIX + name, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存时返回空串
     */
    public String getStringValue(String key) {
        return preferences.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // commit() writes synchronously, and its boolean result is not passed back to the caller.
        preferences.edit().putString(key, value).commit();
    }

    /**
     * 没有保存时返回0
     */
    public long getLongValue(String key) {
        return preferences.getLong(key, 0L);
    }

    public void setLongValue(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * 没有保存时返回0
     */
    public int getIntegerValue(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * 没有保存时返回false
     */
    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBooleanValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 开关状态, 没有保存时为关
     */
    public boolean getNoticeState(String key) {
        // Same lookup as getBooleanValue(key); both default to false.
        return preferences.getBoolean(key, false);
    }

    public void removeKey(String key) {
        // Removing a key makes later getters return their defaults again.
        preferences.edit().remove(key).commit();
    }
}
