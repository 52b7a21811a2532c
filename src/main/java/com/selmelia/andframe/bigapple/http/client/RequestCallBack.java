/*
 * Callback contract for asynchronous requests: onSuccess receives the result, onFailure the cause,
 * status code and message.
 */
package com.selmelia.andframe.bigapple.http.client;

/**
 * 异步请求回调，在主线程调用
 */
public abstract class RequestCallBack<T> {

    public abstract void onSuccess(T t);

    /**
     * @param errorNo HTTP状态码，连接失败时为0
     */
    public abstract void onFailure(Throwable t, int errorNo, String strMsg);
}
