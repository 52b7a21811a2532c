/*
 * Holds an activity and a TestPaperEntity and, when run, passes both to
 * TestPaperActivity._lambda$null$46; the entity is stored by reference, so fields changed on it
 * before run() are seen by the call.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

final class UpdateEntityRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final TestPaperEntity entity;

    private UpdateEntityRunnable(TestPaperActivity activity, TestPaperEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    public static Runnable create(TestPaperActivity activity, TestPaperEntity entity) {
        return new UpdateEntityRunnable(activity, entity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$null$46(activity, entity);
    }
}
