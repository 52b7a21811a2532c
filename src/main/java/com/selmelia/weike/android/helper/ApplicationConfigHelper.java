/*
 * Gives static access to app settings: log and dev-mode flags read once from a classpath
 * properties file when the class loads, and values kept in the shared preference model or a
 * NoticeDB. Stored objects such as the last notice and the last logged-in user are kept as
 * fastjson strings and parsed back on read. The user's password is encrypted before that JSON is
 * written and decrypted after it is read.
 */
package com.selmelia.weike.android.helper;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;
import com.selmelia.weike.android.AppApplication;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.notice.Notice;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.SecurityUtils;

import java.io.IOException;
import java.util.Properties;

/**
 * 应用配置助手类
 */
public abstract class ApplicationConfigHelper {

    private static final String TAG = ApplicationConfigHelper.class.getSimpleName();

    /**
     * Property keys looked up in applicationConfig.properties at the classpath root.
     */
    private static String KEY_DEV_MODE = "app.devMode";
    private static String KEY_DEBUG = "debug";
    private static String KEY_INFO = "info";
    private static String KEY_WRAN = "warn";
    private static String KEY_ERROR = "error";
    /**
     * These defaults survive only if loading throws IOException; after a successful load each flag
     * is true only when its property is exactly the string true.
     */
    private static boolean devMode = true;
    private static boolean allowD = true;
    private static boolean allowI = true;
    private static boolean allowW = true;
    private static boolean allowE = true;

    static {
        try {
            Properties p = new Properties();
            p.load(ApplicationConfigHelper.class.getResourceAsStream("/applicationConfig.properties"));
            // For example, a file with debug=true and no info line gives allowD true and allowI
            // false; a value written TRUE also gives false.
            devMode = "true".equals(p.getProperty(KEY_DEV_MODE));
            allowD = "true".equals(p.getProperty(KEY_DEBUG));
            allowI = "true".equals(p.getProperty(KEY_INFO));
            allowW = "true".equals(p.getProperty(KEY_WRAN));
            allowE = "true".equals(p.getProperty(KEY_ERROR));
        } catch (IOException e) {
            // load throws before any flag is assigned, so every flag keeps its default of true.
            LogUtils.debug(TAG, "获取applicationConfig.properties文件中的配置信息失败!", e);
        }
    }

    /**
     * 获取上次登录帐号
     * 
     * @param context
     * @return
     */
    public static String getLastLoginAccountId(Context context) {
        // The context parameter is not used; the preferences always come from the application
        // instance.
        PreferenceModel preferenceModel = PreferenceModel.instance(AppApplication.getApplication());
        String userId = (String) preferenceModel.getSystemProperties("weike.last.login.user.id", "", Types.STRING);
        return userId;
    }

    /**
     * 获取上次新消息提示
     * 
     * @param noticeDB
     * @return
     */
    public static Notice getLastNoticeInfo(NoticeDB noticeDB) {
        Notice notice = null;

        if (noticeDB != null) {
            String temp = noticeDB.getStringValue("weike.last.notice.info");
            // An empty value and the "{}" that setLastNoticeInfo writes for a null notice both
            // read back as null.
            if (!Validators.isEmpty(temp) && !"{}".equals(temp)) {
                notice = JSON.parseObject(temp, Notice.class);
            }
        }
        return notice;
    }

    /**
     * 设置最新新消息提示
     * 
     * @param noticeDB
     * @param notice
     */
    public static void setLastNoticeInfo(NoticeDB noticeDB, Notice notice) {
        if (noticeDB != null) {
            String jsonString = "{}";
            if (notice != null) {
                // This feature makes fastjson write repeated objects in full instead of $ref
                // references, so the stored string parses back as plain nested objects.
                jsonString = JSON.toJSONString(notice, SerializerFeature.DisableCircularReferenceDetect);
            }
            noticeDB.setStringValue("weike.last.notice.info", jsonString);
            LogUtils.debug("preferenceModel", jsonString);
        }
    }

    /**
     * The context argument is unused here and in getAdNeedUpdate; when nothing has been saved the
     * getter returns true.
     */
    public static void setAdNeedUpdate(Context context, boolean b) {
        PreferenceModel.instance(AppApplication.getApplication()).putBoolean("ad_need_update", b);
    }

    public static boolean getAdNeedUpdate(Context context) {
        return PreferenceModel.instance(AppApplication.getApplication()).getBoolean("ad_need_update", true);
    }

    /**
     * 获取保存的登录帐号信息
     * 
     * @return
     */
    public static LoginedUser getLastLoginedUserInfo() {
        PreferenceModel preferenceModel = PreferenceModel.instance(AppApplication.getApplication());
        // With nothing saved, "{}" parses to a LoginedUser with unset fields rather than null.
        String temp = (String) preferenceModel.getSystemProperties("weike.last.login.user.info", "{}", Types.STRING);
        LoginedUser loginedUser = JSON.parseObject(temp, LoginedUser.class);

        try {
            // Reverses setLastLoginUserInfo's encryption with the same second argument; if it
            // throws, the trace is printed and the password keeps its stored value.
            String str = SecurityUtils.decrypt(loginedUser.getPassword(), "login.info");
            loginedUser.setPassword(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginedUser;
    }

    public static void setLastLoginUserInfo(LoginedUser loginedUser) {
        PreferenceModel preferenceModel = PreferenceModel.instance(AppApplication.getApplication());
        // 密码加密后保存，保存完再还原明文密码
        String pwd = loginedUser.getPassword();
        String enPWD = null;

        try {
            enPWD = SecurityUtils.encrypt(pwd, "login.info");
            loginedUser.setPassword(enPWD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Serialized while the field holds the encrypted value, so only that form reaches the
        // preferences.
        String jsonString = JSON.toJSONString(loginedUser, SerializerFeature.DisableCircularReferenceDetect);

        loginedUser.setPassword(pwd);
        preferenceModel.saveSystemProperties("weike.last.login.user.info", jsonString, Types.STRING);
        LogUtils.debug("preferenceModel", "last login user info saved");
    }

    /**
     * 获取定制版区域ID
     * 
     * @return
     */
    public static String getRegionIdOfCustomEdition() {
        // The region comes from LocalizationHelper, not from stored preferences.
        return LocalizationHelper.getRegionId();
    }

    /**
     * 获取上次登录选择的区域ID
     * 
     * @param context
     * @return
     */
    public static String getLastLoginRegionId(Context context) {
        PreferenceModel preferenceModel = PreferenceModel.instance(AppApplication.getApplication());
        // Falls back to the region package's default when no region was ever saved.
        String selectedRegion = (String) preferenceModel.getSystemProperties("weike.selectedRegion",
                AreaPackageConfig.getDefaultRegion(), Types.STRING);
        return selectedRegion;
    }

    /**
     * These flag getters return values fixed when the class loaded; the file is not reread.
     */
    public static boolean isDevMode() {
        return devMode;
    }

    public static boolean isAllowD() {
        return allowD;
    }

    public static boolean isAllowI() {
        return allowI;
    }

    public static boolean isAllowW() {
        return allowW;
    }

    public static boolean isAllowE() {
        return allowE;
    }

}
