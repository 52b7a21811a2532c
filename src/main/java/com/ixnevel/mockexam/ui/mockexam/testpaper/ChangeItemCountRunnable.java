/*
 * Defers a call to TestPaperActivity._lambda$null$41 by fixing the activity, a View and two ints
 * at creation; because the ints are copied into final fields, later changes to the caller's
 * variables do not reach run().
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

final class ChangeItemCountRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final View view;
    private final int position;
    private final int count;

    private ChangeItemCountRunnable(TestPaperActivity activity, View view, int position, int count) {
        this.activity = activity;
        this.view = view;
        this.position = position;
        this.count = count;
    }

    public static Runnable create(TestPaperActivity activity, View view, int position, int count) {
        return new ChangeItemCountRunnable(activity, view, position, count);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$41(activity, view, position, count);
    }
}
