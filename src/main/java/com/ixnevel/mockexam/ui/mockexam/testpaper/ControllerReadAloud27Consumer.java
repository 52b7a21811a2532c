/*
 * Forwards each Integer given to accept() to TestPaperActivity._lambda$controllerReadAloud$27,
 * along with the single activity captured at creation.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import io.reactivex.functions.Consumer;

final class ControllerReadAloud27Consumer implements Consumer {
  private final TestPaperActivity testPaperActivity;

  private ControllerReadAloud27Consumer(TestPaperActivity testPaperActivity) {
    this.testPaperActivity = testPaperActivity;
  }

  public static Consumer lambdaFactory$(TestPaperActivity testPaperActivity) {
    return new ControllerReadAloud27Consumer(testPaperActivity);
  }

  /**
   * A non-Integer value fails this cast with ClassCastException, so the target is not called.
   */
  public void accept(Object obj) throws Exception {
    TestPaperActivity._lambda$controllerReadAloud$27(this.testPaperActivity, (Integer) obj);
  }
}
