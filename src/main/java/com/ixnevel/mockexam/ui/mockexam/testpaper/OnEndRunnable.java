/*
 * Records an activity, an int code and a String message when created and, once run, passes all
 * three to TestPaperActivity._lambda$onEnd$90; the message reference is stored as given, including
 * null.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class OnEndRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final int code;
    private final String message;

    private OnEndRunnable(TestPaperActivity activity, int code, String message) {
        this.activity = activity;
        this.code = code;
        this.message = message;
    }

    public static Runnable create(TestPaperActivity activity, int code, String message) {
        return new OnEndRunnable(activity, code, message);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$onEnd$90(activity, code, message);
    }
}
