/*
 * Forwards run() to TestPaperActivity._lambda$readAloudPlayCore$31, supplying the single activity
 * stored at construction.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class ReadAloudPlayCore31Runnable implements Runnable {
  /**
   * The field is final and set once, so every run() of this instance targets the same activity.
   */
  private final TestPaperActivity testPaperActivity;

  private ReadAloudPlayCore31Runnable(TestPaperActivity testPaperActivity) {
    this.testPaperActivity = testPaperActivity;
  }

  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity) {
    return new ReadAloudPlayCore31Runnable(testPaperActivity);
  }

  public void run() {
    TestPaperActivity._lambda$readAloudPlayCore$31(this.testPaperActivity);
  }
}
