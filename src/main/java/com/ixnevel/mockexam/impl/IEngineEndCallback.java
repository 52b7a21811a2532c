package com.ixnevel.mockexam.impl;

/**
 * 评测结束回调
 */
public interface IEngineEndCallback {

    /**
     * @param code 0 正常结束，其他为错误码
     */
    void onEnd(int code, String message);
}
