/*
 * Stores the mock exam's current city id and name in a private SharedPreferences file.
 * writeCurrentCity writes both values together, and they are read back separately, each with its
 * own default. A single instance, backed by the application context, is created on the first
 * getInstance call.
 */
package com.ixnevel.mockexam.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 模考本地配置：当前选择的城市
 */
public class MoldTestSPUtilsManager {

    private static final String PREFERENCES_NAME = "mold_test_preferences";
    private static final String KEY_CURRENT_CITY_ID = "current_city_id";
    private static final String KEY_CURRENT_CITY_NAME = "current_city_name";
    /**
     * 未选择城市时显示的名称，城市 id 为空串（不按地区筛选）
     */
    private static final String DEFAULT_CITY_NAME = "全国";

    private static MoldTestSPUtilsManager sMoldTestSPUtilsManager;

    private final SharedPreferences mPreferences;

    private MoldTestSPUtilsManager(Context context) {
        // The application context is used so that the long-lived singleton does not hold on to the
        // Activity that first called getInstance.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MoldTestSPUtilsManager getInstance(Context context) {
        if (sMoldTestSPUtilsManager == null) {
            sMoldTestSPUtilsManager = new MoldTestSPUtilsManager(context);
        }
        return sMoldTestSPUtilsManager;
    }

    /**
     * 保存当前城市（城市选择页面使用）
     */
    public void writeCurrentCity(String cityId, String cityName) {
        // Both keys go through one editor, so apply commits them together. apply updates the
        // in-memory values at once and writes to disk in the background.
        mPreferences.edit()
                .putString(KEY_CURRENT_CITY_ID, cityId)
                .putString(KEY_CURRENT_CITY_NAME, cityName)
                .apply();
    }

    public String readCurrentCityId() {
        // Returns an empty string until a city is written. Passing a null id to putString removes
        // the key, so it also reads back as the empty string.
        return mPreferences.getString(KEY_CURRENT_CITY_ID, "");
    }

    public String readCurrentCityName() {
        return mPreferences.getString(KEY_CURRENT_CITY_NAME, DEFAULT_CITY_NAME);
    }
}
