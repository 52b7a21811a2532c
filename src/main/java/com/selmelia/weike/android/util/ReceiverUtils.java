/*
 * Registers and unregisters broadcast receivers for a single action, choosing the registration
 * call by platform level.
 */
package com.selmelia.weike.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 广播注册（应用内广播，Android 13起注册为不导出）
 */
public abstract class ReceiverUtils {

    private static final String TAG = ReceiverUtils.class.getSimpleName();

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        // From API 33 an export flag must be given, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 注销广播，未注册过的忽略
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            LogUtils.debug(TAG, "广播未注册：" + receiver);
        }
    }
}
