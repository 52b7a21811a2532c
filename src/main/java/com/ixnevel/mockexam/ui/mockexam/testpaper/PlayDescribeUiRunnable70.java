/*
 * Runnable that, when run, calls TestPaperActivity._lambda$playDescribeUI$70 with the captured
 * activity and two TextView references. The views are the ones given to the factory.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.widget.TextView;

final class PlayDescribeUiRunnable70 implements Runnable {
    private final TestPaperActivity activity;
    /**
     * Passed before secondTextView; swapping the two factory arguments would swap them in the
     * handler call.
     */
    private final TextView firstTextView;
    private final TextView secondTextView;

    private PlayDescribeUiRunnable70(TestPaperActivity testPaperActivity, TextView textView, TextView textView2) {
        this.activity = testPaperActivity;
        this.firstTextView = textView;
        this.secondTextView = textView2;
    }

    public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, TextView textView, TextView textView2) {
        // Every call produces its own runnable holding the given pair of views.
        return new PlayDescribeUiRunnable70(testPaperActivity, textView, textView2);
    }

    @Override // java.lang.Runnable
    public void run() {
        TestPaperActivity._lambda$playDescribeUI$70(this.activity, this.firstTextView, this.secondTextView);
    }
}
