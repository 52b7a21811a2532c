/*
 * Builds the URLs that open H5 pages by joining the configured H5 root, a page path and a query.
 * The query holds the access token, app id and env from BuildConfigs, followed by the device and
 * user ids from getDeviceIdAndUserId. Each builder reads these values at call time, so a URL
 * reflects the token and user current when it is built. Builders that log their URL pass it
 * through maskToken first, so the token text is hidden in the log output.
 */
package com.ixnevel.h5.utils;

import android.text.TextUtils;
import android.util.Log;

import com.galnerex.mrouter.core.BuildConfigs;
import com.galnerex.mrouter.core.UserInfoConfigs;

import ly.count.android.sdk.Countly;

public class H5PathUtils {
    private static final String TAG = "H5PathUtils";
    private static final String H5_MEMBERCENTER = "membercenter";
    private static final String PAY_FINISH = "payFinish";
    private static final String H5_SHOW_BACK = "showBack";
    private static final String APP_ID = "appid";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String H5_PRACTICE = "practice";
    private static final String H5_UNFINISHED = "unfinished";
    private static final String H5_PAYSUCCEED = "paysucceed";
    private static final String H5_EXAM_DETAILS = "exam_details";
    private static final String RESULT_ID = "result_id";
    private static final String ENV = "env";
    private static final String DEVICE_ID = "device_id";
    private static final String USER_ID = "user_id";

    /**
     * Produces root +
     * "/paysucceed?access_token=<token>&appid=<id>&env=<env>&device_id=<d>&user_id=<u>"; each
     * value is joined in as it is.
     */
    public static String h5PaySuccessed() {
        return BuildConfigs.getInstance().getH5Url() +
                "/" + H5_PAYSUCCEED +
                "?" + ACCESS_TOKEN +
                "=" + getUserToken() +
                "&" + APP_ID +
                "=" + BuildConfigs.getInstance().getAppId() +
                "&" + ENV +
                "=" + BuildConfigs.getInstance().getEnv()+getDeviceIdAndUserId();
    }

    /**
     * Same query as the other pages, with payFinish=0 added after the user id.
     */
    public static String h5MemberCenter() {
        return BuildConfigs.getInstance().getH5Url() +
                "/" + H5_MEMBERCENTER +
                "?" + ACCESS_TOKEN +
                "=" + getUserToken() +
                "&" + APP_ID +
                "=" + BuildConfigs.getInstance().getAppId() +
                "&" + ENV +
                "=" + BuildConfigs.getInstance().getEnv() + getDeviceIdAndUserId() + "&" + PAY_FINISH + "=0";
    }

    /**
     * isShowBack is written as its decimal value, so 1 gives "&showBack=1" between appid and env.
     */
    public static String h5Practice(int isShowBack) {
        String practice = BuildConfigs.getInstance().getH5Url() +
                "/" + H5_PRACTICE +
                "?" + ACCESS_TOKEN +
                "=" + getUserToken() +
                "&" + APP_ID +
                "=" + BuildConfigs.getInstance().getAppId() +
                "&" + H5_SHOW_BACK +
                "=" + isShowBack +
                "&" + ENV +
                "=" + BuildConfigs.getInstance().getEnv() + getDeviceIdAndUserId();
        Log.w("Trace_1212", "url: " + maskToken(practice));
        return practice;
    }

    /**
     * Shorthand for h5Unfinished(0), so showBack is 0.
     */
    public static String h5Unfinished() {
        return h5Unfinished(0);
    }

    public static String h5Unfinished(int isShowBack) {
        return BuildConfigs.getInstance().getH5Url() +
                "/" + H5_UNFINISHED +
                "?" + ACCESS_TOKEN +
                "=" + getUserToken() +
                "&" + APP_ID +
                "=" + BuildConfigs.getInstance().getAppId() +
                "&" + H5_SHOW_BACK +
                "=" + isShowBack +
                "&" + ENV +
                "=" + BuildConfigs.getInstance().getEnv() + getDeviceIdAndUserId();
    }

    /**
     * data becomes the result_id value and is the first query parameter, ahead of access_token.
     */
    public static String h5ExamDetails(String data) {
        String path = BuildConfigs.getInstance().getH5Url() +
                "/" + H5_EXAM_DETAILS +
                "?" + RESULT_ID +
                "=" + data +
                "&" + ACCESS_TOKEN +
                "=" + getUserToken() +
                "&" + APP_ID +
                "=" + BuildConfigs.getInstance().getAppId() +
                "&" + ENV +
                "=" + BuildConfigs.getInstance().getEnv() + getDeviceIdAndUserId();
        Log.w("H5PathUtils", maskToken(path));
        return path;
    }

    /**
     * @param nextUrl 拼接在 H5 根地址后的路径，为空时按空串处理
     */
    public static String h5NextUrl(String nextUrl) {
        if (TextUtils.isEmpty(nextUrl)) {
            nextUrl = "";
        }
        // The query is joined with "&", so nextUrl is expected to carry its own path and "?"
        // already: "/report?id=5" gives root + "/report?id=5&access_token=...". An empty or null
        // nextUrl yields root + "&access_token=..." with no "?".
        String url = BuildConfigs.getInstance().getH5Url() + nextUrl +
                "&" + ACCESS_TOKEN +
                "=" + getUserToken() +
                "&" + APP_ID +
                "=" + BuildConfigs.getInstance().getAppId() +
                "&" + ENV +
                "=" + BuildConfigs.getInstance().getEnv() + getDeviceIdAndUserId();
        Log.w("Trace_1212", "url: " + maskToken(url));
        return url;
    }


    private static String getUserToken() {
        return BuildConfigs.getInstance().getAccessToken();
    }

    // 日志中隐藏访问令牌
    private static String maskToken(String url) {
        // An empty token returns the URL unchanged, because String.replace with an empty target
        // would insert "***" between every character. Otherwise each occurrence of the current
        // token is masked.
        String token = getUserToken();
        return TextUtils.isEmpty(token) ? url : url.replace(token, "***");
    }

    /**
     * The fragment starts with "&", so callers append it straight after another parameter. A null
     * id is written as the text "null".
     */
    public static String getDeviceIdAndUserId() {
        return "&" + DEVICE_ID + "=" + Countly.sharedInstance().getDeviceID() + "&" + USER_ID + "=" + UserInfoConfigs.getInstance().getUserId();
    }
}
