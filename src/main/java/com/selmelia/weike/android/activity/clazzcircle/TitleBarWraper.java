/*
 * Holds the four parts of a title bar: title text, left click handler, right button text and right
 * click handler. They are set once by the constructor and exposed only through getters, and since
 * none is checked, any of them may be null.
 */
package com.selmelia.weike.android.activity.clazzcircle;

import android.view.View.OnClickListener;

/**
 * 标题栏的内容：标题、左侧返回事件、右侧按钮文字及事件
 */
public class TitleBarWraper {

    private String title;
    private OnClickListener leftListener;
    private String rightText;
    private OnClickListener rightListener;

    public TitleBarWraper(String title, OnClickListener leftListener, String rightText, OnClickListener rightListener) {
        this.title = title;
        this.leftListener = leftListener;
        this.rightText = rightText;
        this.rightListener = rightListener;
    }

    public String getTitle() {
        return title;
    }

    public OnClickListener getLeftListener() {
        return leftListener;
    }

    public String getRightText() {
        return rightText;
    }

    public OnClickListener getRightListener() {
        return rightListener;
    }
}
