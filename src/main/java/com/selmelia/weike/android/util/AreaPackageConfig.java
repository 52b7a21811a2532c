/*
 * Reads per-build settings for the area package from app resources: names, third-party app ids and
 * boolean feature switches. Each accessor looks the value up anew through the application context.
 * The class is abstract with only static members and is not instantiated here. Two helpers build
 * addresses on the current region's website, which is found from the last login region id in the
 * stored website configs.
 */
package com.selmelia.weike.android.util;

import android.content.Context;

import com.selmelia.weike.android.AppApplication;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.entity.WebsiteConfig;
import com.selmelia.weike.android.helper.ApplicationConfigHelper;
import com.selmelia.weike.android.helper.LocalizationHelper;

/**
 * 区域包（定制版）配置：应用名称、默认区域、各功能开关。取值见 res/values/a5.xml
 */
public abstract class AreaPackageConfig {

    /**
     * 区域包
     */
    public enum AreaPackageEnum {
        /**
         * DEFAULT is the only constant, and getCurrentEnum always returns it.
         */
        DEFAULT(R.string.app_name);

        private final int nameRes;

        AreaPackageEnum(int nameRes) {
            this.nameRes = nameRes;
        }

        public String getNameValue() {
            // The name is resolved on each call, so it follows the current language resources.
            return getContext().getString(nameRes);
        }
    }

    private static Context getContext() {
        // The application context is used so that lookups do not depend on any activity.
        return AppApplication.getApplication();
    }

    private static boolean getBool(int resId) {
        // Switches come from bool resources, so a build can change them by overriding the resource
        // values without touching code.
        return getContext().getResources().getBoolean(resId);
    }

    public static AreaPackageEnum getCurrentEnum() {
        return AreaPackageEnum.DEFAULT;
    }

    /**
     * 默认区域：定制版的区域
     */
    public static String getDefaultRegion() {
        // Delegates to LocalizationHelper; no region is stored in this class.
        return LocalizationHelper.getRegionId();
    }

    public static int getMainBackground(Context context) {
        return R.drawable.area_main_background;
    }

    public static String getAppShortName() {
        return getContext().getString(R.string.area_app_short_name);
    }

    public static String getAppShortNumber() {
        return getContext().getString(R.string.area_app_short_number);
    }

    /**
     * 页头名称，定制版未另行命名时用默认名称
     */
    public static String getTopName(String defaultName) {
        // Returns the given name unchanged.
        return defaultName;
    }

    public static String getAppGetuiPversion() {
        return getContext().getString(R.string.area_getui_pversion);
    }

    public static String getWeixinAppId(Context context) {
        // Uses the passed context rather than the application context, unlike the methods that
        // take no context.
        return context.getString(R.string.area_weixin_app_id);
    }

    public static String getQQAppId(Context context) {
        return context.getString(R.string.area_qq_app_id);
    }

    /**
     * 用户协议地址：当前区域网站下的 /protocol.htm
     */
    public static String getProtocolUrl() {
        // With no config for the region the prefix is empty, which gives just "/protocol.htm".
        return getRegionEtohUrl() + "/protocol.htm";
    }

    /**
     * 公众号文章地址：相对地址补上当前区域网站地址，完整地址不变
     */
    public static String changePublicUrl(String url) {
        // Only strings starting with "/" are treated as relative. Example: "/news/1.htm" becomes
        // the region address followed by "/news/1.htm", while a full address or null comes back
        // unchanged.
        if (url != null && url.startsWith("/")) {
            return getRegionEtohUrl() + url;
        }
        return url;
    }

    private static String getRegionEtohUrl() {
        // The region comes from the last login, not from a logged-in user object; a region missing
        // from the stored map yields an empty string.
        String regionId = ApplicationConfigHelper.getLastLoginRegionId(getContext());
        WebsiteConfig websiteConfig = DBManager.getWebsiteConfigDaoAdapter().getAllWebsiteConifgsMap().get(regionId);
        return websiteConfig == null ? "" : websiteConfig.getEtohUrl();
    }

    public static boolean isShowGatewayActivity() {
        return getBool(R.bool.area_show_gateway);
    }

    /**
     * 是否控制注册（为true时不开放注册）
     */
    public static boolean registerControl() {
        // true closes registration.
        return getBool(R.bool.area_register_control);
    }

    /**
     * 是否支持小米、华为、魅族等厂商推送
     */
    public static boolean isSupportOtherPush() {
        return getBool(R.bool.area_support_other_push);
    }

    /**
     * 是否支持分享到微信、QQ
     */
    public static boolean isSupportOtherShare() {
        return getBool(R.bool.area_support_other_share);
    }

    public static boolean isShowLearningCircle() {
        return getBool(R.bool.area_show_learning_circle);
    }

    public static boolean isShowClass() {
        return getBool(R.bool.area_show_class);
    }

    public static boolean isShowChild() {
        return getBool(R.bool.area_show_child);
    }

    public static boolean isShowCircle() {
        return getBool(R.bool.area_show_circle);
    }

    public static boolean isShowCollection() {
        return getBool(R.bool.area_show_collection);
    }

    public static boolean isShowTimetable() {
        return getBool(R.bool.area_show_timetable);
    }

    public static boolean isShowIntegral() {
        return getBool(R.bool.area_show_integral);
    }

    public static boolean isShowGraduateBook() {
        return getBool(R.bool.area_show_graduate_book);
    }

    public static boolean canShareToClass() {
        return getBool(R.bool.area_share_to_class);
    }

    public static boolean canShareToCircle() {
        return getBool(R.bool.area_share_to_circle);
    }

    public static boolean canShareToLearningCircle() {
        return getBool(R.bool.area_share_to_learning_circle);
    }

    public static boolean canShareToCollection() {
        return getBool(R.bool.area_share_to_collection);
    }
}
