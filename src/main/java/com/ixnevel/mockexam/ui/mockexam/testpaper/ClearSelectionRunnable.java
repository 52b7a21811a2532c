/*
 * Wraps a single activity reference so TestPaperActivity._lambda$null$48 can be queued as a
 * Runnable; each create() call makes a new instance.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class ClearSelectionRunnable implements Runnable {

    private final TestPaperActivity activity;

    private ClearSelectionRunnable(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TestPaperActivity activity) {
        return new ClearSelectionRunnable(activity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$48(activity);
    }
}
