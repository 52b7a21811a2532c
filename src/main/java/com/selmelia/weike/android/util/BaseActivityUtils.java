/*
 * Helpers shared by screens: a validity test for the stored login, handling of scanned QR text,
 * and copying text to the clipboard. Scanned text that is a web address opens in the built-in web
 * view. Anything else goes to bindJudge, which posts the code with the user's ticket and opens
 * SubscriptionLoginActivity with the list of bound accounts from the reply.
 */
package com.selmelia.weike.android.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.activity.SubscriptionLoginActivity;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.common.UrlConstants;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 界面公用操作
 */
public abstract class BaseActivityUtils {

    /**
     * 本地保存的登录用户资料是否已失效（缺少用户id、ticket或网站配置）
     *
     * @return true 已失效，需重新登录
     */
    public static boolean checkLoginedUser(LoginedUser loginedUser) {
        // The checks run left to right and stop at the first failure, so a null user or null
        // website config is caught before its getters are called.
        return loginedUser == null || Validators.isEmpty(loginedUser.getUserId())
                || Validators.isEmpty(loginedUser.getTicket()) || loginedUser.getWebsiteConfig() == null
                || Validators.isEmpty(loginedUser.getWebsiteConfig().getEtohUrl());
    }

    /**
     * 处理扫一扫的结果：网址在内置浏览器中打开，其他内容当作电脑端登录的二维码
     */
    public static void dealQRScanResult(Activity activity, LoginedUser loginedUser, String result, boolean isSupportHtml5,
            boolean isUseWideViewPort, String title, boolean isShowMoreBtn) {
        // Null or empty text only shows a toast.
        if (Validators.isEmpty(result)) {
            ToastUtils.displayTextShort(activity, "未识别到二维码内容");
            return;
        }
        if (result.startsWith("http://") || result.startsWith("https://")) {
            CommonWebViewActivity.showWebViewPageByUrl(activity, result, null, isSupportHtml5, isUseWideViewPort,
                    isShowMoreBtn);
        } else {
            bindJudge(activity, loginedUser, result);
        }
    }

    /**
     * 查询用户绑定的公众号，打开电脑端授权登录界面（未绑定时服务器返回失败）
     */
    private static void bindJudge(final Activity activity, LoginedUser loginedUser, final String qrcodeValue) {
        // The data callback turns the JSON reply into the bound-account list held as the result
        // object, which the success callback passes on in the intent.
        BaseHttpTask task = new BaseHttpTask(activity, true);
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                return JsonEntityUtils.getBindSubList(jsonObject);
            }
        });
        // Kept in a local variable so the failure path can reuse it.
        final AsyncTaskSuccessCallback open = new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results results) {
                Intent intent = new Intent(activity, SubscriptionLoginActivity.class);
                // The success flag travels with the intent, so the target page can tell whether
                // the server reported success.
                intent.putExtra("success", results.isSuccess());
                intent.putExtra("qrcodeValue", qrcodeValue);
                intent.putExtra("publicList", (Serializable) results.getObject());
                activity.startActivity(intent);
            }
        };
        task.setAsyncTaskSuccessCallback(open);
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results results) {
                // A failure whose result isWork() still opens the login page with that result;
                // other failures only show the server's message.
                if (results.isWork()) {
                    open.successCallback(results);
                } else {
                    ToastUtils.displayTextShort(activity, results.getMessage());
                }
            }
        });
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("qrCodeValue", qrcodeValue);
        // Arguments go in this order: the ticket, the full request address (website address plus
        // BIND_JUDGE), then the form parameters holding the scanned value.
        task.execute(new Params(loginedUser.getTicket()),
                new Params(loginedUser.getWebsiteConfig().getEtohUrl() + UrlConstants.BIND_JUDGE), new Params(paramsMap));
    }

    /**
     * 复制到剪贴板
     */
    public static void ClipboardUse(String text, Context context) {
        // Replaces the primary clip with a plain-text clip labelled "text" and confirms with a
        // toast.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.displayTextShort(context, "已复制");
    }
}
