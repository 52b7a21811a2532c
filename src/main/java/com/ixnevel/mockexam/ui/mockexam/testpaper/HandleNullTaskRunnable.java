/*
 * Forwards the activity captured by create() to TestPaperActivity._lambda$null$72 on each run();
 * running it twice makes two calls with the same activity.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class HandleNullTaskRunnable implements Runnable {

    private final TestPaperActivity activity;

    private HandleNullTaskRunnable(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TestPaperActivity activity) {
        return new HandleNullTaskRunnable(activity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$72(activity);
    }
}
