/*
 * Passes each Integer received by accept() to TestPaperActivity._lambda$controllerScene$52, with
 * only the activity captured.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import io.reactivex.functions.Consumer;

final class ControllerScene52Consumer implements Consumer {
  private final TestPaperActivity testPaperActivity;

  private ControllerScene52Consumer(TestPaperActivity testPaperActivity) {
    this.testPaperActivity = testPaperActivity;
  }

  public static Consumer lambdaFactory$(TestPaperActivity testPaperActivity) {
    return new ControllerScene52Consumer(testPaperActivity);
  }

  /**
   * A value of any other type throws ClassCastException at this cast.
   */
  public void accept(Object obj) throws Exception {
    TestPaperActivity._lambda$controllerScene$52(this.testPaperActivity, (Integer) obj);
  }
}
