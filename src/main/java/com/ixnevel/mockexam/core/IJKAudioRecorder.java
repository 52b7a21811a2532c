/*
 * Plays one audio URL, or a list of URLs in order, through a single IjkMediaPlayer on the music
 * stream. Duration, completion and errors are reported to the registered AudioStateCallback.
 * startPlaying resets the player and calls prepareAsync, and the prepared listener starts
 * playback, so a stop sent before preparation finishes is honoured through mCancel. For a list,
 * the completion listener starts the next URL, and only the last one reports completion. After
 * release the player is null: state calls do nothing, and playback calls only log a caught
 * failure.
 */
package com.ixnevel.mockexam.core;

import android.media.AudioManager;

import com.ixnevel.corelib.core.AudioStateCallback;
import com.ixnevel.corelib.utils.LogUtils;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 音频播放
 */
public class IJKAudioRecorder {

    private static final String TAG = "AudioRecord";
    private IjkMediaPlayer mPlayer = null;
    private String mPlayingUrl = "";
    private ArrayList<String> mPlayingList;
    private int mCurrentPlayIndex = 0;
    private AudioStateCallback mCallBacks;

    //取消播放
    private boolean mCancel = false;

    public IJKAudioRecorder() {
        mPlayer = new IjkMediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        setListener();
    }

    public void regist(AudioStateCallback callback) {
        mCallBacks = callback;
    }

    public void unregist() {
        mCallBacks = null;
    }

    private void setListener() {
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener((IMediaPlayer mp) -> {
                if (mPlayingList != null) {
                    // Example: a list of 3 URLs plays indexes 0, 1 and 2, and finishing index 2
                    // falls through to audioPlayCompelete.
                    if (mCurrentPlayIndex < mPlayingList.size() - 1) {
                        mCurrentPlayIndex++;
                        startPlaying(mPlayingList.get(mCurrentPlayIndex));
                        return;
                    }
                }
                if (mCallBacks != null) {
                    mCallBacks.audioPlayCompelete();
                }
            });

            mPlayer.setOnPreparedListener((IMediaPlayer mp) -> {
                try {
                    // Duration is reported only when no list or a one-item list is playing; longer
                    // lists report none.
                    if (mPlayingList == null || mPlayingList.size() <= 1) {
                        long duration = mp.getDuration();
                        if (mCallBacks != null) {
                            mCallBacks.audioUrlDuration(duration);
                        }
                    }
                    // A stop request sets this flag, so a preparation that finishes afterwards
                    // stops the player instead of starting it, and the flag is then cleared.
                    if (mCancel) {
                        mPlayer.stop();
                        mCancel = false;
                        return;
                    }
                    mPlayer.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            });

            mPlayer.setOnErrorListener((IMediaPlayer mp, int what, int extra) -> {
                if (mCallBacks != null) {
                    mCallBacks.audioPlayError();
                }
                return true;
            });
        }
    }


    public void onPlay(boolean start, String audioUrl) {
        // Clearing the list makes the completion listener report completion after this single URL.
        mPlayingList = null;
        if (start) {
            mCancel = false;
            startPlaying(audioUrl);
        } else {
            mCancel = true;
            stopPlaying();
        }
    }

    /**
     * When start is true the list must be non-null and non-empty, since index 0 is read straight
     * away.
     */
    public void onPlayList(boolean start, ArrayList<String> audioList) {
        mPlayingList = audioList;
        mCurrentPlayIndex = 0;
        if (start) {
            mCancel = false;
            startPlaying(mPlayingList.get(mCurrentPlayIndex));
        } else {
            mCancel = true;
            stopPlaying();
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    private void startPlaying(String url) {
        try {
            // A null or empty URL returns without touching the player, so such an item inside a
            // list ends the chain and no completion is reported.
            if (url == null || url.equals("")) {
                return;
            }
            mPlayingUrl = url;
            // reset returns the player to its idle state, so setDataSource is accepted after a
            // previous track.
            getMediaPlayer().reset();
            getMediaPlayer().setDataSource(mPlayingUrl);
            getMediaPlayer().prepareAsync();
        } catch (Exception e) {
            LogUtils.error(TAG, "startPlaying() failed");
        }
    }

    private void stopPlaying() {
        try {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "stopPlaying() failed");
        }
    }


    public void pausePlaying() {
        try {
            if (mPlayer != null) {
                mPlayer.pause();
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "pausePlaying() failed");
        }
    }

    public void startContinuePlaying() {
        try {
            if (mPlayer != null) {
                mPlayer.start();
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "startContinuePlaying() failed");
        }
    }


    public void seekTo(int msec) {
        try {
            if (mPlayer != null) {
                mPlayer.seekTo(msec);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "seekTo() failed");
        }
    }


    public void release() {
        try {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "release() failed");
        }
    }

    public IjkMediaPlayer getMediaPlayer() {
        return mPlayer;
    }
}
