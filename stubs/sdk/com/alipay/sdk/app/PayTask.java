package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment SDK (Central's versions lack pay(String)): no payment takes place, so every pay
 * answers unpaid, with resultStatus 6001 (cancelled).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
