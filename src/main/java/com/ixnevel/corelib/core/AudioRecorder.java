/*
 * Wraps one reusable MediaPlayer to play a single URL, a FileDescriptor, or a list of URLs one
 * after another, and reports duration, completion and errors to a single registered
 * AudioStateCallback. Callers drive it through onPlay, onPlaySync and onPlayList, where a false
 * start flag means stop. Asynchronous starts call prepareAsync, and the prepared listener then
 * starts playback unless mCancel was set by a stop in the meantime. Synchronous starts prepare and
 * start on the calling thread. The completion listener walks mPlayingList using mPlayList_Pos,
 * while the single-source calls set the list to null so that completion ends playback.
 */
package com.ixnevel.corelib.core;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.ixnevel.corelib.utils.LogUtils;

import java.io.FileDescriptor;
import java.util.ArrayList;

public class AudioRecorder {

    private static final String TAG = "AudioRecord";

    private String mPlayingUrl = "";

    private MediaPlayer mPlayer = null;
    private FileDescriptor mPlayFile;

    /**
     * Index of the list entry now playing; it only has meaning while mPlayingList is not null.
     */
    private int mPlayList_Pos = 0;
    private ArrayList<String> mPlayingList;

    /**
     * Set true by every stop request and false by every start request. The prepared listener reads
     * it so that an async prepare finishing after a stop does not start playback, and clears it
     * once that happens.
     */
    private boolean mCancel = false;

    private AudioStateCallback mCallBacks;

    public AudioRecorder() {
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        setListener();
    }

    public void regist(AudioStateCallback callback) {
        mCallBacks = callback;
    }

    /**
     * Clears the callback whatever argument is passed.
     */
    public void unregist(AudioStateCallback callback) {
        mCallBacks = null;
    }

    private void setListener() {
        if (mPlayer != null) {
            //监听播放结束
            mPlayer.setOnCompletionListener(mp -> {
                // Example: with a list of 3, finishing position 2 (2 >= 3 - 1) reports completion,
                // while finishing position 0 moves on to position 1. A null list always reports
                // completion.
                if (mPlayingList == null || mPlayList_Pos >= mPlayingList.size() - 1) {
                    if (mCallBacks != null)
                        mCallBacks.audioPlayCompelete();
                }
                else {//播放列表
                    mPlayList_Pos++;
                    startPlaying(mPlayingList.get(mPlayList_Pos));
                }
            });

            //设置回调
            mPlayer.setOnPreparedListener(mp -> {
                Log.w("torment9998", "setOnPreparedListener");
                try {//准备播放完成
                    // Duration is reported only for a single source or a one-item list, so lists
                    // of more items never trigger audioUrlDuration.
                    if (mPlayingList == null || mPlayingList.size() <= 1) {//回调播放时长
                        long duration = mp.getDuration();
                        if (mCallBacks != null)
                            mCallBacks.audioUrlDuration(duration);
                    }
                    if (!mCancel) {
                        Log.w("torment9998", "OnPrepared start");
                        mPlayer.start();
                    }else {
                        Log.w("torment9998", "OnPrepared stop");
                        mPlayer.stop();
                        mCancel = false;
                    }
                }
                catch (IllegalStateException e) {
                    Log.w("torment9998", "OnPrepared IllegalStateException");
                    e.printStackTrace();
                }
            });

            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener after an error.
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                    if (null != mCallBacks)
                        mCallBacks.audioPlayError();
                return true;
            });
        }
    }

    //播放
    public void onPlay(boolean isStart, String url) {
        // Dropping the list makes the completion listener treat this source as the last item.
        mPlayingList = null;
        if (isStart) {
            mCancel = false;
            startPlaying(url);
            Log.w("Torment9999", "startPlaying: " + url);
        } else {
            mCancel = true;
            stopPlaying();
            Log.w("Torment9999", "stopPlaying: " + url);
        }
    }

    //播放同步
    public void onPlaySync(boolean isStart, String url) {
        mPlayingList = null;
        if (isStart) {
            mCancel = false;
            startPlaying(true, url);
            Log.w("Torment9999", "startPlaying: " + url);
        } else {
            mCancel = true;
            stopPlaying();
            Log.w("Torment9999", "stopPlaying: " + url);
        }
    }

    //播放
    public void onPlay(boolean isStart, FileDescriptor url) {
        mPlayingList = null;
        if (isStart) {
            mCancel = false;
            startPlaying(false, url);
        } else {
            mCancel = true;
            stopPlaying();
        }
    }

    //播放同步
    public void onPlaySync(boolean isStart, FileDescriptor url) {
        mPlayingList = null;
        if (isStart) {
            mCancel = false;
            startPlaying(true, url);
        } else {
            mCancel = true;
            stopPlaying();
        }
    }

    //播放列表
    public void onPlayList(boolean isStart, ArrayList<String> datas) {
        // The list is kept as given and read again by the completion listener as playback
        // advances, so later changes to it affect what plays next.
        mPlayingList = datas;
        mPlayList_Pos = 0;
        if (isStart) {
            mCancel = false;
            startPlaying(mPlayingList.get(mPlayList_Pos));
        }
        else {
            mCancel = true;
            stopPlaying();
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    //按同步或异步方式播放文件
    private void startPlaying(boolean sync, FileDescriptor fileDescriptor){
        if(null != fileDescriptor) {
            try {
                mPlayFile = fileDescriptor;
                mPlayer.reset();
                System.gc();//垃圾回收机制
                mPlayer.setDataSource(mPlayFile);
                if (sync) {
                    Log.w("torment9998", "startPlaying[0]: sync");
                    mPlayer.prepare();//同步
                    mPlayer.start();
                }
                else{
                    Log.w("torment9998", "startPlaying[0]: async");
                    mPlayer.prepareAsync();//异步
                }
            } catch (Exception e) {
                LogUtils.error(TAG, "prepare() failed");
            }
        }
    }

    //异步播放
    private void startPlaying(String url) {
        startPlaying(false, url);
    }

    //按同步或异步方式播放地址
    private void startPlaying(boolean sync, String url) {
        // A null or empty URL does nothing at all, with no callback.
        if (url != null && !url.equals("")) {
            try {
                mPlayingUrl = url;
                mPlayer.reset();
                System.gc();//垃圾回收机制
                mPlayer.setDataSource(mPlayingUrl);
                if (sync) {
                    Log.w("torment9998", "startPlaying[1]: sync");
                    mPlayer.prepare();//同步
                    mPlayer.start();
                }
                else{
                    Log.w("torment9998", "startPlaying[1]: async");
                    mPlayer.prepareAsync();//异步
                }
            } catch (Exception e) {
                LogUtils.error(TAG, "prepare() failed");
            }
        }
    }

    //直接停止播放
    private void stopPlaying() {
        // Stopping does not clear mCancel; the flag stays set until the next start request or a
        // late prepared event.
        try {
            if (mPlayer != null)
                mPlayer.stop();
        }
        catch (Exception e) {
           LogUtils.error(TAG, "prepare() failed");
        }
    }

    //暂停播放
    public void pausePlaying(){
        try {
            if (mPlayer != null)
                mPlayer.pause();
        }
        catch (Exception e){
            LogUtils.error(TAG, "prepare() failed");
        }
    }
    //继续播放
    public void startContinuePlaying(){
        // Resumes after pausePlaying. A call made in a state where start is not allowed is logged
        // and otherwise ignored.
        try {
            if (mPlayer != null)
                mPlayer.start();
        }
        catch (Exception e) {
            LogUtils.error(TAG, "prepare() failed");
        }
    }

    /**
     * The position is in milliseconds from the start of the current source.
     */
    public void seekTo(int msec){
        try {
            if (mPlayer != null) {
                mPlayer.seekTo(msec);
            }
        }
        catch (Exception e) {
            LogUtils.error(TAG, "prepare() failed");
        }
    }

    /**
     * Exposes the shared player, so changes made to it directly, such as setting new listeners,
     * bypass the list and cancel state kept here.
     */
    public MediaPlayer getMediaPlayer() {
        return mPlayer;
    }

}
