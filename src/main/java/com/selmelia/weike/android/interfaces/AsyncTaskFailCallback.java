/*
 * Callback that receives the Results object of a failed asynchronous task.
 */
package com.selmelia.weike.android.interfaces;

import com.selmelia.weike.android.entity.Results;

/**
 * 异步任务失败回调
 */
public interface AsyncTaskFailCallback {

    void failCallback(Results result);

}
