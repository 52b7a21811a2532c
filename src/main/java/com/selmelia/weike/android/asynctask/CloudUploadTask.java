/*
 * Uploads one local file off the main thread through FileUploadModel and reports the outcome to a
 * success or failure callback on the main thread. The remote save path is fixed for each task by
 * the constructor, while the local path arrives as the first Params. An optional progress dialog
 * covers the work.
 */
package com.selmelia.weike.android.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.model.FileUploadModel;

/**
 * 上传文件到云存储。execute的参数为本地文件路径，成功时Results的object为云端地址
 */
public class CloudUploadTask extends AsyncTask<Params, Integer, Results> {

    private final Context context;
    private final boolean showDialog;
    /**
     * Passed unchanged to uploadFileToUpySync as the remote target path.
     */
    private final String saveFilePath;
    private ProgressDialog progressDialog;

    private AsyncTaskSuccessCallback asyncTaskSuccessCallback;
    private AsyncTaskFailCallback asyncTaskFailCallback;

    /**
     * @param saveFilePath 云存储上的保存路径
     */
    public CloudUploadTask(Context context, boolean showDialog, String saveFilePath) {
        this.context = context;
        this.showDialog = showDialog;
        this.saveFilePath = saveFilePath;
    }

    public void setAsyncTaskSuccessCallback(AsyncTaskSuccessCallback asyncTaskSuccessCallback) {
        this.asyncTaskSuccessCallback = asyncTaskSuccessCallback;
    }

    public void setAsyncTaskFailCallback(AsyncTaskFailCallback asyncTaskFailCallback) {
        this.asyncTaskFailCallback = asyncTaskFailCallback;
    }

    @Override
    protected void onPreExecute() {
        // A dialog is shown only for an Activity that is still running; otherwise progressDialog
        // stays null and the dismiss is skipped.
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = ProgressDialog.show(context, null, "正在上传...", true, false);
        }
    }

    @Override
    protected Results doInBackground(Params... params) {
        String localFilePath = (String) params[0].getObject();
        // This call runs synchronously on the background thread. On success its value becomes the
        // object in Results.
        Result<String> result = new FileUploadModel().uploadFileToUpySync(context, localFilePath, saveFilePath);
        if (result.isSuccess()) {
            return new Results(true, result.getMessage(), result.getValue());
        }
        // The upload result's own failure message is dropped and replaced by a fixed text.
        return new Results(false, "上传失败", null);
    }

    @Override
    protected void onPostExecute(Results results) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // At most one callback runs, chosen by the success flag.
        if (results.isSuccess()) {
            if (asyncTaskSuccessCallback != null) {
                asyncTaskSuccessCallback.successCallback(results);
            }
        } else if (asyncTaskFailCallback != null) {
            asyncTaskFailCallback.failCallback(results);
        }
    }
}
