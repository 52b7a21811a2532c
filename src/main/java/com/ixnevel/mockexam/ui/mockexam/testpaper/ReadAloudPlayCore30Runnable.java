/*
 * A Runnable that invokes TestPaperActivity._lambda$readAloudPlayCore$30 with the activity
 * captured by lambdaFactory$.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class ReadAloudPlayCore30Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;

  private ReadAloudPlayCore30Runnable(TestPaperActivity testPaperActivity) {
    this.testPaperActivity = testPaperActivity;
  }

  /**
   * The private constructor leaves this as the only way to create the object, and a null activity
   * is stored without a check.
   */
  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity) {
    return new ReadAloudPlayCore30Runnable(testPaperActivity);
  }

  public void run() {
    TestPaperActivity._lambda$readAloudPlayCore$30(this.testPaperActivity);
  }
}
