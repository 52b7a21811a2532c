/*
 * Defers a call to TestPaperActivity._lambda$choicePlayCore21Describe$14 until run() is called,
 * carrying the activity and text view captured at creation.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.widget.TextView;

final class ChoicePlayDescribe14Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;
  private final TextView textView;

  private ChoicePlayDescribe14Runnable(TestPaperActivity testPaperActivity, TextView textView) {
    this.testPaperActivity = testPaperActivity;
    this.textView = textView;
  }

  /**
   * This is the only creation path, since the constructor is private. The returned Runnable keeps
   * strong references to both arguments for as long as it is reachable.
   */
  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, TextView textView) {
    return new ChoicePlayDescribe14Runnable(testPaperActivity, textView);
  }

  public void run() {
    TestPaperActivity._lambda$choicePlayCore21Describe$14(this.testPaperActivity, this.textView);
  }
}
