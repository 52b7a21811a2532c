/*
 * Lets TestPaperActivity._lambda$null$73 be scheduled as a Runnable; the activity stored at
 * creation stays reachable until this object is dropped.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class HandleNullStateRunnable implements Runnable {

    private final TestPaperActivity activity;

    private HandleNullStateRunnable(TestPaperActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TestPaperActivity activity) {
        return new HandleNullStateRunnable(activity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$73(activity);
    }
}
