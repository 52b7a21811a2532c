/*
 * Runnable that, when run, calls TestPaperActivity._lambda$oralPlayCore$60 with the activity it
 * captured.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class OralPlayCoreRunnable60 implements Runnable {
    private final TestPaperActivity activity;

    private OralPlayCoreRunnable60(TestPaperActivity testPaperActivity) {
        this.activity = testPaperActivity;
    }

    public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity) {
        // A new runnable is created on every call.
        return new OralPlayCoreRunnable60(testPaperActivity);
    }

    @Override // java.lang.Runnable
    public void run() {
        TestPaperActivity._lambda$oralPlayCore$60(this.activity);
    }
}
