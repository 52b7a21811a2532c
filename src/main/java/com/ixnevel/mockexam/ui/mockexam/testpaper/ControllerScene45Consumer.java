/*
 * Forwards each value passed to accept() to TestPaperActivity._lambda$controllerScene$45,
 * prepending the activity, view and paper entity captured by lambdaFactory$.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class ControllerScene45Consumer implements Consumer {
  private final TestPaperActivity testPaperActivity;
  private final View view;
  private final TestPaperEntity testPaperEntity;

  private ControllerScene45Consumer(TestPaperActivity testPaperActivity, View view, TestPaperEntity testPaperEntity) {
    this.testPaperActivity = testPaperActivity;
    this.view = view;
    this.testPaperEntity = testPaperEntity;
  }

  public static Consumer lambdaFactory$(TestPaperActivity testPaperActivity, View view, TestPaperEntity testPaperEntity) {
    return new ControllerScene45Consumer(testPaperActivity, view, testPaperEntity);
  }

  /**
   * The view precedes the entity for this target, the reverse of ControllerScene39Consumer and
   * ControllerScene42Consumer. A non-Integer argument fails the cast with ClassCastException
   * before the call is made.
   */
  public void accept(Object obj) throws Exception {
    TestPaperActivity._lambda$controllerScene$45(this.testPaperActivity, this.view, this.testPaperEntity, (Integer) obj);
  }
}
