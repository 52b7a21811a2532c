/*
 * Captures an activity and two text views for a later call of
 * TestPaperActivity._lambda$playDescribeNew$38.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.widget.TextView;

final class PlayDescribeNew38Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;
  private final TextView textView;
  private final TextView textView2;

  private PlayDescribeNew38Runnable(TestPaperActivity testPaperActivity, TextView textView, TextView textView2) {
    this.testPaperActivity = testPaperActivity;
    this.textView = textView;
    this.textView2 = textView2;
  }

  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, TextView textView, TextView textView2) {
    return new PlayDescribeNew38Runnable(testPaperActivity, textView, textView2);
  }

  public void run() {
    // The two TextView fields have the same type, so only their position tells them apart and a
    // swap would still compile. They are passed in the order the factory received them.
    TestPaperActivity._lambda$playDescribeNew$38(this.testPaperActivity, this.textView, this.textView2);
  }
}
