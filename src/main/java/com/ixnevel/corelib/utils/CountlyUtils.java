/*
 * Records Countly events for the audio recording, evaluation and playback steps triggered from h5
 * pages. Each public method builds a segmentation map that always carries the calling context's
 * simple class name under page, adds at most two step-specific keys and passes it to recordEvent.
 * recordEvent records one occurrence, and only when the host has initialized the shared Countly
 * instance.
 */
package com.ixnevel.corelib.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

/**
 * 录音、评测、播放各环节的 Countly 统计事件。
 * 每个事件带页面名 page，以及该环节的数据（请求内容、录音 id、音频地址）。
 */
public class CountlyUtils {

    /**
     * Segmentation keys; the event names are the string literals passed in each method.
     */
    private static final String KEY_PAGE = "page";
    private static final String KEY_VALUE = "value";
    private static final String KEY_RECORD_ID = "record_id";
    private static final String KEY_RESULT = "result";
    private static final String KEY_URL = "url";

    /**
     * 收到 h5 的录音请求
     */
    public static void appRecivedAudioRecordRequest(Context context, String value) {
        // value is the raw request text from the page, stored as it came.
        Map<String, String> segmentation = segmentation(context);
        segmentation.put(KEY_VALUE, value);
        recordEvent("app_recived_audio_record_request", segmentation);
    }

    public static void appBeforeAudioRecord(Context context) {
        recordEvent("app_before_audio_record", segmentation(context));
    }

    public static void appStartedAudioRecord(Context context) {
        recordEvent("app_started_audio_record", segmentation(context));
    }

    /**
     * 收到 h5 的停止录音请求
     */
    public static void appRecivedStopAudioRecordRequest(Context context) {
        recordEvent("app_recived_stop_audio_record_request", segmentation(context));
    }

    public static void appAfterAudioRecord(Context context) {
        recordEvent("app_after_audio_record", segmentation(context));
    }

    public static void appBeforeAudioEvaluation(Context context) {
        recordEvent("app_before_audio_evaluation", segmentation(context));
    }

    public static void appAudioEvaluationSuccessed(Context context, String recordId) {
        Map<String, String> segmentation = segmentation(context);
        segmentation.put(KEY_RECORD_ID, recordId);
        recordEvent("app_audio_evaluation_successed", segmentation);
    }

    public static void appAudioEvaluationFailed(Context context, String recordId) {
        Map<String, String> segmentation = segmentation(context);
        segmentation.put(KEY_RECORD_ID, recordId);
        recordEvent("app_audio_evaluation_failed", segmentation);
    }

    /**
     * 评测结果已传给 h5
     */
    public static void appAudioEvaluationTransferdToH5(Context context, String result, String recordId) {
        Map<String, String> segmentation = segmentation(context);
        // String.valueOf turns a null result into the text "null" rather than a null entry.
        segmentation.put(KEY_RESULT, String.valueOf(result));
        segmentation.put(KEY_RECORD_ID, recordId);
        recordEvent("app_audio_evaluation_transferd_to_h5", segmentation);
    }

    /**
     * 收到 h5 的播放请求
     */
    public static void appRecivedAudioPlayRequest(Context context, String urls) {
        Map<String, String> segmentation = segmentation(context);
        // urls is stored unchanged, so a list of addresses becomes one segmentation value.
        segmentation.put(KEY_URL, urls);
        recordEvent("app_recived_audio_play_request", segmentation);
    }

    public static void appBeforeAudioPlay(Context context, String url) {
        Map<String, String> segmentation = segmentation(context);
        segmentation.put(KEY_URL, url);
        recordEvent("app_before_audio_play", segmentation);
    }

    public static void appAfterAudioPlay(Context context, String url) {
        Map<String, String> segmentation = segmentation(context);
        segmentation.put(KEY_URL, url);
        recordEvent("app_after_audio_play", segmentation);
    }

    private static Map<String, String> segmentation(Context context) {
        Map<String, String> segmentation = new HashMap<>();
        // getSimpleName gives just the class name, so an Activity subclass named PlayActivity
        // reports "PlayActivity".
        segmentation.put(KEY_PAGE, context.getClass().getSimpleName());
        return segmentation;
    }

    /**
     * 宿主未初始化 Countly 时不记录
     */
    private static void recordEvent(String key, Map<String, String> segmentation) {
        // When Countly is not initialized the call does nothing, so hosts without Countly can
        // still call these methods. The count is always 1 and no sum or duration is sent.
        if (Countly.sharedInstance().isInitialized()) {
            Countly.sharedInstance().recordEvent(key, segmentation, 1);
        }
    }
}
