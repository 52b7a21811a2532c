/*
 * A Consumer bound to TestPaperActivity._lambda$controllerScene$42. The three objects captured at
 * creation are reused, unchanged, for every value accept() receives.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.view.View;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

import io.reactivex.functions.Consumer;

final class ControllerScene42Consumer implements Consumer {
  private final TestPaperActivity testPaperActivity;
  private final TestPaperEntity testPaperEntity;
  private final View view;

  private ControllerScene42Consumer(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
    this.testPaperActivity = testPaperActivity;
    this.testPaperEntity = testPaperEntity;
    this.view = view;
  }

  public static Consumer lambdaFactory$(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity, View view) {
    return new ControllerScene42Consumer(testPaperActivity, testPaperEntity, view);
  }

  /**
   * The entity comes before the view here, as in ControllerScene39Consumer. For any runtime type
   * other than Integer, the cast throws ClassCastException and the target is skipped.
   */
  public void accept(Object obj) throws Exception {
    TestPaperActivity._lambda$controllerScene$42(this.testPaperActivity, this.testPaperEntity, this.view, (Integer) obj);
  }
}
