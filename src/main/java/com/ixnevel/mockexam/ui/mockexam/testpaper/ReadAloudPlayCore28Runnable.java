/*
 * Wraps a call of TestPaperActivity._lambda$readAloudPlayCore$28 in a Runnable, capturing only the
 * activity.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class ReadAloudPlayCore28Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;

  private ReadAloudPlayCore28Runnable(TestPaperActivity testPaperActivity) {
    this.testPaperActivity = testPaperActivity;
  }

  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity) {
    return new ReadAloudPlayCore28Runnable(testPaperActivity);
  }

  /**
   * Each run() repeats the call with the same activity reference.
   */
  public void run() {
    TestPaperActivity._lambda$readAloudPlayCore$28(this.testPaperActivity);
  }
}
