/*
 * Packs an activity, two String paths and a TestPaperEntity for a deferred call to
 * TestPaperActivity._lambda$startEvaluating$94. The two Strings share a type, so swapping
 * audioPath and recordPath at a create() call compiles without error; keep create(), the
 * constructor and run() in the same order.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

final class StartEvaluatingRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final String audioPath;
    private final String recordPath;
    private final TestPaperEntity entity;

    private StartEvaluatingRunnable(TestPaperActivity activity, String audioPath, String recordPath, TestPaperEntity entity) {
        this.activity = activity;
        this.audioPath = audioPath;
        this.recordPath = recordPath;
        this.entity = entity;
    }

    public static Runnable create(TestPaperActivity activity, String audioPath, String recordPath, TestPaperEntity entity) {
        return new StartEvaluatingRunnable(activity, audioPath, recordPath, entity);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$startEvaluating$94(activity, audioPath, recordPath, entity);
    }
}
