/*
 * Single-method callback that receives an evaluation result as a JSONObject.
 */
package com.ixnevel.mockexam.impl;

import org.json.JSONObject;

/**
 * 评测结果回调
 */
public interface IEngineResultCallback {

    void onResult(JSONObject jsonObject);
}
