/*
 * Adapts TestPaperActivity._lambda$controllerReadAloud$16 to the RxJava Consumer interface. The
 * activity, paper entity and view are captured once, and each value delivered to accept() is
 * forwarded together with them.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class ControllerReadAloud16Consumer implements Consumer {
  private final TestPaperActivity testPaperActivity;
  private final TestPaperEntity testPaperEntity;
  private final View view;

  private ControllerReadAloud16Consumer(
      TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
    this.testPaperActivity = testPaperActivity;
    this.testPaperEntity = testPaperEntity;
    this.view = view;
  }

  public static Consumer lambdaFactory$(
      TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
    return new ControllerReadAloud16Consumer(testPaperActivity, testPaperEntity, view);
  }

  /**
   * The raw Object is cast to Integer, so a value of any other type throws ClassCastException out
   * of accept(). A null passes the cast and reaches the target unchanged.
   */
  public void accept(Object obj) throws Exception {
    TestPaperActivity._lambda$controllerReadAloud$16(
        this.testPaperActivity, this.testPaperEntity, this.view, (Integer) obj);
  }
}
