/*
 * Callback the host implements to open its own payment page.
 */
package com.galnerex.mrouter.callback;

/**
 * 宿主未提供支付页面路由时，由宿主打开自己的支付页面
 */
public interface PayActivityCallback {

    void payActivityCallback();
}
