/*
 * Navigation callback with an empty onArrival, so callers override only the methods they need.
 */
package com.galnerex.mrouter.callback;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * 路由跳转回调，调用方按需重写 onLost 等方法
 */
public class RouterNavCallback extends NavCallback {

    @Override
    public void onArrival(Postcard postcard) {
    }
}
