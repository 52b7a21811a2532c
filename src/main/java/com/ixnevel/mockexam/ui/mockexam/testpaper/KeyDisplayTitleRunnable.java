/*
 * Bundles an activity, a View, a TestPaperEntity and an int position, all fixed at creation, and
 * on run() calls TestPaperActivity._lambda$keyDisplayTitle$92 with them.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

final class KeyDisplayTitleRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final View view;
    private final TestPaperEntity entity;
    private final int position;

    private KeyDisplayTitleRunnable(TestPaperActivity activity, View view, TestPaperEntity entity, int position) {
        this.activity = activity;
        this.view = view;
        this.entity = entity;
        this.position = position;
    }

    public static Runnable create(TestPaperActivity activity, View view, TestPaperEntity entity, int position) {
        return new KeyDisplayTitleRunnable(activity, view, entity, position);
    }

    @Override
    public void run() {
        // Arguments go in the same order create() took them: activity, view, entity, position.
        TestPaperActivity._lambda$keyDisplayTitle$92(activity, view, entity, position);
    }
}
