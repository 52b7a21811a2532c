/*
 * Captures an activity and a TestPaperEntity so that running this Runnable later calls
 * TestPaperActivity._lambda$oralPlayCore$61 with them. The entity seen is the reference supplied
 * to the factory, not one looked up at run time.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

final class OralPlayCoreRunnable61 implements Runnable {
    private final TestPaperActivity activity;
    private final TestPaperEntity entity;

    private OralPlayCoreRunnable61(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity) {
        this.activity = testPaperActivity;
        this.entity = testPaperEntity;
    }

    public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity) {
        // Each call makes its own runnable, so one queued for one entity keeps that entity.
        return new OralPlayCoreRunnable61(testPaperActivity, testPaperEntity);
    }

    @Override // java.lang.Runnable
    public void run() {
        TestPaperActivity._lambda$oralPlayCore$61(this.activity, this.entity);
    }
}
