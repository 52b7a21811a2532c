/*
 * Forwards a dialog button click, with the captured activity, the dialog and the button
 * identifier, to TestPaperActivity._lambda$testPaperCompleteDialog$85.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.content.DialogInterface;

final class TestPaperCompleteClickListener85 implements DialogInterface.OnClickListener {
    /**
     * Strongly held for as long as the dialog retains this listener.
     */
    private final TestPaperActivity activity;

    private TestPaperCompleteClickListener85(TestPaperActivity testPaperActivity) {
        this.activity = testPaperActivity;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(TestPaperActivity testPaperActivity) {
        // Each call creates a new listener for the given activity.
        return new TestPaperCompleteClickListener85(testPaperActivity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        TestPaperActivity._lambda$testPaperCompleteDialog$85(this.activity, dialogInterface, which);
    }
}
