/*
 * RxJava consumer that captures only the activity and passes it, with each emitted Integer, to
 * TestPaperActivity._lambda$controllerOral$59.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import io.reactivex.functions.Consumer;

final class ControllerOralConsumer59 implements Consumer {
    private final TestPaperActivity activity;

    private ControllerOralConsumer59(TestPaperActivity testPaperActivity) {
        this.activity = testPaperActivity;
    }

    public static Consumer lambdaFactory$(TestPaperActivity testPaperActivity) {
        return new ControllerOralConsumer59(testPaperActivity);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        // Any value that is not an Integer makes this cast throw ClassCastException, which accept
        // may propagate.
        TestPaperActivity._lambda$controllerOral$59(this.activity, (Integer) obj);
    }
}
