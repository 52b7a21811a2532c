/*
 * Defers TestPaperActivity._lambda$null$18 until run() is called, supplying the activity, view and
 * list captured by lambdaFactory$.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import java.util.List;

final class NullStep18Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;
  private final View view;
  private final List list;

  private NullStep18Runnable(TestPaperActivity testPaperActivity, View view, List list) {
    this.testPaperActivity = testPaperActivity;
    this.view = view;
    this.list = list;
  }

  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, View view, List list) {
    return new NullStep18Runnable(testPaperActivity, view, list);
  }

  /**
   * Each run() forwards the same three references, so changes made to the list after creation are
   * visible to the target.
   */
  public void run() {
    TestPaperActivity._lambda$null$18(this.testPaperActivity, this.view, this.list);
  }
}
