/*
 * Adapts TestPaperActivity._lambda$ssoundFailureDialog$88 to DialogInterface.OnClickListener: the
 * dialog and button index Android passes to onClick are forwarded along with the activity bound at
 * creation.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.content.DialogInterface;

final class SoundFailureDialogListener implements DialogInterface.OnClickListener {

    private final TestPaperActivity activity;

    private SoundFailureDialogListener(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(TestPaperActivity activity) {
        return new SoundFailureDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TestPaperActivity._lambda$ssoundFailureDialog$88(activity, dialog, which);
    }
}
