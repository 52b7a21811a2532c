/*
 * Runnable holding only an activity, which run() passes to
 * TestPaperActivity._lambda$startEvaluating$97; the reference is final, so every run targets the
 * same activity.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class StartEvaluatingFinishRunnable implements Runnable {

    private final TestPaperActivity activity;

    private StartEvaluatingFinishRunnable(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TestPaperActivity activity) {
        return new StartEvaluatingFinishRunnable(activity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$startEvaluating$97(activity);
    }
}
