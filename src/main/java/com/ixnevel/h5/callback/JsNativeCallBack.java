package com.ixnevel.h5.callback;

/**
 * h5 页面通过 WebViewJavascriptBridge 发给原生的事件
 */
public interface JsNativeCallBack {

    /**
     * 开始录音评测，json：{refText, coreType}
     */
    void startRecordEvent(String msg);

    void stopRecordEvent();

    void cancelRecordEvent();

    /**
     * 返回首页，json：{type, isFlush}
     */
    void backPageEvent(String url);

    /**
     * 进入下一个页面，code 为 -1 时打开 h5 浏览页，其他为需支付等状态码
     */
    void enterPageEvent(String url, int code);

    void tokenOutTimeEvent();

    /**
     * 播放音频，json：{tokenId, URLs}
     */
    void playRecordEvent(String url);

    void pauseRecordEvent();

    /**
     * 下载音频，json：{type, URLs}
     */
    void downloadUrlsEvent(String urls);

    void wifiConnectEvent();

    void ramSizeEvent();

    void clearRamEvent();

    /**
     * 检查是否已下载，json：{type, URLs}
     */
    void checkIsDownloadEvent(String json);

    void enterPaymentEvent(String json);

    void wxPayActionEvent(String json);

    void aliPayActionEvent(String json);

    void clickHomepageBackEvent();
}
