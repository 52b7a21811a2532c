/*
 * Binds an activity, a TestPaperEntity and a View to a consumer. Each Integer emitted by an RxJava
 * stream is then forwarded with those three values to TestPaperActivity._lambda$controller174$76.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class Controller174Consumer76 implements Consumer {
    private final TestPaperActivity activity;
    private final TestPaperEntity entity;
    private final View view;

    private Controller174Consumer76(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
        this.activity = testPaperActivity;
        this.entity = testPaperEntity;
        this.view = view;
    }

    public static Consumer lambdaFactory$(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
        // Each call creates a separate consumer, so different entity and view pairs never share
        // one.
        return new Controller174Consumer76(testPaperActivity, testPaperEntity, view);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // The cast to Integer throws ClassCastException for any other type, and accept's throws
        // Exception clause lets it propagate.
        TestPaperActivity._lambda$controller174$76(this.activity, this.entity, this.view, (Integer) obj);
    }
}
