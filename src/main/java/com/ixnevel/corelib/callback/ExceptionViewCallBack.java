package com.ixnevel.corelib.callback;

import android.view.View;

/**
 * 异常/空数据页面按钮点击，由宿主页面实现
 */
public interface ExceptionViewCallBack {

    /**
     * @param type 页面按钮类型
     */
    void exceptionViewCallBack(View view, int type);
}
