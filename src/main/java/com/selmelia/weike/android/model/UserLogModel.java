/*
 * Reports user actions (a typed operation, app opening, app download) as POST requests to the
 * region's website, at websiteConfig's base URL plus a fixed path. Each call schedules the request
 * through ThreadUtils and returns at once, so the outcome is known only inside the scheduled task.
 * A response counts as success only when its "success" field is the string "1", and only then does
 * the optional callback run; log uses it to store the time. Failures are logged, never thrown to
 * the caller.
 */
package com.selmelia.weike.android.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.WebsiteConfig;
import com.selmelia.weike.android.enums.UserLogType;
import com.selmelia.weike.android.util.HttpUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户操作日志：回到应用、打开应用、下载应用，在后台线程上报到网站
 */
public class UserLogModel {

    private static final String TAG = UserLogModel.class.getSimpleName();

    private final WebsiteConfig websiteConfig;

    public UserLogModel(WebsiteConfig websiteConfig) {
        this.websiteConfig = websiteConfig;
    }

    /**
     * 记录操作日志，成功后在NoticeDB中记下时间 latest_log_time
     */
    public void log(final LoginedUser loginedUser, final UserLogType type, Context context, final NoticeDB noticeDB) {
        // loginedUser and type are read here on the calling thread; only the params map, ticket
        // and callback reach the background task.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("userId", loginedUser.getUserId());
        params.put("type", String.valueOf(type.getValue()));
        post("/log/logOperation.htm", params, loginedUser.getTicket(), new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread only after a confirmed success, so latest_log_time
                // holds the last successful report, not the last attempt.
                noticeDB.setLongValue("latest_log_time", System.currentTimeMillis());
            }
        });
    }

    /**
     * 记录打开应用
     */
    public void logAppInit(String ticket, String userId, String appId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("appId", appId);
        post("/app/log_init.json", params, ticket, null);
    }

    /**
     * 记录下载应用
     */
    public void logDownload(String ticket, String userId, String appId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("appId", appId);
        post("/app/downloadApp.htm", params, ticket, null);
    }

    private void post(final String path, final Map<String, String> params, final String ticket,
            final Runnable onSuccess) {
        // The URL is built on the calling thread, from the config as it is at call time.
        final String url = websiteConfig.getEtohUrl() + path;
        ThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    String ret = HttpUtils.requestURLPost(url, params, ticket);
                    JSONObject json = JSON.parseObject(ret);
                    // A null parse result or any success value other than "1" takes the debug-log
                    // branch.
                    if (json != null && "1".equals(json.getString("success"))) {
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                    } else {
                        LogUtils.debug(TAG, "日志上报失败：" + url + " " + ret);
                    }
                } catch (Exception e) {
                    LogUtils.error(TAG, "日志上报失败：" + url, e);
                }
            }
        });
    }
}
