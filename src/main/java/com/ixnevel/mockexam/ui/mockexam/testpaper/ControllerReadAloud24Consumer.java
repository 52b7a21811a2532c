/*
 * Forwards each Integer passed to accept() to TestPaperActivity._lambda$controllerReadAloud$24,
 * together with the activity and paper entity captured by lambdaFactory$. No view is held.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class ControllerReadAloud24Consumer implements Consumer {
  private final TestPaperActivity testPaperActivity;
  private final TestPaperEntity testPaperEntity;

  private ControllerReadAloud24Consumer(
      TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity) {
    this.testPaperActivity = testPaperActivity;
    this.testPaperEntity = testPaperEntity;
  }

  public static Consumer lambdaFactory$(
      TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity) {
    return new ControllerReadAloud24Consumer(testPaperActivity, testPaperEntity);
  }

  /**
   * The cast is unchecked at compile time because Consumer is used raw, so a wrong element type is
   * caught only here, at runtime, as a ClassCastException.
   */
  public void accept(Object obj) throws Exception {
    TestPaperActivity._lambda$controllerReadAloud$24(this.testPaperActivity, this.testPaperEntity, (Integer) obj);
  }
}
