/*
 * Fixes an activity, a View and a TestPaperEntity and, when run, forwards them to
 * TestPaperActivity._lambda$null$20; the entity and View are the caller's own objects, so the call
 * sees their state at run time, not at creation.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

final class ShowEntityRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final View view;
    private final TestPaperEntity entity;

    private ShowEntityRunnable(TestPaperActivity activity, View view, TestPaperEntity entity) {
        this.activity = activity;
        this.view = view;
        this.entity = entity;
    }

    public static Runnable create(TestPaperActivity activity, View view, TestPaperEntity entity) {
        return new ShowEntityRunnable(activity, view, entity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$20(activity, view, entity);
    }
}
