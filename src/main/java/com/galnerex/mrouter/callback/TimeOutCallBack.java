/*
 * Callback the host implements to be told that the token has expired.
 */
package com.galnerex.mrouter.callback;

/**
 * token 过期时通知宿主
 */
public interface TimeOutCallBack {

    void timeOutCallback();
}
