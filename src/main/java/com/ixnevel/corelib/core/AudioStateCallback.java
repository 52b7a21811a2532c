/*
 * Callback for the end, failure and duration of audio playback.
 */
package com.ixnevel.corelib.core;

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
