/*
 * Runnable that passes its captured activity to TestPaperActivity._lambda$oralPlayCore$62 when
 * run.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class OralPlayCoreRunnable62 implements Runnable {
    private final TestPaperActivity activity;

    private OralPlayCoreRunnable62(TestPaperActivity testPaperActivity) {
        this.activity = testPaperActivity;
    }

    public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity) {
        // Returns a new runnable each time it is called.
        return new OralPlayCoreRunnable62(testPaperActivity);
    }

    @Override // java.lang.Runnable
    public void run() {
        TestPaperActivity._lambda$oralPlayCore$62(this.activity);
    }
}
