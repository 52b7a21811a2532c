package tv.danmaku.ijk.media.player;

/** Stand-in for the ijkplayer API (not on Maven Central; native Android-only libraries): the player seen by its listeners. */
public interface IMediaPlayer {

    /**
     * Only getDuration is declared here; ijkplayer's IMediaPlayer also declares start, pause,
     * seekTo and the rest.
     */
    long getDuration();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
