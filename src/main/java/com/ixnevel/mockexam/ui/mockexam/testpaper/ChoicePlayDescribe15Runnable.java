/*
 * Defers a call to TestPaperActivity._lambda$choicePlayCore21Describe$15 until run() is called,
 * with the activity and text view fixed when the object is built.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.widget.TextView;

final class ChoicePlayDescribe15Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;
  private final TextView textView;

  private ChoicePlayDescribe15Runnable(TestPaperActivity testPaperActivity, TextView textView) {
    this.testPaperActivity = testPaperActivity;
    this.textView = textView;
  }

  /**
   * The constructor is private, so every instance comes from here. Neither argument is checked for
   * null; both are stored as given.
   */
  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, TextView textView) {
    return new ChoicePlayDescribe15Runnable(testPaperActivity, textView);
  }

  public void run() {
    TestPaperActivity._lambda$choicePlayCore21Describe$15(this.testPaperActivity, this.textView);
  }
}
