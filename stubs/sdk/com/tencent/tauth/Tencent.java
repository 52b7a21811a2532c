package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK (not on Maven Central): records the last share; nothing reaches QQ, so a given
 * listener hears onCancel.
 */
public class Tencent {

    private Bundle lastShare;
    private boolean lastShareToQzone;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, false, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, true, listener);
    }

    private void share(Bundle params, boolean toQzone, IUiListener listener) {
        lastShare = params;
        lastShareToQzone = toQzone;
        if (listener != null) {
            listener.onCancel();
        }
    }

    public Bundle getLastShare() {
        return lastShare;
    }

    public boolean isLastShareToQzone() {
        return lastShareToQzone;
    }
}
