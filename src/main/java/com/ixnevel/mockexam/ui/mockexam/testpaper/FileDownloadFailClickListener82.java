/*
 * Dialog click listener that forwards the clicked dialog and its button identifier, plus the
 * activity captured at construction, to TestPaperActivity._lambda$fileDownloadFailDialog$82.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.content.DialogInterface;

final class FileDownloadFailClickListener82 implements DialogInterface.OnClickListener {
    /**
     * Kept by strong reference for as long as the dialog holds this listener.
     */
    private final TestPaperActivity activity;

    private FileDownloadFailClickListener82(TestPaperActivity testPaperActivity) {
        this.activity = testPaperActivity;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(TestPaperActivity testPaperActivity) {
        // A new listener is made per call, bound to the given activity.
        return new FileDownloadFailClickListener82(testPaperActivity);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        TestPaperActivity._lambda$fileDownloadFailDialog$82(this.activity, dialogInterface, which);
    }
}
