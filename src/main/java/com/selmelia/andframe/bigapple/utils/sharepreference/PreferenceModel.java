/*
 * Lazily created singleton wrapping the app's default SharedPreferences, bound to the application
 * context. Typed helpers read and write single keys, and every write commits synchronously. The
 * Types-based pair stores INTEGER values with putInt and getInt, and every other type as a string.
 */
package com.selmelia.andframe.bigapple.utils.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;

/**
 * 应用默认SharedPreferences的读写
 */
public class PreferenceModel {

    private static PreferenceModel instance;

    private final SharedPreferences preferences;

    private PreferenceModel(Context context) {
        // The application context keeps the static instance from holding on to an activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized PreferenceModel instance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later calls return the same instance
            // whatever context they pass.
            instance = new PreferenceModel(context);
        }
        return instance;
    }

    /**
     * 按type保存，value为String或Integer
     */
    public void saveSystemProperties(String key, Object value, Types type) {
        SharedPreferences.Editor editor = preferences.edit();
        switch (type) {
        case INTEGER:
            // Unboxing throws NullPointerException for a null value and ClassCastException for a
            // value that is not an Integer.
            editor.putInt(key, (Integer) value);
            break;
        default:
            editor.putString(key, (String) value);
            break;
        }
        // commit writes to storage before it returns, so it blocks the calling thread.
        editor.commit();
    }

    /**
     * 按type读取，返回String或Integer，无此项时返回defaultValue
     */
    public Object getSystemProperties(String key, Object defaultValue, Types type) {
        switch (type) {
        case INTEGER:
            // The default must be a non-null Integer, and a key that holds a value of another type
            // makes getInt throw ClassCastException.
            return preferences.getInt(key, (Integer) defaultValue);
        default:
            return preferences.getString(key, (String) defaultValue);
        }
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
}
