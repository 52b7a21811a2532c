/*
 * Holds an activity and a FileDownloadEntity, and when run passes both to
 * TestPaperActivity._lambda$playDescribeUI$69. The entity is the one given to the factory, not
 * reread when the runnable executes.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import com.ixnevel.corelib.entity.FileDownloadEntity;

final class PlayDescribeUiRunnable69 implements Runnable {
    private final TestPaperActivity activity;
    private final FileDownloadEntity downloadEntity;

    private PlayDescribeUiRunnable69(TestPaperActivity testPaperActivity, FileDownloadEntity fileDownloadEntity) {
        this.activity = testPaperActivity;
        this.downloadEntity = fileDownloadEntity;
    }

    public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, FileDownloadEntity fileDownloadEntity) {
        // A new runnable is returned per call, bound to the given download entity.
        return new PlayDescribeUiRunnable69(testPaperActivity, fileDownloadEntity);
    }

    @Override // java.lang.Runnable
    public void run() {
        TestPaperActivity._lambda$playDescribeUI$69(this.activity, this.downloadEntity);
    }
}
