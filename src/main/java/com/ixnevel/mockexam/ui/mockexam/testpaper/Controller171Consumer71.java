/*
 * Lets an RxJava stream of Integer values reach TestPaperActivity._lambda$controller171$71. Each
 * emitted value is passed together with the activity, TestPaperEntity and View fixed when the
 * consumer was built.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class Controller171Consumer71 implements Consumer {
    private final TestPaperActivity activity;
    private final TestPaperEntity entity;
    private final View view;

    private Controller171Consumer71(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
        this.activity = testPaperActivity;
        this.entity = testPaperEntity;
        this.view = view;
    }

    public static Consumer lambdaFactory$(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
        // A new consumer is built on every call, so each subscription keeps its own entity and
        // view.
        return new Controller171Consumer71(testPaperActivity, testPaperEntity, view);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // The emitted Object is cast to Integer, so any other type throws ClassCastException,
        // which accept may let through because it declares throws Exception.
        TestPaperActivity._lambda$controller171$71(this.activity, this.entity, this.view, (Integer) obj);
    }
}
