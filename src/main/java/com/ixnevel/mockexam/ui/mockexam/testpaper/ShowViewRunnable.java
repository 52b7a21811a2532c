/*
 * Captures an activity, a View and a TestPaperEntity so that TestPaperActivity._lambda$null$43 can
 * be called with them later; while this object is held, all three stay reachable.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

final class ShowViewRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final View view;
    private final TestPaperEntity entity;

    private ShowViewRunnable(TestPaperActivity activity, View view, TestPaperEntity entity) {
        this.activity = activity;
        this.view = view;
        this.entity = entity;
    }

    public static Runnable create(TestPaperActivity activity, View view, TestPaperEntity entity) {
        return new ShowViewRunnable(activity, view, entity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$43(activity, view, entity);
    }
}
