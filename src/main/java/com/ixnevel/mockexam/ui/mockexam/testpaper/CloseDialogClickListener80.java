/*
 * Turns a dialog button click into a call to TestPaperActivity._lambda$closeTPActivityDialog$80.
 * The activity captured here is passed along with the dialog and the button identifier that
 * Android delivers.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.content.DialogInterface;

final class CloseDialogClickListener80 implements DialogInterface.OnClickListener {
    /**
     * Held strongly for as long as the dialog keeps this listener, and handed to the static
     * handler on every click.
     */
    private final TestPaperActivity activity;

    private CloseDialogClickListener80(TestPaperActivity testPaperActivity) {
        this.activity = testPaperActivity;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(TestPaperActivity testPaperActivity) {
        return new CloseDialogClickListener80(testPaperActivity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        // The dialog and the button identifier are forwarded unchanged.
        TestPaperActivity._lambda$closeTPActivityDialog$80(this.activity, dialogInterface, which);
    }
}
