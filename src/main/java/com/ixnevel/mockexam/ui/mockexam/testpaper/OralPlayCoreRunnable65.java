/*
 * Runnable that forwards its captured activity to TestPaperActivity._lambda$oralPlayCore$65 when
 * run.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class OralPlayCoreRunnable65 implements Runnable {
    private final TestPaperActivity activity;

    private OralPlayCoreRunnable65(TestPaperActivity testPaperActivity) {
        this.activity = testPaperActivity;
    }

    public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity) {
        // A new instance is returned on each call.
        return new OralPlayCoreRunnable65(testPaperActivity);
    }

    @Override // java.lang.Runnable
    public void run() {
        TestPaperActivity._lambda$oralPlayCore$65(this.activity);
    }
}
