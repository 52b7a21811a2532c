/*
 * Records the microphone to an AMR-NB file whose path comes from FileUtils.getVoiceFile and a new
 * id each time. The expected order is start(), then stop(); start sets up and starts a new
 * MediaRecorder, and stop stops and releases it. The recorded length is measured from system time,
 * not from the file. The file name stays set after stop, so the caller can read or delete that
 * recording.
 */
package com.selmelia.weike.android.voice;

import android.media.MediaRecorder;

import com.selmelia.andframe.bigapple.utils.uuid.UUIDUtils;
import com.selmelia.weike.android.util.FileUtils;
import com.selmelia.weike.android.util.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录音（AMR格式），文件保存为 FileUtils.getVoiceFile(文件名)
 */
public class VoiceRecorder {

    private static final String TAG = VoiceRecorder.class.getSimpleName();

    /**
     * Non-null only between start() and stop().
     */
    private MediaRecorder mediaRecorder;
    private String voiceFileName;
    private long startTime;
    private long stopTime;

    /**
     * 开始录音，每次录音生成新的文件名
     */
    public void start() throws IOException {
        // A new id for each recording, so an earlier file is not overwritten.
        voiceFileName = UUIDUtils.createId();
        File file = new File(FileUtils.getVoiceFile(voiceFileName));
        // Creates the voice directory if needed before the recorder opens the file.
        file.getParentFile().mkdirs();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder must be set up in this order: source, output format, encoder, output file,
        // prepare, start.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        // Any IOException from prepare is passed on to the caller of start.
        mediaRecorder.prepare();
        mediaRecorder.start();
        startTime = System.currentTimeMillis();
        // Cleared so getVoiceFileLength counts up to the current time while recording.
        stopTime = 0;
    }

    public void stop() {
        // Calling stop without a matching start, or calling it twice, does nothing.
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // 录音时间太短时stop会失败，文件无效
            LogUtils.error(TAG, "停止录音失败", e);
        }
        // Release runs even when stop failed, and clearing the field makes later stop calls do
        // nothing.
        mediaRecorder.release();
        mediaRecorder = null;
        stopTime = System.currentTimeMillis();
    }

    public void deleteVoiceFile() {
        if (voiceFileName != null) {
            // The id is kept after stop, so this deletes the most recent recording.
            new File(FileUtils.getVoiceFile(voiceFileName)).delete();
        }
    }

    /**
     * 录音时长（毫秒）
     */
    public long getVoiceFileLength() {
        // While recording, the current time is the end; for example, start 1000 and stop 4500 give
        // 3500 ms.
        long end = stopTime > 0 ? stopTime : System.currentTimeMillis();
        // Returns 0 before the first start.
        return startTime > 0 ? end - startTime : 0;
    }

    /**
     * 本次录音的文件名（不含目录和扩展名）
     */
    public String getVoiceFileName() {
        return voiceFileName;
    }

    /**
     * 上次调用以来的最大音量，0-32767
     */
    public float getAmplitude() {
        if (mediaRecorder == null) {
            // Returns 0 when no recording is active.
            return 0;
        }
        // MediaRecorder reports the peak since the previous call, so each call gives the level for
        // the time in between.
        return mediaRecorder.getMaxAmplitude();
    }
}
