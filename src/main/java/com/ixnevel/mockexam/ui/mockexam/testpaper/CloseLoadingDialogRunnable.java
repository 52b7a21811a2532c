/*
 * Runnable that calls DialogUtils.closeLoadingDialog(); it captures nothing, so create() hands
 * back one shared instance instead of allocating one per call.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import com.ixnevel.corelib.utils.DialogUtils;

final class CloseLoadingDialogRunnable implements Runnable {

    private static final CloseLoadingDialogRunnable instance = new CloseLoadingDialogRunnable();

    private CloseLoadingDialogRunnable() {
    }

    public static Runnable create() {
        return instance;
    }

    @Override
    public void run() {
        DialogUtils.closeLoadingDialog();
    }
}
