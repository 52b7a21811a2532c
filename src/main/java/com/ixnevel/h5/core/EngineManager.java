/*
 * Wraps a SingEngine cloud speech-evaluation engine for H5 pages and fans its events out to
 * registered pages. initEngine configures and creates the engine on a background thread. The
 * engine's onReady sets mIsInitFinish, and until then startRecord, stopRecord and cancelRecord
 * return without touching mEngine. Results, record stop, readiness and end codes arrive through
 * the ResultListener methods and are forwarded to every registered SingCallBack. mRequestId is
 * cleared on each start and filled from each result's recordId. onEnd copies it into the
 * ResultBody, so the id is present only if onResult came before onEnd.
 */
package com.ixnevel.h5.core;

import android.content.Context;

import com.constraint.CoreProvideTypeEnum;
import com.constraint.ResultBody;
import com.galnerex.mrouter.core.BuildConfigs;
import com.ixnevel.corelib.utils.LogUtils;
import com.xs.BaseSingEngine;
import com.xs.SingEngine;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * h5 页面的云端语音评测：录音、评测，结果回调给注册的页面
 */
public class EngineManager implements BaseSingEngine.ResultListener {

    private static final String TAG = "EngineManager";

    private final Context mContext;
    /**
     * A copy-on-write list lets pages add or remove callbacks while an engine callback is looping
     * over it, without a ConcurrentModificationException.
     */
    private final List<SingCallBack> mSingCallBacks = new CopyOnWriteArrayList<>();
    private SingEngine mEngine;
    /**
     * Set only in onReady and never cleared here; the record methods check it so they do nothing
     * before the engine reports ready.
     */
    private boolean mIsInitFinish;
    /**
     * 本次评测结果的 recordId，评测结束时带回
     */
    private String mRequestId;

    public EngineManager(Context context) {
        mContext = context;
    }

    public void addSingCallBack(SingCallBack callBack) {
        mSingCallBacks.add(callBack);
    }

    public void removeSingCallBack(SingCallBack callBack) {
        mSingCallBacks.remove(callBack);
    }

    /**
     * 初始化云端评测引擎，完成后回调 OnReadyCompelete
     */
    public void initEngine() {
        // Setup runs on its own thread. Any exception is only logged, so a page learns of success
        // only through OnReadyCompelete and is told nothing of a failure.
        new Thread(() -> {
            try {
                // The listener, server address, timeout, server type, VAD setting and init config
                // are all set on the instance before newEngine at the end of the block.
                mEngine = SingEngine.newInstance(mContext);
                mEngine.setServerAPI(BuildConfigs.getInstance().getEngineServerUrl());
                mEngine.setListener(EngineManager.this);
                mEngine.setServerTimeout(10L);
                mEngine.setServerType(CoreProvideTypeEnum.CLOUD);
                mEngine.setOpenVad(false, null);
                // The init config is built from the app key and secret that BuildConfigs supplies.
                JSONObject cfgInit = mEngine.buildInitJson(
                        BuildConfigs.getInstance().getEngineAppKey(),
                        BuildConfigs.getInstance().getEngineAppSecret());
                mEngine.setNewCfg(cfgInit);
                mEngine.newEngine();
            } catch (Exception e) {
                LogUtils.error(TAG, "initEngine failed: " + e);
            }
        }).start();
    }

    /**
     * 开始录音评测，引擎未就绪时不处理
     *
     * @param refText  评测文本
     * @param coreType 评测类型
     */
    public void startRecord(String refText, String coreType) {
        // A call before the engine is ready is dropped silently, with no callback to the page.
        if (!mIsInitFinish) {
            return;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("coreType", coreType);
            request.put("refText", refText);
            request.put("rank", 100);
            request.put("attachAudioUrl", 1);
            // Cleared so that an onEnd with no onResult before it reports a null id rather than
            // the previous evaluation's id.
            mRequestId = null;
            mEngine.setStartCfg(mEngine.buildStartJson("guest", request));
            // The recorded audio goes to the engine's default wav path for this context.
            mEngine.setWavPath(SingEngine.getWavDefaultPath(mContext));
            mEngine.start();
        } catch (Exception e) {
            LogUtils.error(TAG, "startRecord failed: " + e);
        }
    }

    public void stopRecord() {
        if (mIsInitFinish) {
            mEngine.stop();
        }
    }

    public void cancelRecord() {
        if (mIsInitFinish) {
            mEngine.cancel();
        }
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onResult(JSONObject result) {
        // optString returns an empty string when recordId is absent. Each result overwrites the
        // id, so onEnd carries the id of the last result.
        mRequestId = result.optString("recordId");
        for (SingCallBack callBack : mSingCallBacks) {
            callBack.OnResult(result);
        }
    }

    @Override
    public void onEnd(int code, String message) {
        // One ResultBody is built and the same object is passed to every callback.
        ResultBody resultBody = new ResultBody();
        resultBody.setCode(code);
        resultBody.setMessage(message);
        resultBody.setRequestId(mRequestId);
        for (SingCallBack callBack : mSingCallBacks) {
            // For a non-zero code each callback gets OnError and then onEnd. For example, code 1
            // gives OnError("1", message) followed by onEnd. Code 0 gives only onEnd.
            if (code != 0) {
                callBack.OnError(String.valueOf(code), message);
            }
            callBack.onEnd(resultBody);
        }
    }

    @Override
    public void onUpdateVolume(int volume) {
    }

    @Override
    public void onFrontVadTimeOut() {
    }

    @Override
    public void onBackVadTimeOut() {
    }

    @Override
    public void onRecordingBuffer(byte[] buffer, int size) {
    }

    @Override
    public void onRecordLengthOut() {
    }

    @Override
    public void onReady() {
        // The flag is set before the callbacks run, so a page that calls startRecord from
        // OnReadyCompelete passes the readiness check.
        mIsInitFinish = true;
        for (SingCallBack callBack : mSingCallBacks) {
            callBack.OnReadyCompelete();
        }
    }

    @Override
    public void onPlayCompeleted() {
    }

    @Override
    public void onRecordStop() {
        for (SingCallBack callBack : mSingCallBacks) {
            callBack.onRecordStop();
        }
    }

    /**
     * 评测回调
     */
    public interface SingCallBack {

        /**
         * Called on every registered callback each time the engine reports ready; startRecord
         * takes effect only after this.
         */
        void OnReadyCompelete();

        /**
         * Receives the engine's result object unchanged, after mRequestId has been updated from
         * it.
         */
        void OnResult(JSONObject object);

        /**
         * Called only for a non-zero end code, given as a decimal string, and always followed by
         * onEnd for the same callback.
         */
        void OnError(String code, String msg);

        void onRecordStop();

        /**
         * 评测结束，code 不为 0 时为错误
         */
        void onEnd(ResultBody resultBody);
    }
}
