package com.ixnevel.corelib.core.network.observer;

/**
 * 请求结果回调（主线程）。T 为返回数据 data 的类型，由子类的泛型参数给出。
 */
public abstract class ObserverCallback<T> {

    /**
     * data is null when the response has no data field.
     */
    public abstract void onSuccess(T data);

    /**
     * @param code        业务状态码，或网络错误时的 HTTP 状态码（无响应时为 "-1"）
     * @param message     错误信息
     * @param isHttpError 是否为网络/HTTP 错误
     */
    public abstract void onFailure(String code, String message, boolean isHttpError);
}
