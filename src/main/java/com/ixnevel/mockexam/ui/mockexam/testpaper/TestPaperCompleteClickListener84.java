/*
 * Turns a dialog button click into a call to TestPaperActivity._lambda$testPaperCompleteDialog$84.
 * The activity captured here is passed with the dialog and the button identifier.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.content.DialogInterface;

final class TestPaperCompleteClickListener84 implements DialogInterface.OnClickListener {
    /**
     * Held by strong reference while the dialog keeps this listener.
     */
    private final TestPaperActivity activity;

    private TestPaperCompleteClickListener84(TestPaperActivity testPaperActivity) {
        this.activity = testPaperActivity;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(TestPaperActivity testPaperActivity) {
        // Each call creates a separate listener bound to the given activity.
        return new TestPaperCompleteClickListener84(testPaperActivity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        TestPaperActivity._lambda$testPaperCompleteDialog$84(this.activity, dialogInterface, which);
    }
}
