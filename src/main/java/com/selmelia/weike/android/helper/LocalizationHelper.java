/*
 * Reads the localization region id from the app's string resources.
 */
package com.selmelia.weike.android.helper;

import com.selmelia.weike.android.AppApplication;
import com.selmelia.weike.android.R;

/**
 * 本地化（定制版）信息
 */
public abstract class LocalizationHelper {

    /**
     * 定制版区域ID（res/values/a5.xml 的 localization_region_id）
     */
    public static String getRegionId() {
        // Looks the resource up through the application object on each call, with no caching, so
        // it needs that object to be available when called.
        return AppApplication.getApplication().getString(R.string.localization_region_id);
    }
}
