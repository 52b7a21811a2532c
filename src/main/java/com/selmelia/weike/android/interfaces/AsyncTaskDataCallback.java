/*
 * One-method interface that turns a server JSON object into a result value; implementations may
 * throw fastjson's JSONException on bad data.
 */
package com.selmelia.weike.android.interfaces;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * 异步任务数据解析回调：把服务器返回的json解析成实体，结果放入Results的object中
 */
public interface AsyncTaskDataCallback {

    Object dataCallback(JSONObject jsonObject) throws JSONException;

}
