/*
 * Binds an activity, a view and a paper entity to
 * TestPaperActivity._lambda$controllerReadAloud$23. Every value given to accept() triggers that
 * call with the same three captured objects.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class ControllerReadAloud23Consumer implements Consumer {
  private final TestPaperActivity testPaperActivity;
  private final View view;
  private final TestPaperEntity testPaperEntity;

  private ControllerReadAloud23Consumer(
      TestPaperActivity testPaperActivity, View view, TestPaperEntity testPaperEntity) {
    this.testPaperActivity = testPaperActivity;
    this.view = view;
    this.testPaperEntity = testPaperEntity;
  }

  public static Consumer lambdaFactory$(
      TestPaperActivity testPaperActivity, View view, TestPaperEntity testPaperEntity) {
    return new ControllerReadAloud23Consumer(testPaperActivity, view, testPaperEntity);
  }

  /**
   * Arguments go in view-then-entity order, which matches this class's factory and constructor but
   * not ControllerReadAloud16Consumer. A non-Integer value makes the cast throw
   * ClassCastException, which propagates out of accept().
   */
  public void accept(Object obj) throws Exception {
    TestPaperActivity._lambda$controllerReadAloud$23(
        this.testPaperActivity, this.view, this.testPaperEntity, (Integer) obj);
  }
}
