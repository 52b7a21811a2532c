/*
 * Singleton audio player for h5 pages, built on one shared MediaPlayer. onPlay and onPlayList
 * reset the player and prepare it asynchronously; listeners set once in the constructor start
 * playback when preparation ends and move through a list on completion. Only one
 * AudioStateCallback is held at a time, and a new registration replaces the old one. The mCancel
 * flag lets a stop that arrives during preparation cancel the pending start.
 */
package com.ixnevel.h5.core;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ixnevel.corelib.utils.LogUtils;
import com.ixnevel.h5.callback.AudioStateCallback;

import java.util.ArrayList;

/**
 * h5 页面的音频播放：一个地址或一组地址依次播放，状态回调给注册的页面
 */
public class AudioRecorder {

    private static final String TAG = "H5AudioRecorder";

    private static AudioRecorder sAudioRecorder;

    private final MediaPlayer mPlayer;
    private ArrayList<String> mPlayingList;
    /**
     * Index of the list item now playing; reset to 0 by every onPlayList call.
     */
    private int mPlayListPos = 0;
    /**
     * 准备过程中收到停止时，准备完成后不再播放
     */
    private boolean mCancel = false;
    private AudioStateCallback mCallBack;

    private AudioRecorder() {
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        setListener();
    }

    /**
     * Created lazily under the class lock, so every caller shares the same MediaPlayer.
     */
    public static synchronized AudioRecorder GetInstance() {
        if (sAudioRecorder == null) {
            sAudioRecorder = new AudioRecorder();
        }
        return sAudioRecorder;
    }

    /**
     * The last registration wins, and an earlier page stops receiving callbacks.
     */
    public void regist(AudioStateCallback callBack) {
        mCallBack = callBack;
    }

    /**
     * 只注销仍在注册的那个页面
     */
    public void unregist(AudioStateCallback callBack) {
        // Identity check, so a page that unregisters after another page has registered does not
        // clear the newer callback.
        if (mCallBack == callBack) {
            mCallBack = null;
        }
    }

    private void setListener() {
        mPlayer.setOnCompletionListener(mp -> {
            // With a list of three items, completing items 0 and 1 starts items 1 and 2, and only
            // completing the last item reports audioPlayCompelete. Single-URL playback has a null
            // list and reports completion at once.
            if (mPlayingList != null && mPlayListPos < mPlayingList.size() - 1) {
                mPlayListPos++;
                startPlaying(mPlayingList.get(mPlayListPos));
            } else if (mCallBack != null) {
                mCallBack.audioPlayCompelete();
            }
        });
        mPlayer.setOnPreparedListener(mp -> {
            // 播放列表（多个地址）不回调时长
            if ((mPlayingList == null || mPlayingList.size() <= 1) && mCallBack != null) {
                mCallBack.audioUrlDuration(mp.getDuration());
            }
            // A stop issued during prepareAsync has set mCancel, so the prepared player is stopped
            // instead of started and the flag is cleared.
            if (mCancel) {
                mCancel = false;
                mp.stop();
            } else {
                mp.start();
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mCallBack != null) {
                mCallBack.audioPlayError();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
    }

    /**
     * 播放或停止一个地址（网络地址或本地路径）
     */
    public void onPlay(boolean isStart, String url) {
        // Clearing the list keeps a list that was playing from advancing when this single source
        // completes.
        mPlayingList = null;
        if (isStart) {
            mCancel = false;
            startPlaying(url);
        } else {
            mCancel = true;
            stopPlaying();
        }
    }

    /**
     * 依次播放一组地址，或停止播放
     */
    public void onPlayList(boolean isStart, ArrayList<String> datas) {
        // When starting, the list must be non-empty, because get(0) throws otherwise.
        mPlayingList = datas;
        mPlayListPos = 0;
        if (isStart) {
            mCancel = false;
            startPlaying(mPlayingList.get(mPlayListPos));
        } else {
            mCancel = true;
            stopPlaying();
        }
    }

    private void startPlaying(String url) {
        try {
            // reset returns the player to idle from any state, as setDataSource requires.
            // prepareAsync returns at once, and the prepared listener then starts playback.
            mPlayer.reset();
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // Any setup failure, such as a bad path, is logged and reported as audioPlayError, and
            // nothing plays.
            LogUtils.error(TAG, "startPlaying failed: " + url);
            if (mCallBack != null) {
                mCallBack.audioPlayError();
            }
        }
    }

    private void stopPlaying() {
        try {
            // stop throws IllegalStateException in states such as idle or error, for example
            // before any source has been set, and that case is only logged.
            mPlayer.stop();
        } catch (IllegalStateException e) {
            LogUtils.error(TAG, "stopPlaying failed");
        }
    }
}
