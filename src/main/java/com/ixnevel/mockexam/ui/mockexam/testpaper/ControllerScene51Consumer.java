/*
 * Calls TestPaperActivity._lambda$controllerScene$51 with the activity and paper entity captured
 * at creation, plus each Integer that accept() receives. No view is involved.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class ControllerScene51Consumer implements Consumer {
  private final TestPaperActivity testPaperActivity;
  private final TestPaperEntity testPaperEntity;

  private ControllerScene51Consumer(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity) {
    this.testPaperActivity = testPaperActivity;
    this.testPaperEntity = testPaperEntity;
  }

  public static Consumer lambdaFactory$(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity) {
    return new ControllerScene51Consumer(testPaperActivity, testPaperEntity);
  }

  /**
   * Because Consumer is used raw, the Integer cast is checked only at runtime, and any other type
   * throws ClassCastException.
   */
  public void accept(Object obj) throws Exception {
    TestPaperActivity._lambda$controllerScene$51(this.testPaperActivity, this.testPaperEntity, (Integer) obj);
  }
}
