/*
 * Runnable form of TestPaperActivity._lambda$null$47 bound to one activity; the private
 * constructor leaves create() as the only way to build one.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class ResetStateRunnable implements Runnable {

    private final TestPaperActivity activity;

    private ResetStateRunnable(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TestPaperActivity activity) {
        return new ResetStateRunnable(activity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$47(activity);
    }
}
