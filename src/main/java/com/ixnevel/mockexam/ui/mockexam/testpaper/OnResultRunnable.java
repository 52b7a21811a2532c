/*
 * Stateless Runnable that calls the static TestPaperActivity._lambda$onResult$91(); create()
 * always returns the single eagerly built instance.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class OnResultRunnable implements Runnable {

    private static final OnResultRunnable instance = new OnResultRunnable();

    private OnResultRunnable() {
    }

    public static Runnable create() {
        return instance;
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$onResult$91();
    }
}
