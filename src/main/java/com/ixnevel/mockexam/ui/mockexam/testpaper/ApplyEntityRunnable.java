/*
 * Captures an activity, a View and a TestPaperEntity in final fields and, when run, passes those
 * same three references to the static TestPaperActivity._lambda$null$25, so a caller can defer
 * that call as a plain Runnable.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

final class ApplyEntityRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final View view;
    private final TestPaperEntity entity;

    private ApplyEntityRunnable(TestPaperActivity activity, View view, TestPaperEntity entity) {
        this.activity = activity;
        this.view = view;
        this.entity = entity;
    }

    public static Runnable create(TestPaperActivity activity, View view, TestPaperEntity entity) {
        return new ApplyEntityRunnable(activity, view, entity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$25(activity, view, entity);
    }
}
