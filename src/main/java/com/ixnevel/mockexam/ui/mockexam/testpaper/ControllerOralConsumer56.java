/*
 * Forwards each Integer emitted by an RxJava stream to
 * TestPaperActivity._lambda$controllerOral$56. The activity, TestPaperEntity and View captured
 * when the consumer was built are passed alongside it.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class ControllerOralConsumer56 implements Consumer {
    private final TestPaperActivity activity;
    private final TestPaperEntity entity;
    private final View view;

    private ControllerOralConsumer56(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
        this.activity = testPaperActivity;
        this.entity = testPaperEntity;
        this.view = view;
    }

    public static Consumer lambdaFactory$(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
        // A new consumer is created per call, keeping its entity and view separate from other
        // subscriptions.
        return new ControllerOralConsumer56(testPaperActivity, testPaperEntity, view);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // The cast requires an Integer; any other type throws ClassCastException, which the throws
        // Exception clause on accept lets propagate.
        TestPaperActivity._lambda$controllerOral$56(this.activity, this.entity, this.view, (Integer) obj);
    }
}
