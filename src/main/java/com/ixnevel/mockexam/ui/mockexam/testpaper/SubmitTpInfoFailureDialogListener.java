/*
 * DialogInterface.OnClickListener bound to one activity: onClick hands that activity, the clicked
 * dialog and the which value straight to TestPaperActivity._lambda$submitTPinfoFailureDialog$87
 * without inspecting any of them.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.content.DialogInterface;

final class SubmitTpInfoFailureDialogListener implements DialogInterface.OnClickListener {

    private final TestPaperActivity activity;

    private SubmitTpInfoFailureDialogListener(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(TestPaperActivity activity) {
        return new SubmitTpInfoFailureDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TestPaperActivity._lambda$submitTPinfoFailureDialog$87(activity, dialog, which);
    }
}
