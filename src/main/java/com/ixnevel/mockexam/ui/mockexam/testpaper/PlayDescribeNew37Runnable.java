/*
 * Holds an activity and a FileDownloadEntity and, when run() is called, forwards them to
 * TestPaperActivity._lambda$playDescribeNew$37.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import com.ixnevel.corelib.entity.FileDownloadEntity;

final class PlayDescribeNew37Runnable implements Runnable {
  private final TestPaperActivity testPaperActivity;
  private final FileDownloadEntity fileDownloadEntity;

  private PlayDescribeNew37Runnable(TestPaperActivity testPaperActivity, FileDownloadEntity fileDownloadEntity) {
    this.testPaperActivity = testPaperActivity;
    this.fileDownloadEntity = fileDownloadEntity;
  }

  /**
   * The private constructor makes this the only creation path. Neither reference is copied or
   * null-checked, and run() may be invoked more than once with the same pair.
   */
  public static Runnable lambdaFactory$(TestPaperActivity testPaperActivity, FileDownloadEntity fileDownloadEntity) {
    return new PlayDescribeNew37Runnable(testPaperActivity, fileDownloadEntity);
  }

  public void run() {
    TestPaperActivity._lambda$playDescribeNew$37(this.testPaperActivity, this.fileDownloadEntity);
  }
}
