/*
 * Sends a POST request off the main thread, turns the JSON reply into a Results object and passes
 * it to a success or failure callback on the main thread. The caller sets the callbacks it needs
 * and then calls execute. doInBackground reads the ticket, the url and an optional parameter map
 * from the Params array. For a successful reply it lets the data callback convert the JSON into
 * the object stored in Results. An optional blocking progress dialog is shown in onPreExecute and
 * dismissed in onPostExecute.
 */
package com.selmelia.weike.android.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.HttpUtils;
import com.selmelia.weike.android.util.LogUtils;

import java.util.Map;

/**
 * 通用http请求任务。execute的参数依次为：ticket、请求地址、参数Map。
 * <p>
 * 服务器返回json：网站接口以 success=="1" 表示成功，失败信息在 message；
 * OA接口（isOa）以 result_code==1 表示成功，信息在 result_msg。
 * 成功时把json交给AsyncTaskDataCallback解析，解析结果放入Results的object。
 */
public class BaseHttpTask extends AsyncTask<Params, Integer, Results> {

    private static final String TAG = BaseHttpTask.class.getSimpleName();

    private final Context context;
    private final boolean showDialog;
    /**
     * Chooses which pair of JSON keys decides success. It stays false unless the boolean
     * three-argument constructor set it.
     */
    private boolean isOa;
    private String dialogMessage = "请稍候...";
    private ProgressDialog progressDialog;

    private AsyncTaskSuccessCallback asyncTaskSuccessCallback;
    private AsyncTaskFailCallback asyncTaskFailCallback;
    private AsyncTaskDataCallback asyncTaskDataCallback;

    public BaseHttpTask(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    public BaseHttpTask(Context context, boolean showDialog, boolean isOa) {
        this(context, showDialog);
        this.isOa = isOa;
    }

    public BaseHttpTask(Context context, boolean showDialog, String dialogMessage) {
        this(context, showDialog);
        this.dialogMessage = dialogMessage;
    }

    public void setAsyncTaskSuccessCallback(AsyncTaskSuccessCallback asyncTaskSuccessCallback) {
        this.asyncTaskSuccessCallback = asyncTaskSuccessCallback;
    }

    public void setAsyncTaskFailCallback(AsyncTaskFailCallback asyncTaskFailCallback) {
        this.asyncTaskFailCallback = asyncTaskFailCallback;
    }

    public void setAsyncTaskDataCallback(AsyncTaskDataCallback asyncTaskDataCallback) {
        this.asyncTaskDataCallback = asyncTaskDataCallback;
    }

    @Override
    protected void onPreExecute() {
        // A dialog is shown only for an Activity that is still running. For any other Context the
        // field stays null, and onPostExecute skips the dismiss.
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            // The dialog is indeterminate and cannot be cancelled, so the user waits until
            // onPostExecute.
            progressDialog = ProgressDialog.show(context, null, dialogMessage, true, false);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Results doInBackground(Params... params) {
        Object ticketObj = params[0] == null ? null : params[0].getObject();
        // A missing first Params, or one whose object is not a String, falls back to an empty
        // ticket.
        String ticket = ticketObj instanceof String ? (String) ticketObj : "";
        String url = (String) params[1].getObject();
        Map<String, String> paramsMap = null;
        // Only a third element that exists and is non-null supplies a map; otherwise null is
        // passed to the request.
        if (params.length > 2 && params[2] != null) {
            paramsMap = (Map<String, String>) params[2].getObject();
        }

        String retStr;
        try {
            retStr = HttpUtils.requestURLPost(url, paramsMap, ticket);
        } catch (Exception e) {
            LogUtils.error(TAG, "请求失败：" + url, e);
            // Request errors end here with success false, and this path never reaches setWork
            // below.
            return new Results(false, "连接服务器失败，请检查网络", null);
        }
        LogUtils.debug(TAG, url + " : " + retStr);

        Results results;
        try {
            JSONObject json = JSON.parseObject(retStr);
            // parseObject returns null for an empty reply, which gets its own message.
            if (json == null) {
                results = new Results(false, "服务器返回数据为空", null);
            } else {
                boolean success;
                String message;
                if (isOa) {
                    // Comparing text accepts both 1 and "1" from the server, because getString
                    // also converts numbers. For example, {"result_code":1} gives "1", so success
                    // is true.
                    success = "1".equals(json.getString("result_code"));
                    message = json.getString("result_msg");
                } else {
                    success = "1".equals(json.getString("success"));
                    message = json.getString("message");
                }
                if (success) {
                    Object object = null;
                    if (asyncTaskDataCallback != null) {
                        // This runs on the background thread, so the data callback may parse
                        // heavily but must not touch views. Anything it throws is caught below and
                        // reported as a data error.
                        object = asyncTaskDataCallback.dataCallback(json);
                    }
                    // Without a data callback, a successful Results carries a null object.
                    results = new Results(true, message, object);
                } else {
                    results = new Results(false, message, null);
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "解析数据失败：" + url, e);
            results = new Results(false, "服务器返回数据错误", null);
        }
        // 服务器有响应（网络正常）
        results.setWork(true);
        return results;
    }

    @Override
    protected void onPostExecute(Results results) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // The dismiss is wrapped so that a failure there cannot stop the callbacks below from
            // running.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                LogUtils.error(TAG, e);
            }
        }
        // At most one callback runs, chosen by the success flag. None runs if the matching
        // callback was never set.
        if (results.isSuccess()) {
            if (asyncTaskSuccessCallback != null) {
                asyncTaskSuccessCallback.successCallback(results);
            }
        } else {
            if (asyncTaskFailCallback != null) {
                asyncTaskFailCallback.failCallback(results);
            }
        }
    }
}
