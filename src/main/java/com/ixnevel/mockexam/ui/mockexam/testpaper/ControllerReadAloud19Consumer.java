/*
 * Turns each value passed to accept() into a call of
 * TestPaperActivity._lambda$controllerReadAloud$19, adding the activity, paper entity and view
 * stored at construction.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class ControllerReadAloud19Consumer implements Consumer {
  private final TestPaperActivity testPaperActivity;
  private final TestPaperEntity testPaperEntity;
  private final View view;

  private ControllerReadAloud19Consumer(
      TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
    this.testPaperActivity = testPaperActivity;
    this.testPaperEntity = testPaperEntity;
    this.view = view;
  }

  public static Consumer lambdaFactory$(
      TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
    return new ControllerReadAloud19Consumer(testPaperActivity, testPaperEntity, view);
  }

  /**
   * Consumer is used raw here, so the element type is checked only by this cast at runtime. Any
   * emitted type other than Integer fails with ClassCastException before the target is reached.
   */
  public void accept(Object obj) throws Exception {
    TestPaperActivity._lambda$controllerReadAloud$19(
        this.testPaperActivity, this.testPaperEntity, this.view, (Integer) obj);
  }
}
