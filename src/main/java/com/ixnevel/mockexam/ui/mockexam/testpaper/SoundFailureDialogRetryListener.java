/*
 * Click listener that forwards the activity from create() plus the clicked dialog and its which
 * value to TestPaperActivity._lambda$ssoundFailureDialog$89; which is whatever Android reports,
 * such as a button constant or an item index.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.content.DialogInterface;

final class SoundFailureDialogRetryListener implements DialogInterface.OnClickListener {

    private final TestPaperActivity activity;

    private SoundFailureDialogRetryListener(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(TestPaperActivity activity) {
        return new SoundFailureDialogRetryListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TestPaperActivity._lambda$ssoundFailureDialog$89(activity, dialog, which);
    }
}
