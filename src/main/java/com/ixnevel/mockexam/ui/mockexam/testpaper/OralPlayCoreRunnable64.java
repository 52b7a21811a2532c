/*
 * Runnable holding one activity, which it passes to TestPaperActivity._lambda$oralPlayCore$64 each
 * time it runs.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class OralPlayCoreRunnable64 implements Runnable {
    private final TestPaperActivity activity;

    private OralPlayCoreRunnable64(TestPaperActivity testPaperActivity) {
        this.activity = testPaperActivity;
    }

    public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity) {
        // Each call creates a fresh runnable.
        return new OralPlayCoreRunnable64(testPaperActivity);
    }

    @Override // java.lang.Runnable
    public void run() {
        TestPaperActivity._lambda$oralPlayCore$64(this.activity);
    }
}
