/*
 * RxJava consumer with no captured state; it casts each emitted value to Integer and passes it
 * alone to TestPaperActivity._lambda$controller174$79.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import io.reactivex.functions.Consumer;

final class Controller174Consumer79 implements Consumer {
    /**
     * Having no fields, one shared instance is enough, and lambdaFactory$ hands it out on every
     * call.
     */
    private static final Controller174Consumer79 instance = new Controller174Consumer79();

    private Controller174Consumer79() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) throws Exception {
        TestPaperActivity._lambda$controller174$79((Integer) obj);
    }
}
