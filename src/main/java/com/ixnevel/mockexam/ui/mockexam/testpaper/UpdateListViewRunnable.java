/*
 * Captures an activity, a View and a raw List, then forwards them to
 * TestPaperActivity._lambda$null$54 on run(); the List has no type argument, so nothing here
 * checks what its elements are.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import java.util.List;

final class UpdateListViewRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final View view;
    private final List list;

    private UpdateListViewRunnable(TestPaperActivity activity, View view, List list) {
        this.activity = activity;
        this.view = view;
        this.list = list;
    }

    public static Runnable create(TestPaperActivity activity, View view, List list) {
        return new UpdateListViewRunnable(activity, view, list);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$54(activity, view, list);
    }
}
