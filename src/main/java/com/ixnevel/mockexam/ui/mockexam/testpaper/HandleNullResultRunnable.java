/*
 * Captures only the activity and, when run, passes it to TestPaperActivity._lambda$null$77;
 * create() allocates a fresh instance every time.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class HandleNullResultRunnable implements Runnable {

    private final TestPaperActivity activity;

    private HandleNullResultRunnable(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TestPaperActivity activity) {
        return new HandleNullResultRunnable(activity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$77(activity);
    }
}
