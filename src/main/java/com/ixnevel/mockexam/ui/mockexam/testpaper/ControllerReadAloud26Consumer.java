/*
 * A Consumer that calls TestPaperActivity._lambda$controllerReadAloud$26 for each emitted value.
 * It passes the activity, view and paper entity fixed at construction, in that order.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class ControllerReadAloud26Consumer implements Consumer {
  private final TestPaperActivity testPaperActivity;
  private final View view;
  private final TestPaperEntity testPaperEntity;

  private ControllerReadAloud26Consumer(
      TestPaperActivity testPaperActivity, View view, TestPaperEntity testPaperEntity) {
    this.testPaperActivity = testPaperActivity;
    this.view = view;
    this.testPaperEntity = testPaperEntity;
  }

  public static Consumer lambdaFactory$(
      TestPaperActivity testPaperActivity, View view, TestPaperEntity testPaperEntity) {
    return new ControllerReadAloud26Consumer(testPaperActivity, view, testPaperEntity);
  }

  /**
   * This has the same argument shape as ControllerReadAloud23Consumer but a different target. The
   * Integer cast throws ClassCastException for other types, and that exception escapes through the
   * declared throws Exception.
   */
  public void accept(Object obj) throws Exception {
    TestPaperActivity._lambda$controllerReadAloud$26(
        this.testPaperActivity, this.view, this.testPaperEntity, (Integer) obj);
  }
}
