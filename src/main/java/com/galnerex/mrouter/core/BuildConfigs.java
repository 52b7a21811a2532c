/*
 * Process-wide holder for the module's run settings: app id, access token, server urls,
 * environment, engine key and secret, and two host callbacks. The host fills it through the
 * setters before opening the module, and other code reads it through getInstance. Setters only
 * store the value, with no checks, and anything not set stays null or false.
 */
package com.galnerex.mrouter.core;

import com.galnerex.mrouter.callback.PayActivityCallback;
import com.galnerex.mrouter.callback.TimeOutCallBack;

/**
 * 模块运行配置，由宿主在打开模块前设置
 */
public class BuildConfigs {

    /**
     * Only getInstance assigns this, once, and nothing resets it, so the values live for the whole
     * process.
     */
    private static BuildConfigs sBuildConfigs;

    private String mAppId;
    private String mAccessToken;
    private String mH5Url;
    private String mNativeUrl;
    private String mNativeUrl2;
    private String mEnv;
    /**
     * 是否由模块自己请求基础信息（appId、服务器地址）
     */
    private boolean mIsInitModule;
    private String mEngineServerUrl;
    private String mEngineAppKey;
    private String mEngineAppSecret;
    private PayActivityCallback mPayActivityCallback;
    private TimeOutCallBack mTimeOutCallBack;

    private BuildConfigs() {
    }

    /**
     * synchronized makes the lazy creation happen once across threads; the getters and setters
     * themselves are not synchronized.
     */
    public static synchronized BuildConfigs getInstance() {
        if (sBuildConfigs == null) {
            sBuildConfigs = new BuildConfigs();
        }
        return sBuildConfigs;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getH5Url() {
        return mH5Url;
    }

    public void setH5Url(String h5Url) {
        mH5Url = h5Url;
    }

    public String getNativeUrl() {
        return mNativeUrl;
    }

    public void setNativeUrl(String nativeUrl) {
        mNativeUrl = nativeUrl;
    }

    public String getNativeUrl2() {
        return mNativeUrl2;
    }

    public void setNativeUrl2(String nativeUrl2) {
        mNativeUrl2 = nativeUrl2;
    }

    public String getEnv() {
        return mEnv;
    }

    public void setEnv(String env) {
        mEnv = env;
    }

    /**
     * Reads mIsInitModule, which stays false unless setIsInitModule(true) was called.
     */
    public boolean isIsInitModule() {
        return mIsInitModule;
    }

    public void setIsInitModule(boolean isInitModule) {
        mIsInitModule = isInitModule;
    }

    public String getEngineServerUrl() {
        return mEngineServerUrl;
    }

    public void setEngineServerUrl(String engineServerUrl) {
        mEngineServerUrl = engineServerUrl;
    }

    public String getEngineAppKey() {
        return mEngineAppKey;
    }

    public void setEngineAppKey(String engineAppKey) {
        mEngineAppKey = engineAppKey;
    }

    public String getEngineAppSecret() {
        return mEngineAppSecret;
    }

    public void setEngineAppSecret(String engineAppSecret) {
        mEngineAppSecret = engineAppSecret;
    }

    public PayActivityCallback getPayActivityCallback() {
        // Null until the host sets it.
        return mPayActivityCallback;
    }

    public void setPayActivityCallback(PayActivityCallback payActivityCallback) {
        mPayActivityCallback = payActivityCallback;
    }

    public TimeOutCallBack getTimeOutCallBack() {
        // Null until the host sets it.
        return mTimeOutCallBack;
    }

    public void setTimeOutCallBack(TimeOutCallBack timeOutCallBack) {
        mTimeOutCallBack = timeOutCallBack;
    }
}
