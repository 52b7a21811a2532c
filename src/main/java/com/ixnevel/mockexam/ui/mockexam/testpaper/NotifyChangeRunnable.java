/*
 * Wraps the activity so TestPaperActivity._lambda$null$50 can be deferred as a Runnable; the call
 * receives the activity given to create() and nothing else.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class NotifyChangeRunnable implements Runnable {

    private final TestPaperActivity activity;

    private NotifyChangeRunnable(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TestPaperActivity activity) {
        return new NotifyChangeRunnable(activity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$50(activity);
    }
}
