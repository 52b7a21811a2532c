/*
 * Holds the activity given to create() and passes it to TestPaperActivity._lambda$null$49 whenever
 * run() is invoked, as often as it is invoked.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class RefreshPageRunnable implements Runnable {

    private final TestPaperActivity activity;

    private RefreshPageRunnable(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TestPaperActivity activity) {
        return new RefreshPageRunnable(activity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$49(activity);
    }
}
