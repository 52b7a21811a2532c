/*
 * Wraps the activity so TestPaperActivity._lambda$startEvaluating$98 can be deferred; the object
 * holds no other state and may be run more than once.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class StartEvaluatingUpdateRunnable implements Runnable {

    private final TestPaperActivity activity;

    private StartEvaluatingUpdateRunnable(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TestPaperActivity activity) {
        return new StartEvaluatingUpdateRunnable(activity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$startEvaluating$98(activity);
    }
}
