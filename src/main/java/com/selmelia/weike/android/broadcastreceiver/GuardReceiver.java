/*
 * Logs each received broadcast at debug level under tag Guard, as the context and intent strings
 * joined by three bars.
 */
package com.selmelia.weike.android.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 保护广播
 * 
 */
public class GuardReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Guard", context.toString() + "|||" + intent.toString());
	}

}
