/*
 * Click listener that passes a click to onNoDoubleClick only when more than 1000 ms have passed
 * since the last one passed on; dropped clicks don't restart the timer.
 */
package com.selmelia.weike.android.interfaces;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 防止重复点击的监听：两次点击间隔小于MIN_CLICK_DELAY_TIME时忽略后一次
 */
public abstract class NoDoubleClickListener implements OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Strictly greater: a click exactly 1000 ms later is dropped, and lastClickTime starting
        // at 0 lets the first click through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);

}
