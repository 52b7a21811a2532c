/*
 * Captures an activity, a boolean flag, a View and a TestPaperEntity and, on run(), calls
 * TestPaperActivity._lambda$startEvaluating$99 with them in that order. The boolean is copied at
 * creation, so flipping the caller's variable afterwards does not change what run() passes.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

final class StartEvaluatingRefreshRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final boolean enabled;
    private final View view;
    private final TestPaperEntity entity;

    private StartEvaluatingRefreshRunnable(TestPaperActivity activity, boolean enabled, View view, TestPaperEntity entity) {
        this.activity = activity;
        this.enabled = enabled;
        this.view = view;
        this.entity = entity;
    }

    public static Runnable create(TestPaperActivity activity, boolean enabled, View view, TestPaperEntity entity) {
        return new StartEvaluatingRefreshRunnable(activity, enabled, view, entity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$startEvaluating$99(activity, enabled, view, entity);
    }
}
