/*
 * Captures an activity and a double so that running later calls
 * TestPaperActivity._lambda$playRecordPlayView$67 with that exact value.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class PlayRecordPlayRunnable67 implements Runnable {
    private final TestPaperActivity activity;
    /**
     * Copied at construction, so changes to the caller's variable afterwards do not reach this
     * runnable.
     */
    private final double value;

    private PlayRecordPlayRunnable67(TestPaperActivity testPaperActivity, double value) {
        this.activity = testPaperActivity;
        this.value = value;
    }

    public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, double value) {
        // Each call returns a new runnable with its own value.
        return new PlayRecordPlayRunnable67(testPaperActivity, value);
    }

    @Override // java.lang.Runnable
    public void run() {
        TestPaperActivity._lambda$playRecordPlayView$67(this.activity, this.value);
    }
}
