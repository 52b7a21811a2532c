/*
 * Holds the hint text and link shown for share types this app can't display, read from two
 * preference values by init. Each value is parsed as a JSON object keyed by share type; if that
 * yields no entries and the value is non-empty, the whole string serves every type. The getters
 * try the per-type entry, then the common value; the tip then falls back to a fixed default, the
 * URL to null. Before init runs the maps are empty and the common values null, so the tip is the
 * default and the URL null.
 */
package com.selmelia.weike.android.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.weike.android.AppApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前版本不认识的分享类型：显示的提示和点击打开的地址。
 * 取自更新信息保存的偏好 unknow.share.type.tip / unknow.share.type.url，
 * 其值为按分享类型区分的json对象（如 {"10":"..."}），或对所有类型通用的一段文字
 */
public abstract class UnknowShareTypeModel {

    private static final String DEFAULT_TIP = "当前版本不支持查看此内容，请升级到最新版本";

    private static String commonTip;
    private static String commonUrl;
    private static Map<String, String> tipMap = new HashMap<String, String>();
    private static Map<String, String> urlMap = new HashMap<String, String>();

    /**
     * 重新读取偏好中的提示和地址
     */
    public static synchronized void init() {
        PreferenceModel preferenceModel = PreferenceModel.instance(AppApplication.getApplication());
        String tip = preferenceModel.getString("unknow.share.type.tip", "");
        String url = preferenceModel.getString("unknow.share.type.url", "");
        tipMap = parseMap(tip);
        // Examples: {"10":"x"} gives map {10: x} and no common tip; "plain text" gives an empty
        // map and that text as common tip; "" gives neither.
        commonTip = tipMap.isEmpty() && tip.length() > 0 ? tip : null;
        urlMap = parseMap(url);
        commonUrl = urlMap.isEmpty() && url.length() > 0 ? url : null;
    }

    public static synchronized String getUnknowTypeTip(int shareType) {
        // The int type is turned into a string because JSON object keys are strings.
        String tip = tipMap.get(String.valueOf(shareType));
        if (tip == null) {
            tip = commonTip;
        }
        return tip == null ? DEFAULT_TIP : tip;
    }

    /**
     * @return 没有配置时为null
     */
    public static synchronized String getUnknowTypeUrl(int shareType) {
        String url = urlMap.get(String.valueOf(shareType));
        return url == null ? commonUrl : url;
    }

    private static Map<String, String> parseMap(String value) {
        Map<String, String> map = new HashMap<String, String>();
        if (value.startsWith("{")) {
            try {
                JSONObject json = JSON.parseObject(value);
                for (String key : json.keySet()) {
                    map.put(key, json.getString(key));
                }
            } catch (RuntimeException e) {
                // Any parse failure discards partial entries, so init then treats the whole value
                // as common text.
                map.clear();
            }
        }
        return map;
    }
}
