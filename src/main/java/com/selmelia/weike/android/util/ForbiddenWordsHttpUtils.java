/*
 * Posts the user id and the text to the site's forbidden-words endpoint through HttpUtils, passing
 * the user's ticket, and maps the JSON reply onto a Results object that carries the server's
 * message.
 */
package com.selmelia.weike.android.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Results;

import java.util.HashMap;
import java.util.Map;

/**
 * 敏感词检查（同步请求，需在非UI线程调用）
 */
public abstract class ForbiddenWordsHttpUtils {

    private static final String TAG = ForbiddenWordsHttpUtils.class.getSimpleName();

    /**
     * 服务器 success=="1" 表示没有敏感词，返回成功；success为其他值表示含敏感词，返回失败且isForbidden；
     * 请求或解析失败返回失败（非敏感词）
     */
    public static Results queryForbiddenWords(Context context, LoginedUser loginedUser, String words) {
        // The URL and parameters are built outside the try, so a failure in the user or config
        // getters propagates to the caller instead of becoming a failed Results.
        String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/forbiddenWords/filtering.htm";
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", loginedUser.getUserId());
        // Null words are sent as an empty string.
        params.put("words", words == null ? "" : words);
        Results results;
        try {
            String ret = HttpUtils.requestURLPost(url, params, loginedUser.getTicket());
            JSONObject json = JSON.parseObject(ret);
            if ("1".equals(json.getString("success"))) {
                results = new Results(true, json.getString("message"), null);
            } else {
                results = new Results(false, json.getString("message"), null);
                results.setForbidden(true);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "敏感词检查失败", e);
            results = new Results(false, "连接服务器失败，请检查网络", null);
        }
        return results;
    }
}
