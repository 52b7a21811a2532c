/*
 * Uploads a user's chat log file to the server named in the last logged-in user's website config,
 * and deletes the local copy once the upload reports success. The request goes through
 * HttpUtils.uploadFile with the user id as a form field and the file under "fileItem", and the
 * result arrives on the RequestCallBack.
 */
package com.selmelia.weike.android.util;

import android.content.Context;

import com.selmelia.andframe.bigapple.http.client.RequestCallBack;
import com.selmelia.weike.android.common.Constants;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.helper.ApplicationConfigHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志上传
 */
public abstract class LogUploadUtils {

    private static final String TAG = LogUploadUtils.class.getSimpleName();

    /**
     * 上传该用户的聊天日志（log目录下 chat_用户id.log），上传成功后删除本地文件
     */
    public static void chatLog(String userId, Context context) {
        // For userId "42" the path is LOG_OUT_PATH followed by "chat_42.log".
        final File logFile = new File(Constants.LOG_OUT_PATH + "chat_" + userId + ".log");
        LoginedUser loginedUser = ApplicationConfigHelper.getLastLoginedUserInfo();
        // Without the file there is nothing to send, and without a website config there is no
        // server URL, so the call does nothing.
        if (!logFile.exists() || loginedUser.getWebsiteConfig() == null) {
            return;
        }
        String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/log/logException.htm?ticket="
                + loginedUser.getTicket();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        Map<String, File> files = new HashMap<String, File>();
        files.put("fileItem", logFile);
        HttpUtils.uploadFile(url, params, userId, files, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String ret) {
                // The file is removed only on success, so after a failure it stays in place and
                // the next call uploads it again.
                logFile.delete();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                LogUtils.error(TAG, "聊天日志上传失败：" + strMsg);
            }
        });
    }
}
