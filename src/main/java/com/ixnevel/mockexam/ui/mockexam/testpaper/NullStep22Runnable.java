/*
 * Delays a call to TestPaperActivity._lambda$null$22, with a captured activity and string, until
 * run() is invoked.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class NullStep22Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;
  /**
   * The string is stored as given, so a null string is kept and forwarded unchanged.
   */
  private final String str;

  private NullStep22Runnable(TestPaperActivity testPaperActivity, String str) {
    this.testPaperActivity = testPaperActivity;
    this.str = str;
  }

  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, String str) {
    return new NullStep22Runnable(testPaperActivity, str);
  }

  public void run() {
    TestPaperActivity._lambda$null$22(this.testPaperActivity, this.str);
  }
}
