/*
 * Forwards its single captured activity to TestPaperActivity._lambda$startEvaluating$95 on each
 * run(); create() is the only way to obtain one.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class StartEvaluatingTaskRunnable implements Runnable {

    private final TestPaperActivity activity;

    private StartEvaluatingTaskRunnable(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TestPaperActivity activity) {
        return new StartEvaluatingTaskRunnable(activity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$startEvaluating$95(activity);
    }
}
