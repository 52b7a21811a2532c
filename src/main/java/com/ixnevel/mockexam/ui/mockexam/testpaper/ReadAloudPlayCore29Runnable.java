/*
 * Defers TestPaperActivity._lambda$readAloudPlayCore$29 until run() is called, passing the
 * activity and paper entity captured at creation.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;

final class ReadAloudPlayCore29Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;
  /**
   * The entity is held by reference, so the target sees its state at run() time rather than at
   * capture time.
   */
  private final TestPaperEntity testPaperEntity;

  private ReadAloudPlayCore29Runnable(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity) {
    this.testPaperActivity = testPaperActivity;
    this.testPaperEntity = testPaperEntity;
  }

  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, TestPaperEntity testPaperEntity) {
    return new ReadAloudPlayCore29Runnable(testPaperActivity, testPaperEntity);
  }

  public void run() {
    TestPaperActivity._lambda$readAloudPlayCore$29(this.testPaperActivity, this.testPaperEntity);
  }
}
