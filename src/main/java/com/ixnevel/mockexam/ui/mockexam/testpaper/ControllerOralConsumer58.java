/*
 * Holds an activity and a TestPaperEntity. Each Integer an RxJava stream emits is passed together
 * with those values to TestPaperActivity._lambda$controllerOral$58.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class ControllerOralConsumer58 implements Consumer {
    private final TestPaperActivity activity;
    private final TestPaperEntity entity;

    private ControllerOralConsumer58(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity) {
        this.activity = testPaperActivity;
        this.entity = testPaperEntity;
    }

    public static Consumer lambdaFactory$(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity) {
        // A fresh consumer is returned per call, so each keeps the entity it was given.
        return new ControllerOralConsumer58(testPaperActivity, testPaperEntity);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // A value that is not an Integer makes this cast throw ClassCastException.
        TestPaperActivity._lambda$controllerOral$58(this.activity, this.entity, (Integer) obj);
    }
}
