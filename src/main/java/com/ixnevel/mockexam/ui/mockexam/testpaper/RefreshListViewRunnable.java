/*
 * Defers TestPaperActivity._lambda$null$55 with an activity, a View and a raw List captured at
 * creation; only the List reference is kept, so changes made to that list before run() are visible
 * to the call.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import java.util.List;

final class RefreshListViewRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final View view;
    private final List list;

    private RefreshListViewRunnable(TestPaperActivity activity, View view, List list) {
        this.activity = activity;
        this.view = view;
        this.list = list;
    }

    public static Runnable create(TestPaperActivity activity, View view, List list) {
        return new RefreshListViewRunnable(activity, view, list);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$55(activity, view, list);
    }
}
