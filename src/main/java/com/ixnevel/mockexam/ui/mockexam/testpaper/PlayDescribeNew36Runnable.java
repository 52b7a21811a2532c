/*
 * Defers TestPaperActivity._lambda$playDescribeNew$36 until run() is called, with the activity and
 * download entity fixed at construction.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import com.ixnevel.corelib.entity.FileDownloadEntity;

final class PlayDescribeNew36Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;
  private final FileDownloadEntity fileDownloadEntity;

  private PlayDescribeNew36Runnable(TestPaperActivity testPaperActivity, FileDownloadEntity fileDownloadEntity) {
    this.testPaperActivity = testPaperActivity;
    this.fileDownloadEntity = fileDownloadEntity;
  }

  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, FileDownloadEntity fileDownloadEntity) {
    return new PlayDescribeNew36Runnable(testPaperActivity, fileDownloadEntity);
  }

  /**
   * This captures the same pair as PlayDescribeNew35Runnable and differs only in its target. Each
   * run() repeats this call with identical arguments.
   */
  public void run() {
    TestPaperActivity._lambda$playDescribeNew$36(this.testPaperActivity, this.fileDownloadEntity);
  }
}
