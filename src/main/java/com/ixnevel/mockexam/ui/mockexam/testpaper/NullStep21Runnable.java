/*
 * A Runnable whose run() calls TestPaperActivity._lambda$null$21 with the activity captured at
 * creation and nothing else.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class NullStep21Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;

  private NullStep21Runnable(TestPaperActivity testPaperActivity) {
    this.testPaperActivity = testPaperActivity;
  }

  /**
   * This is the sole way to construct the object, and the argument is not checked for null.
   */
  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity) {
    return new NullStep21Runnable(testPaperActivity);
  }

  public void run() {
    TestPaperActivity._lambda$null$21(this.testPaperActivity);
  }
}
