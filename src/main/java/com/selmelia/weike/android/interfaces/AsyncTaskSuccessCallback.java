/*
 * Callback that receives the Results object of a successful asynchronous task.
 */
package com.selmelia.weike.android.interfaces;

import com.selmelia.weike.android.entity.Results;

/**
 * 异步任务成功回调
 */
public interface AsyncTaskSuccessCallback {

    void successCallback(Results result);

}
