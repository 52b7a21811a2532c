/*
 * Sends a change to one account field to the server as a blocking POST and turns the JSON reply
 * into a Result. The type code picks which Account fields go into the form, and the reply's
 * "success" and "message" fields decide the outcome.
 */
package com.selmelia.weike.android.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.weike.android.entity.Account;
import com.selmelia.weike.android.entity.LoginedUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号信息修改（同步请求，需在非UI线程调用）
 */
public abstract class SzxyHttpUtils {

    private static final String TAG = SzxyHttpUtils.class.getSimpleName();

    /**
     * 修改账号信息，type：1 名字，2 性别，4 手机号，5 密码
     */
    public static Result<String> updateAccountV3(Context context, Account account, LoginedUser loginedUser, int type) {
        String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/user/personInfoModify.htm";
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", loginedUser.getUserId());
        params.put("type", String.valueOf(type));
        // An unlisted type, such as 3, sends only userId and type, with no value fields.
        switch (type) {
            case 1:
                params.put("nickName", account.getNickname());
                break;
            case 2:
                params.put("sex", String.valueOf(account.getSex()));
                break;
            case 4:
                params.put("phone", account.getPhone());
                break;
            case 5:
                params.put("oldPassword", account.getPassword());
                params.put("newPassword", account.getNewPassword());
                break;
            default:
                break;
        }
        try {
            String ret = HttpUtils.requestURLPost(url, params, loginedUser.getTicket());
            JSONObject json = JSON.parseObject(ret);
            String message = json.getString("message");
            // Only the string "1" counts as success, and the server message is passed as both
            // string arguments of the success Result.
            if ("1".equals(json.getString("success"))) {
                return new Result<String>(true, message, message);
            }
            // A failure reply without a message falls back to a fixed text.
            return new Result<String>(false, message == null ? "修改失败" : message);
        } catch (Exception e) {
            LogUtils.error(TAG, "修改账号信息失败", e);
            return new Result<String>(false, "连接服务器失败，请检查网络");
        }
    }
}
