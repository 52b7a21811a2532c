/*
 * Keeps one token per evaluation: start makes it, and stop or cancel clears it, so a stop with no
 * start, or after cancel, posts nothing at all. The configuration setters only store their values;
 * none changes what the listener hears. The test end code is static, so it applies to whichever
 * engine stops next, not only the one it was set for.
 */
package com.xs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.constraint.CoreProvideTypeEnum;
import com.xs.utils.AiUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

/**
 * Stand-in for the SingSound speech-evaluation SDK (vendor aar with a native engine): records no audio and reaches no
 * server. On the main looper newEngine reports onReady, start reports onBegin, and stop reports onRecordStop, then
 * onResult with score 0 for the request (there is no audio to score), then onEnd(0, ""). A test may set an end code
 * (setTestEndCode) that the next evaluation ends with instead: onRecordStop, then onEnd(code, message), no result.
 */
public class SingEngine extends BaseSingEngine {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ResultListener listener;
    private String serverAPI;
    private long serverTimeout;
    private CoreProvideTypeEnum serverType;
    private boolean openVad;
    private String vadResPath;
    private JSONObject newCfg;
    private JSONObject startCfg;
    private String wavPath;
    private String tokenId;
    private static int testEndCode;
    private static String testEndMessage = "";

    private SingEngine() {
    }

    /** For tests: the next evaluation ends with this code and message (0 ends normally). */
    public static void setTestEndCode(int code, String message) {
        testEndCode = code;
        testEndMessage = message;
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine();
    }

    /** Directory the recordings would be saved in: "record" under the engine's files directory. */
    public static String getWavDefaultPath(Context context) {
        return AiUtil.externalFilesDir(context) + File.separator + "record";
    }

    public void setServerAPI(String serverAPI) {
        this.serverAPI = serverAPI;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setServerTimeout(long serverTimeout) {
        this.serverTimeout = serverTimeout;
    }

    public void setServerType(CoreProvideTypeEnum serverType) {
        this.serverType = serverType;
    }

    public void setOpenVad(boolean openVad, String vadResPath) {
        this.openVad = openVad;
        this.vadResPath = vadResPath;
    }

    public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
        JSONObject cfg = new JSONObject();
        cfg.put("appKey", appKey);
        cfg.put("secretKey", secretKey);
        return cfg;
    }

    public JSONObject buildStartJson(String userId, JSONObject request) throws JSONException {
        JSONObject app = new JSONObject();
        app.put("userId", userId);
        JSONObject cfg = new JSONObject();
        cfg.put("app", app);
        cfg.put("request", request);
        return cfg;
    }

    public void setNewCfg(JSONObject cfg) {
        newCfg = cfg;
    }

    public void newEngine() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReady();
                }
            }
        });
    }

    public void setStartCfg(JSONObject cfg) {
        startCfg = cfg;
    }

    public void setWavPath(String wavPath) {
        this.wavPath = wavPath;
    }

    public void start() {
        tokenId = UUID.randomUUID().toString().replace("-", "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBegin();
                }
            }
        });
    }

    public void stop() {
        if (tokenId == null) {
            return;
        }
        final JSONObject result = buildResult(tokenId, startCfg);
        final int code = testEndCode;
        final String message = testEndMessage;
        testEndCode = 0;
        testEndMessage = "";
        tokenId = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordStop();
                    if (code == 0) {
                        listener.onResult(result);
                    }
                    listener.onEnd(code, message);
                }
            }
        });
    }

    public void cancel() {
        tokenId = null;
    }

    private static JSONObject buildResult(String tokenId, JSONObject startCfg) {
        JSONObject request = startCfg == null ? null : startCfg.optJSONObject("request");
        JSONObject json = new JSONObject();
        try {
            json.put("tokenId", tokenId);
            json.put("recordId", tokenId);
            json.put("params", startCfg);
            JSONObject score = new JSONObject();
            score.put("overall", 0);
            // Rank comes from the request's "rank", else 100; coreType and refText are copied only
            // when startCfg has a request.
            score.put("rank", request == null ? 100 : request.optInt("rank", 100));
            if (request != null) {
                score.put("coreType", request.optString("coreType"));
                score.put("refText", request.optString("refText"));
            }
            json.put("result", score);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
