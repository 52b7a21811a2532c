/*
 * A Runnable bound to TestPaperActivity._lambda$readAloudPlayCore$33, with the activity as its
 * only captured value.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class ReadAloudPlayCore33Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;

  private ReadAloudPlayCore33Runnable(TestPaperActivity testPaperActivity) {
    this.testPaperActivity = testPaperActivity;
  }

  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity) {
    return new ReadAloudPlayCore33Runnable(testPaperActivity);
  }

  /**
   * The strong reference keeps the activity reachable for as long as this Runnable is reachable.
   */
  public void run() {
    TestPaperActivity._lambda$readAloudPlayCore$33(this.testPaperActivity);
  }
}
