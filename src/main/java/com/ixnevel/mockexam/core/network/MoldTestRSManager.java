/*
 * Builds each mock-exam GET request by joining the native base URL from BuildConfigs with a fixed
 * path. The URL and the caller's query map go to RetrofitRequestManager.get, and its Observable is
 * returned to the caller. The base URL is read again on every call, so a change in BuildConfigs
 * applies to the next request. The query keys listed in the path comments must be put in the map
 * by the caller; nothing is added here.
 */
package com.ixnevel.mockexam.core.network;

import com.galnerex.mrouter.core.BuildConfigs;
import com.ixnevel.corelib.core.network.RetrofitRequestManager;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 模考接口，地址为 BuildConfigs 的接口地址 + 路径，交给 RetrofitRequestManager 执行
 */
public class MoldTestRSManager {

    /**
     * 基础信息：app_id、mobile_sys、size、app_version
     */
    private static final String PATH_BASE_INFO = "/v1/app/base-info";
    /**
     * 用户信息：access-token
     */
    private static final String PATH_USER_INFO = "/v1/user/info";
    /**
     * 模考试卷列表：access-token、area、page
     */
    private static final String PATH_FILTER_LIST = "/v1/paper/filter-list";
    /**
     * 已完成的模考记录：access-token、page
     */
    private static final String PATH_COMPLETED_PAPER_LIST = "/v1/paper/completed-list";

    /**
     * Created lazily and holds no state, so the singleton only saves allocations.
     */
    private static MoldTestRSManager sMoldTestRSManager;

    private MoldTestRSManager() {
    }

    public static synchronized MoldTestRSManager getInstance() {
        if (sMoldTestRSManager == null) {
            sMoldTestRSManager = new MoldTestRSManager();
        }
        return sMoldTestRSManager;
    }

    /**
     * The map is passed through unchanged; this class adds no token or defaults.
     */
    public Observable<String> requestBaseInfo(Map<String, String> map) {
        return RetrofitRequestManager.get(getUrl(PATH_BASE_INFO), map);
    }

    public Observable<String> requestUserInfo(Map<String, String> map) {
        return RetrofitRequestManager.get(getUrl(PATH_USER_INFO), map);
    }

    public Observable<String> getFilterList(Map<String, String> map) {
        return RetrofitRequestManager.get(getUrl(PATH_FILTER_LIST), map);
    }

    public Observable<String> getCompletedPaperList(Map<String, String> map) {
        return RetrofitRequestManager.get(getUrl(PATH_COMPLETED_PAPER_LIST), map);
    }

    /**
     * Plain string concatenation with no slash added or removed: a base B gives B/v1/user/info,
     * and a base ending in '/' gives a doubled slash.
     */
    private String getUrl(String path) {
        return BuildConfigs.getInstance().getNativeUrl() + path;
    }
}
