/*
 * Stores an activity and a String path, then passes both to TestPaperActivity._lambda$null$44 on
 * run(); create() builds a new instance per call.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class ShowPathRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final String path;

    private ShowPathRunnable(TestPaperActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public static Runnable create(TestPaperActivity activity, String path) {
        return new ShowPathRunnable(activity, path);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$44(activity, path);
    }
}
