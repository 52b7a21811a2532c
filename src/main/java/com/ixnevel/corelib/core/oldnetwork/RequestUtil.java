/*
 * Older request path for a single operation. It builds a form POST with the token as a URL
 * parameter, runs RetrofitRequestManager.request on a new thread and posts the outcome to the main
 * thread. Success and failure both go to the public mOnHttpCallBack, which callers set directly
 * and which may be null. The RequestTypeEnum passed through lets one listener tell requests apart.
 */
package com.ixnevel.corelib.core.oldnetwork;

import android.os.Handler;
import android.os.Looper;

import com.galnerex.mrouter.core.BuildConfigs;
import com.ixnevel.corelib.core.network.RetrofitRequestManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 旧的接口请求：在工作线程请求，在主线程回调 mOnHttpCallBack
 */
public class RequestUtil {

    private static final String PATH_MODIFY_CLASS = "/v1/user/modify-class";

    /**
     * Callbacks are posted to the main looper, so listener methods run on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read on the main thread at delivery time, so it can be set or cleared after the request has
     * started.
     */
    public OnHttpCallBack mOnHttpCallBack;

    public static RequestUtil newInstance() {
        return new RequestUtil();
    }

    /**
     * 修改（加入）班级
     *
     * @param accessToken 用户 token
     * @param classId     班级编号
     */
    public void sendModifyClassRequest(String accessToken, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("class_id", classId);
        sendPostRequest(RequestTypeEnum.MODIFY_CLASS, PATH_MODIFY_CLASS, accessToken, params);
    }

    /**
     * token 放在地址参数 access-token 上，其余参数放在表单里
     */
    private void sendPostRequest(final RequestTypeEnum type, final String path, final String accessToken,
                                 final Map<String, String> params) {
        // A new thread is started for every request.
        new Thread(() -> {
            try {
                // The token is URL-encoded into the query string, while the params go in the form
                // body.
                String url = BuildConfigs.getInstance().getNativeUrl() + path
                        + "?access-token=" + URLEncoder.encode(accessToken, "UTF-8");
                String response = RetrofitRequestManager.request("POST", url, params);
                JSONObject root = new JSONObject(response);
                // optInt gives 0 when status is absent, so such a response takes the failure
                // branch. optString gives an empty message when message is missing.
                if (root.optInt("status") == RetrofitRequestManager.STATUS_SUCCESS) {
                    // data is passed as the raw org.json value (a JSONObject, JSONArray,
                    // primitive, JSONObject.NULL, or null when the key is missing) without
                    // conversion.
                    Object data = root.opt("data");
                    mMainHandler.post(() -> {
                        if (mOnHttpCallBack != null) {
                            mOnHttpCallBack.onSuccessful(type, data);
                        }
                    });
                } else {
                    postFaild(root.optString("message"));
                }
            } catch (IOException e) {
                // Any IOException, including HttpException for a non-2xx status, is reported only
                // as a fixed network-failure message, without the status code.
                postFaild("网络请求失败");
            } catch (JSONException e) {
                postFaild("数据解析失败");
            }
        }).start();
    }

    private void postFaild(final String message) {
        mMainHandler.post(() -> {
            if (mOnHttpCallBack != null) {
                mOnHttpCallBack.onFaild(message);
            }
        });
    }

    /**
     * 请求回调（主线程）
     */
    public interface OnHttpCallBack {

        void onSuccessful(RequestTypeEnum type, Object data);

        void onFaild(String response);
    }
}
