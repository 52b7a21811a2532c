/*
 * Holds an activity and calls TestPaperActivity._lambda$readAloudPlayCore$32 with it each time
 * run() executes.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class ReadAloudPlayCore32Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;

  private ReadAloudPlayCore32Runnable(TestPaperActivity testPaperActivity) {
    this.testPaperActivity = testPaperActivity;
  }

  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity) {
    return new ReadAloudPlayCore32Runnable(testPaperActivity);
  }

  /**
   * Nothing here changes state, so repeated runs produce repeated calls with the same argument.
   */
  public void run() {
    TestPaperActivity._lambda$readAloudPlayCore$32(this.testPaperActivity);
  }
}
