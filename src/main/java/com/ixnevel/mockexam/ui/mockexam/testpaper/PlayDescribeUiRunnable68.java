/*
 * Defers a call to TestPaperActivity._lambda$playDescribeUI$68 until the Runnable is run. It
 * passes the captured activity, two TextView references and a FileDownloadEntity. The views and
 * entity are those handed to the factory, fixed when it was called.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.widget.TextView;

import com.ixnevel.corelib.entity.FileDownloadEntity;

final class PlayDescribeUiRunnable68 implements Runnable {
    private final TestPaperActivity activity;
    /**
     * Passed first of the two views; the handler receives them in the order the factory was given
     * them.
     */
    private final TextView firstTextView;
    private final TextView secondTextView;
    /**
     * Download record captured with the views and passed last to the handler.
     */
    private final FileDownloadEntity downloadEntity;

    private PlayDescribeUiRunnable68(TestPaperActivity testPaperActivity, TextView textView, TextView textView2, FileDownloadEntity fileDownloadEntity) {
        this.activity = testPaperActivity;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.downloadEntity = fileDownloadEntity;
    }

    public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, TextView textView, TextView textView2, FileDownloadEntity fileDownloadEntity) {
        // Each call builds a separate runnable, so several pending runs keep their own views and
        // entity.
        return new PlayDescribeUiRunnable68(testPaperActivity, textView, textView2, fileDownloadEntity);
    }

    @Override // java.lang.Runnable
    public void run() {
        TestPaperActivity._lambda$playDescribeUI$68(this.activity, this.firstTextView, this.secondTextView, this.downloadEntity);
    }
}
