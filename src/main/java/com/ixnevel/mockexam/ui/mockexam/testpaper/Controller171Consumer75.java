/*
 * Stateless RxJava consumer that casts each emitted value to Integer and hands only that value to
 * TestPaperActivity._lambda$controller171$75.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import io.reactivex.functions.Consumer;

final class Controller171Consumer75 implements Consumer {
    /**
     * Nothing is captured, so lambdaFactory$ returns this single shared instance.
     */
    private static final Controller171Consumer75 instance = new Controller171Consumer75();

    private Controller171Consumer75() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        TestPaperActivity._lambda$controller171$75((Integer) obj);
    }
}
