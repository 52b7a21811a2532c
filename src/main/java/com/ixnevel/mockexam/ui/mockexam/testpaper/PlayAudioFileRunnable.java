/*
 * Captures an activity and a String path and, when run, hands both to
 * TestPaperActivity._lambda$playAudioFile$93; the path is fixed at create() time, so later
 * reassignments by the caller are not seen.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

final class PlayAudioFileRunnable implements Runnable {

    private final TestPaperActivity activity;
    private final String path;

    private PlayAudioFileRunnable(TestPaperActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public static Runnable create(TestPaperActivity activity, String path) {
        return new PlayAudioFileRunnable(activity, path);
    }

    @Override
    public void run() {
        TestPaperActivity._lambda$playAudioFile$93(activity, path);
    }
}
