/*
 * A state field moves through the constants from IDLE to ERROR, and the main-looper handler runs
 * both callbacks, so listeners are always called on the main thread. prepareAsync posts
 * prepareTask, which reads the duration and reports prepared; play posts completeTask to fire
 * after the time left, duration minus position, with position advanced by the uptime elapsed since
 * startedAt. pause, stop, reset and seekTo while playing cancel the pending completion. The static
 * test duration is shared by every instance.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for ijkplayer (not on Maven Central; native Android-only libraries): "plays" a local file without sound.
 * prepareAsync reports onPrepared (or onError for a missing file) on the main looper; start reports onCompletion
 * there once the file's duration has passed. The duration of a WAV file comes from its header; that of any other
 * file is the one given to {@link #setTestDuration}, or else its size at 128 kbit/s.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARING = 2;
    private static final int PREPARED = 3;
    private static final int STARTED = 4;
    private static final int PAUSED = 5;
    private static final int COMPLETED = 6;
    private static final int STOPPED = 7;
    private static final int ERROR = 8;

    private static long testDuration = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private int audioStreamType;
    private File file;
    private int state = IDLE;
    private long duration;
    private long position;
    private long startedAt;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            if (file == null || !file.isFile()) {
                state = ERROR;
                boolean handled = onErrorListener != null
                        && onErrorListener.onError(IjkMediaPlayer.this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                if (!handled && onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
                return;
            }
            duration = readDuration(file);
            position = 0;
            state = PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        }
    };

    private final Runnable completeTask = new Runnable() {
        @Override
        public void run() {
            state = COMPLETED;
            position = duration;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /** Duration in ms reported for files that are not WAV; a negative value goes back to the size estimate. */
    public static void setTestDuration(long durationMs) {
        testDuration = durationMs;
    }

    public void setAudioStreamType(int streamType) {
        audioStreamType = streamType;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** A plain path or a file: URI; anything else is not a local file and fails in prepareAsync. */
    public void setDataSource(String path) throws IOException {
        // Schemes other than file, such as http, leave no file here, so prepareAsync reports an
        // error, unlike ijkplayer, which streams network URLs.
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            file = new File(path);
        } else if ("file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            file = null;
        }
        state = INITIALIZED;
    }

    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        handler.post(prepareTask);
    }

    public void start() {
        if (state != PREPARED && state != PAUSED && state != COMPLETED) {
            return;
        }
        if (state == COMPLETED) {
            position = 0;
        }
        play();
    }

    public void pause() {
        if (state == STARTED) {
            position = getCurrentPosition();
            handler.removeCallbacks(completeTask);
            state = PAUSED;
        }
    }

    public void seekTo(long msec) {
        if (state < PREPARED || state > COMPLETED) {
            return;
        }
        position = Math.max(0, Math.min(msec, duration));
        if (state == STARTED) {
            handler.removeCallbacks(completeTask);
            play();
        }
    }

    public void stop() {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(completeTask);
        position = 0;
        state = STOPPED;
    }

    public void reset() {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(completeTask);
        file = null;
        duration = 0;
        position = 0;
        state = IDLE;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }

    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public long getDuration() {
        return state >= PREPARED && state <= STOPPED ? duration : 0;
    }

    private long getCurrentPosition() {
        if (state == STARTED) {
            return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
        }
        return position;
    }

    private void play() {
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completeTask, duration - position);
    }

    private static long readDuration(File file) {
        long wav = readWavDuration(file);
        if (wav >= 0) {
            return wav;
        }
        if (testDuration >= 0) {
            return testDuration;
        }
        // 128 kbit/s = 16 bytes per ms
        return file.length() / 16;
    }

    /** Duration from the "fmt " byte rate and the "data" size of a RIFF/WAVE file; -1 if the file is no WAV. */
    private static long readWavDuration(File file) {
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(file, "r");
            byte[] head = new byte[12];
            in.readFully(head);
            if (!"RIFF".equals(new String(head, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
                return -1;
            }
            long byteRate = 0;
            byte[] chunk = new byte[8];
            while (in.getFilePointer() + 8 <= in.length()) {
                in.readFully(chunk);
                String id = new String(chunk, 0, 4, "US-ASCII");
                long size = littleEndian(chunk, 4);
                long dataStart = in.getFilePointer();
                if ("fmt ".equals(id)) {
                    byte[] fmt = new byte[12];
                    in.readFully(fmt);
                    byteRate = littleEndian(fmt, 8);
                } else if ("data".equals(id)) {
                    long dataSize = Math.min(size, in.length() - dataStart);
                    return byteRate > 0 ? dataSize * 1000 / byteRate : -1;
                }
                in.seek(dataStart + size + (size & 1));
            }
            return -1;
        } catch (IOException e) {
            return -1;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static long littleEndian(byte[] b, int offset) {
        return (b[offset] & 0xffL) | (b[offset + 1] & 0xffL) << 8 | (b[offset + 2] & 0xffL) << 16 | (b[offset + 3] & 0xffL) << 24;
    }
}
