/*
 * Dialog click listener that forwards the clicked dialog and its button identifier, with the
 * activity captured at construction, to TestPaperActivity._lambda$submitTPinfoFailureDialog$86.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.content.DialogInterface;

final class SubmitFailureClickListener86 implements DialogInterface.OnClickListener {
    /**
     * Strongly referenced for as long as the dialog keeps this listener.
     */
    private final TestPaperActivity activity;

    private SubmitFailureClickListener86(TestPaperActivity testPaperActivity) {
        this.activity = testPaperActivity;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(TestPaperActivity testPaperActivity) {
        // Returns a new listener on each call.
        return new SubmitFailureClickListener86(testPaperActivity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        TestPaperActivity._lambda$submitTPinfoFailureDialog$86(this.activity, dialogInterface, which);
    }
}
