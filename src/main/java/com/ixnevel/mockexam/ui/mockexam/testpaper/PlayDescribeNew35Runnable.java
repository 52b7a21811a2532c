/*
 * Runs TestPaperActivity._lambda$playDescribeNew$35 later, with the activity and
 * FileDownloadEntity captured by lambdaFactory$.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import com.ixnevel.corelib.entity.FileDownloadEntity;

final class PlayDescribeNew35Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;
  /**
   * The entity is kept by reference for the object's lifetime, so the target sees whatever state
   * the entity has when run() executes, not its state at capture.
   */
  private final FileDownloadEntity fileDownloadEntity;

  private PlayDescribeNew35Runnable(TestPaperActivity testPaperActivity, FileDownloadEntity fileDownloadEntity) {
    this.testPaperActivity = testPaperActivity;
    this.fileDownloadEntity = fileDownloadEntity;
  }

  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, FileDownloadEntity fileDownloadEntity) {
    return new PlayDescribeNew35Runnable(testPaperActivity, fileDownloadEntity);
  }

  public void run() {
    TestPaperActivity._lambda$playDescribeNew$35(this.testPaperActivity, this.fileDownloadEntity);
  }
}
