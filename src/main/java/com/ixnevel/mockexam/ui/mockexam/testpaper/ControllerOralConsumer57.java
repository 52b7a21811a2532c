/*
 * Captures an activity and a TestPaperEntity, without any View. Each Integer emitted to this
 * consumer is handed on, with those two values, to TestPaperActivity._lambda$controllerOral$57.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class ControllerOralConsumer57 implements Consumer {
    private final TestPaperActivity activity;
    private final TestPaperEntity entity;

    private ControllerOralConsumer57(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity) {
        this.activity = testPaperActivity;
        this.entity = testPaperEntity;
    }

    public static Consumer lambdaFactory$(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity) {
        // Each call returns a new consumer bound to the given entity.
        return new ControllerOralConsumer57(testPaperActivity, testPaperEntity);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // A value of any type other than Integer makes this cast throw ClassCastException.
        TestPaperActivity._lambda$controllerOral$57(this.activity, this.entity, (Integer) obj);
    }
}
