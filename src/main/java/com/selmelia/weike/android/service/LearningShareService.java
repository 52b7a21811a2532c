/*
 * IntentService that posts a shared web page to the learning circle on its worker thread, one
 * intent at a time. It reads the user and circle from the extras, returning silently if either is
 * missing, builds form params, and posts them with the user's ticket to the user's region base
 * URL. The outcome is toasted through ToastUtils; on success a broadcast limited to this package
 * is also sent.
 */
package com.selmelia.weike.android.service;

import android.app.IntentService;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.learning.LearningCircle;
import com.selmelia.weike.android.util.HttpUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 后台把网页（公众号文章）分享到学习圈。
 * extras：loginedUser（LoginedUser）、learningCircle（LearningCircle）。
 * 成功后发广播 action.study.bao.changed（learningCirleChanged=true）
 */
public class LearningShareService extends IntentService {

    private static final String TAG = LearningShareService.class.getSimpleName();

    public LearningShareService() {
        super("LearningShareService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        LoginedUser loginedUser = (LoginedUser) intent.getSerializableExtra("loginedUser");
        LearningCircle learningCircle = (LearningCircle) intent.getSerializableExtra("learningCircle");
        if (loginedUser == null || learningCircle == null) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", learningCircle.getId());
        params.put("userId", loginedUser.getUserId());
        params.put("shareType", String.valueOf(learningCircle.getShareType()));
        // words is sent only when non-empty; the web fields below go in as they are.
        if (!Validators.isEmpty(learningCircle.getWords())) {
            params.put("words", learningCircle.getWords());
        }
        params.put("webTitle", learningCircle.getWebTitle());
        params.put("webCoverPic", learningCircle.getWebCoverPic());
        params.put("webRemark", learningCircle.getWebRemark());
        params.put("webUrl", learningCircle.getWebUrl());
        params.put("webParam", learningCircle.getWebParam());
        // The current time in milliseconds gives each request a different salt value.
        params.put("salt", String.valueOf(System.currentTimeMillis()));

        String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/usershare/share.htm";
        boolean success = false;
        String message = null;
        try {
            String ret = HttpUtils.requestURLPost(url, params, loginedUser.getTicket());
            JSONObject json = JSON.parseObject(ret);
            // Only a "success" of "1" counts; any exception leaves success false and message null,
            // so the user sees the generic retry text.
            success = json != null && "1".equals(json.getString("success"));
            // On failure the server's message is shown when non-empty, e.g.
            // {"success":"0","message":"x"} toasts x.
            message = json == null ? null : json.getString("message");
        } catch (Exception e) {
            LogUtils.error(TAG, "分享到学习圈失败", e);
        }

        if (success) {
            ToastUtils.displayTextShort2Ui(this, "分享成功");
            Intent changed = new Intent("action.study.bao.changed");
            // setPackage limits delivery to receivers inside this app.
            changed.setPackage(getPackageName());
            changed.putExtra("learningCirleChanged", true);
            sendBroadcast(changed);
        } else {
            ToastUtils.displayTextShort2Ui(this, Validators.isEmpty(message) ? "分享失败，请重试" : message);
        }
    }
}
