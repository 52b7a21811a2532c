/*
 * Routes a dialog button click to TestPaperActivity._lambda$fileDownloadFailDialog$83, passing the
 * activity captured at construction with the dialog and the button identifier.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.content.DialogInterface;

final class FileDownloadFailClickListener83 implements DialogInterface.OnClickListener {
    /**
     * Held strongly for as long as the dialog keeps this listener.
     */
    private final TestPaperActivity activity;

    private FileDownloadFailClickListener83(TestPaperActivity testPaperActivity) {
        this.activity = testPaperActivity;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(TestPaperActivity testPaperActivity) {
        // Each call yields a separate listener bound to the given activity.
        return new FileDownloadFailClickListener83(testPaperActivity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        TestPaperActivity._lambda$fileDownloadFailDialog$83(this.activity, dialogInterface, which);
    }
}
