/*
 * Holds an activity, a view and a list, and hands all three to TestPaperActivity._lambda$null$17
 * when run() is called.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import java.util.List;

final class NullStep17Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;
  private final View view;
  /**
   * The List is raw, so element types are unchecked here. The same list object is passed on rather
   * than copied.
   */
  private final List list;

  private NullStep17Runnable(TestPaperActivity testPaperActivity, View view, List list) {
    this.testPaperActivity = testPaperActivity;
    this.view = view;
    this.list = list;
  }

  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, View view, List list) {
    return new NullStep17Runnable(testPaperActivity, view, list);
  }

  public void run() {
    TestPaperActivity._lambda$null$17(this.testPaperActivity, this.view, this.list);
  }
}
