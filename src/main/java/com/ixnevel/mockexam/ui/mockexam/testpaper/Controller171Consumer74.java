/*
 * Passes each Integer from an RxJava stream to TestPaperActivity._lambda$controller171$74, along
 * with the activity, View and TestPaperEntity captured at construction.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class Controller171Consumer74 implements Consumer {
    private final TestPaperActivity activity;
    private final View view;
    private final TestPaperEntity entity;

    private Controller171Consumer74(TestPaperActivity testPaperActivity, View view, TestPaperEntity testPaperEntity) {
        this.activity = testPaperActivity;
        this.view = view;
        this.entity = testPaperEntity;
    }

    public static Consumer lambdaFactory$(TestPaperActivity testPaperActivity, View view, TestPaperEntity testPaperEntity) {
        // A fresh consumer is returned per call; its parameters come in activity, view, entity
        // order, the same order the handler call below uses.
        return new Controller171Consumer74(testPaperActivity, view, testPaperEntity);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // A value that is not an Integer fails at this cast with ClassCastException, which accept
        // may propagate because it declares throws Exception.
        TestPaperActivity._lambda$controller171$74(this.activity, this.view, this.entity, (Integer) obj);
    }
}
