/*
 * Stores the module's settings in one private SharedPreferences file; the singleton is built from
 * the context of the first caller.
 */
package com.galnerex.mrouter.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 模块的本地配置
 */
public class PreferencesManager {

    private static final String PREFERENCES_NAME = "mrouter_preferences";
    private static final String KEY_SYSTEM_INFO_ARRAY_JSON = "system_info_array_json";

    private static PreferencesManager sPreferencesManager;

    private final SharedPreferences mPreferences;

    private PreferencesManager(Context context) {
        // Using the application context keeps the singleton from holding an Activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesManager getInstance(Context context) {
        if (sPreferencesManager == null) {
            sPreferencesManager = new PreferencesManager(context);
        }
        return sPreferencesManager;
    }

    /**
     * 保存基础信息列表（json）
     */
    public void writeSystemInfoArrayJson(String json) {
        // apply updates the in-memory values at once and writes to disk in the background.
        mPreferences.edit().putString(KEY_SYSTEM_INFO_ARRAY_JSON, json).apply();
    }
}
