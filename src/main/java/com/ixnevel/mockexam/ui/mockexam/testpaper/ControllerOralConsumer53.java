/*
 * Ties an activity, a TestPaperEntity and a View to a consumer. Each Integer an RxJava stream
 * emits then reaches TestPaperActivity._lambda$controllerOral$53 together with those values.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class ControllerOralConsumer53 implements Consumer {
    private final TestPaperActivity activity;
    private final TestPaperEntity entity;
    private final View view;

    private ControllerOralConsumer53(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
        this.activity = testPaperActivity;
        this.entity = testPaperEntity;
        this.view = view;
    }

    public static Consumer lambdaFactory$(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
        // Every call builds a separate consumer, so each subscription keeps the entity and view it
        // was given.
        return new ControllerOralConsumer53(testPaperActivity, testPaperEntity, view);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // Values that are not Integer fail this cast with ClassCastException, which accept may
        // propagate because it declares throws Exception.
        TestPaperActivity._lambda$controllerOral$53(this.activity, this.entity, this.view, (Integer) obj);
    }
}
