/*
 * Defers a call to TestPaperActivity._lambda$setTapTitleView$66, passing the captured activity,
 * two strings and an int. The argument order is firstText, number, secondText, the same order the
 * factory takes them in.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class SetTapTitleRunnable66 implements Runnable {
    private final TestPaperActivity activity;
    private final String firstText;
    /**
     * The primitive int is copied when the runnable is built, so later changes by the caller are
     * not seen.
     */
    private final int number;
    private final String secondText;

    private SetTapTitleRunnable66(TestPaperActivity testPaperActivity, String firstText, int number, String secondText) {
        this.activity = testPaperActivity;
        this.firstText = firstText;
        this.number = number;
        this.secondText = secondText;
    }

    public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, String firstText, int number, String secondText) {
        // A new runnable is created on each call, holding its own strings and number.
        return new SetTapTitleRunnable66(testPaperActivity, firstText, number, secondText);
    }

    @Override // java.lang.Runnable
    public void run() {
        TestPaperActivity._lambda$setTapTitleView$66(this.activity, this.firstText, this.number, this.secondText);
    }
}
