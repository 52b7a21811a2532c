/*
 * Binds the activity to TestPaperActivity._lambda$startEvaluating$96 so that call can be handed
 * around as a Runnable; each create() returns a distinct object.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class StartEvaluatingCleanupRunnable implements Runnable {

    private final TestPaperActivity activity;

    private StartEvaluatingCleanupRunnable(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TestPaperActivity activity) {
        return new StartEvaluatingCleanupRunnable(activity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$startEvaluating$96(activity);
    }
}
