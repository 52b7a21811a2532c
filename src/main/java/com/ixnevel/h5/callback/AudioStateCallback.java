/*
 * Listener that AudioRecorder calls when playback completes or fails, and when the duration of a
 * single prepared source is known.
 */
package com.ixnevel.h5.callback;

/**
 * 音频播放状态回调
 */
public interface AudioStateCallback {

    void audioPlayCompelete();

    void audioPlayError();

    /**
     * @param length 音频时长（毫秒）
     */
    void audioUrlDuration(long length);
}
