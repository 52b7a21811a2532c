/*
 * When run, this Runnable hands its captured activity to
 * TestPaperActivity._lambda$oralPlayCore$63.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class OralPlayCoreRunnable63 implements Runnable {
    private final TestPaperActivity activity;

    private OralPlayCoreRunnable63(TestPaperActivity testPaperActivity) {
        this.activity = testPaperActivity;
    }

    public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity) {
        // A new runnable is built per call.
        return new OralPlayCoreRunnable63(testPaperActivity);
    }

    @Override // java.lang.Runnable
    public void run() {
        TestPaperActivity._lambda$oralPlayCore$63(this.activity);
    }
}
