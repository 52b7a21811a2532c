/*
 * Fixes an activity, a View and two ints at creation and, when run, forwards them in that order to
 * TestPaperActivity._lambda$null$40; position and count keep the values passed to create(), not
 * later ones.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

final class ChangeItemRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final View view;
    private final int position;
    private final int count;

    private ChangeItemRunnable(TestPaperActivity activity, View view, int position, int count) {
        this.activity = activity;
        this.view = view;
        this.position = position;
        this.count = count;
    }

    public static Runnable create(TestPaperActivity activity, View view, int position, int count) {
        return new ChangeItemRunnable(activity, view, position, count);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$40(activity, view, position, count);
    }
}
