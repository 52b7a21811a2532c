/*
 * Uploads a local file either to UpYun storage, with a policy signed using a secret read from a
 * local store, or to a given URL as a multipart POST. Neither method throws: the UpYun path
 * returns a failed Result and writes the error to a log file, and the other returns null.
 */
package com.selmelia.weike.android.model;

import android.content.Context;

import com.upyun.api.Uploader;
import com.upyun.api.utils.UpYunUtils;
import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.andframe.bigapple.http.AnHttpUtils;
import com.selmelia.andframe.bigapple.http.client.RequestParams;
import com.selmelia.weike.android.common.Constants;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.util.FileUtils;
import com.selmelia.weike.android.util.LogUtils;

import java.io.File;

public class FileUploadModel {
    /**
     * 同步
     */
    public Result<String> uploadFileToUpySync(Context context, String localFilePath, String upyPath) {
        Result result;
        try {
            // 校验总密匙
            NoticeDB noticeDB = new NoticeDB(context, "upYun");
            // Read from the local "upYun" store; the signature below is a hash over the policy
            // joined to this value.
            String apiKey = noticeDB.getStringValue("apiSecret");
            // 存储空间名字(又拍云帐户管理后台添加存储)
            String bucket = "weikefile";
            // 存储将要保存在的路径
            String SAVE_KEY = upyPath;
            // 文件策略
            String policy = UpYunUtils.makePolicy(SAVE_KEY, System.currentTimeMillis() / 1000 + 50000L, bucket);
            // 校验
            String signature = UpYunUtils.signature(policy + "&" + apiKey);
            // The policy above expires 50000 seconds (about 13.9 hours) after the current time in
            // seconds, and the signature hashes policy + "&" + secret; both go with the local file
            // to the bucket.
            String retUrl = Uploader.upload(policy, signature, bucket, localFilePath);
            // The returned URL is passed as both the second and third arguments of a successful
            // Result.
            result = new Result<String>(true, retUrl, retUrl);
        } catch (Exception e) {
            // Any exception is written together with the target path to respLog.log under
            // LOG_OUT_PATH, with the directory created first if absent.
            StringBuilder builder = new StringBuilder();
            builder.append("UPYUN:").append(upyPath).append("\n");
            builder.append(e.toString());
            File file = new File(Constants.LOG_OUT_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileUtils.writeLogcat(builder.toString(), Constants.LOG_OUT_PATH + "respLog.log", context);
            // Callers learn of failure from the false flag, not from an exception.
            result = new Result<String>(false, null);
        }
        // 返回结果
        return result;
    }

    /**
     * 上传文件至服务器
     */
    public String uploadFileToWpSync(String url, File file) {
        RequestParams params = new RequestParams();
        // A null or absent file returns null with no request; otherwise the file goes as the
        // multipart field fileItems and the response is cast to String, with null on any
        // exception.
        if (file != null && file.exists()) {
            try {
                params.put("fileItems", file);
                AnHttpUtils anHttpUtils = new AnHttpUtils();
                return (String) anHttpUtils.postSync(url, params);
            } catch (Exception e) {
                LogUtils.error("error.out", e.getMessage(), e);
                return null;
            }
        }
        return null;
    }
}
