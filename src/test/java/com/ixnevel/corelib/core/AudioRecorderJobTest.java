/*
 * A Robolectric test that runs AudioRecorder on shadowed MediaPlayer sources with known durations.
 * It records every callback as a string in a list and moves the paused main looper forward in time
 * to let playback happen. It checks single play, list play, stopping before start, an error during
 * playback and unregistering. Each step clears the list and then compares it with the exact events
 * expected.
 */
package com.ixnevel.corelib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job J79: corelib's MediaPlayer audio player (no caller in the app yet; driven as its callers would). */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderJobTest {

    /**
     * The callbacks in the order they arrived; every check compares this list in full.
     */
    private final List<String> told = new ArrayList<String>();
    /**
     * Records each callback as a short string, so the expected sequences can be written as plain
     * lists.
     */
    private final AudioStateCallback callback = new AudioStateCallback() {
        @Override
        public void audioPlayCompelete() {
            told.add("end");
        }

        @Override
        public void audioPlayError() {
            told.add("error");
        }

        @Override
        public void audioUrlDuration(long length) {
            told.add("length " + length);
        }
    };

    /** J79: a sound plays to its end; a list plays through and ends once; a stop before start keeps it silent */
    @Test
    public void playsSoundsAndTellsTheirLengthAndEnd() {
        // Registers a source of 2000 ms; the second argument of MediaInfo, 0, is the preparation
        // delay.
        media("http://media.example/a.mp3", 2000);
        media("http://media.example/b.mp3", 1000);
        AudioRecorder recorder = new AudioRecorder();
        recorder.regist(callback);

        recorder.onPlay(true, "http://media.example/a.mp3");
        // After 100 ms playback has started and the length has been reported once.
        idle(100);
        assertTrue(recorder.isPlaying());
        assertEquals(Arrays.asList("length 2000"), told);
        // 2000 ms more passes the end of a.mp3, so completion is reported after the length.
        idle(2000);
        assertEquals(Arrays.asList("length 2000", "end"), told);

        told.clear();
        recorder.onPlayList(true, new ArrayList<String>(Arrays.asList("http://media.example/a.mp3",
                "http://media.example/b.mp3")));
        // 2100 ms passes a.mp3's 2000 ms and is inside b.mp3; list play reports no length and no
        // end between items.
        idle(2100);
        assertTrue(recorder.isPlaying());
        assertEquals(Arrays.asList(), told);
        // 1000 ms more passes the end of b.mp3, so a single end is reported for the whole list.
        idle(1000);
        assertEquals(Arrays.asList("end"), told);

        // stopped while still preparing: it never starts
        told.clear();
        recorder.onPlay(true, "http://media.example/b.mp3");
        // A stop right after the play call, before the looper runs, must keep it from starting.
        recorder.onPlay(false, "http://media.example/b.mp3");
        idle(1500);
        assertFalse(recorder.isPlaying());
        assertFalse(told.toString(), told.contains("end"));

        // a sound that breaks while playing is reported as an error, not as ended
        told.clear();
        // A 1000 ms source with an error (what 1, extra 0) scheduled 500 ms into playback.
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(1000, 0);
        broken.scheduleErrorAtOffset(500, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/broken.mp3"), broken);
        recorder.onPlay(true, "http://media.example/broken.mp3");
        idle(1500);
        // The length is reported, then the error, and no end event.
        assertEquals(Arrays.asList("length 1000", "error"), told);

        // after unregist nothing is told
        told.clear();
        recorder.unregist(callback);
        recorder.onPlay(true, "http://media.example/a.mp3");
        idle(2100);
        // With the callback removed, playing a full sound reports nothing.
        assertEquals(Arrays.asList(), told);
    }

    private static void media(String url, int length) {
        // Links a URL to a fake media file of the given length in ms, so MediaPlayer can play it
        // without network access.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(length, 0));
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
