/*
 * Wraps a SingEngine cloud speech-evaluation engine for recording and scoring. initSingEnge shows
 * a loading dialog and builds the engine on a background thread, using the server URL, key and
 * secret from BuildConfigs. The engine then calls onReady, which marks it initialised.
 * startRecord, stopRecord and cancelRecord do nothing until that flag is set. Results and end
 * events reach the callbacks registered through the two setters, so those should be set before
 * recording starts.
 */
package com.ixnevel.mockexam.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.constraint.CoreProvideTypeEnum;
import com.ixnevel.corelib.utils.DialogUtils;
import com.ixnevel.mockexam.impl.IEngineEndCallback;
import com.ixnevel.mockexam.impl.IEngineResultCallback;
import com.galnerex.mrouter.core.BuildConfigs;
import com.xs.BaseSingEngine;
import com.xs.SingEngine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评测引擎管理
 **/

public class TPEngineManager implements BaseSingEngine.ResultListener {
    private final static String TAG = "TPEngineManager";
    /**
     * Created on the init thread and null until then.
     */
    private SingEngine mEngine;
    /**
     * Set only in onReady. It stays false while initialisation runs and after a failed one.
     */
    private boolean mIsInitFinish;
    private Context mContext;
    private IEngineResultCallback mIEngineResultCallback;
    private IEngineEndCallback mIEngineEndCallback;

    public TPEngineManager(Context context) {
        mContext = context;
    }

    /**
     * 初始化云端评测引擎
     */
    public void initSingEnge() {
        // The loading dialog is closed in onReady, or when initialisation throws.
        DialogUtils.showLoadingDialog(mContext, "初始化引擎...");
        Thread initEngineLocalThread = new Thread() {
            @Override
            public void run() {
                try {

                    // Each call to initSingEnge replaces mEngine with a new instance.
                    mEngine = SingEngine.newInstance(mContext);

                    Log.w("trace5845", "1121: " + BuildConfigs.getInstance().getEngineServerUrl());

                    mEngine.setServerAPI(BuildConfigs.getInstance().getEngineServerUrl());
                    // Registers this object, so the engine's events arrive at the ResultListener
                    // methods below.
                    mEngine.setListener(TPEngineManager.this);
                    mEngine.setServerTimeout(10L);
                    mEngine.setServerType(CoreProvideTypeEnum.CLOUD);
                    mEngine.setOpenVad(false, null);
                    JSONObject cfgInit = mEngine.buildInitJson(
                            BuildConfigs.getInstance().getEngineAppKey(),
                            BuildConfigs.getInstance().getEngineAppSecret());
                    mEngine.setNewCfg(cfgInit);
                    mEngine.newEngine();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    DialogUtils.closeLoadingDialog();
                }
            }
        };
        initEngineLocalThread.start();
    }

    /**
     * Has no readiness check, unlike startRecord: mEngine must already exist, and only
     * JSONException is caught. It always records to the default wav path.
     */
    public void startRecordForConfig(JSONObject request) {
        try {
            JSONObject startCfg = mEngine.buildStartJson("guest", request);
            mEngine.setStartCfg(startCfg);
            mEngine.setWavPath(SingEngine.getWavDefaultPath(mContext));
            mEngine.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void startRecord(String evalText, String coreType) {
        startRecord(evalText, coreType, null);
    }

    /**
     * 开始评测
     *
     * @param evalText 评测文本
     * @param coreType 评测类型
     * @param savePath 录音保存路径，为空时使用默认路径
     */
    public void startRecord(String evalText, String coreType, String savePath) {
        // Returns silently before onReady. A null evalText or coreType throws inside the try and
        // is only printed, so no recording starts.
        if (!mIsInitFinish || mEngine == null) {
            return;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("coreType", coreType.trim());
            request.put("refText", evalText.trim());
            request.put("rank", 100);
            request.put("attachAudioUrl", 1);
            request.put("symbol", 1);

            JSONObject startCfg = mEngine.buildStartJson("guest", request);
            mEngine.setStartCfg(startCfg);
            // A null or "" savePath records to SingEngine.getWavDefaultPath(mContext); any other
            // value is used as the wav path.
            if (TextUtils.isEmpty(savePath)) {
                mEngine.setWavPath(SingEngine.getWavDefaultPath(mContext));
            } else {
                mEngine.setWavPath(savePath);
            }
            mEngine.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束录音并返回结果
     */
    public void stopRecord() {
        if (!mIsInitFinish || mEngine == null) {
            return;

        }
        mEngine.stop();
    }

    /**
     * 取消评测
     */
    public void cancelRecord() {
        if (!mIsInitFinish || mEngine == null) {
            return;

        }
        mEngine.cancel();
    }


    @Override
    public void onBegin() {
        Log.w(TAG, "onBegin");
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        Log.w(TAG, "onResult: " + jsonObject);
        // Results are dropped when no result callback is registered; the same holds for end events
        // in onEnd.
        if (mIEngineResultCallback != null) {
            mIEngineResultCallback.onResult(jsonObject);
        }
    }

    @Override
    public void onEnd(int i, String s) {
        Log.w(TAG, "onEnd: " + i + "  message: " + s);

        if (mIEngineEndCallback != null) {
            mIEngineEndCallback.onEnd(i, s);
        }
    }

    @Override
    public void onUpdateVolume(int i) {

    }

    @Override
    public void onFrontVadTimeOut() {
        Log.w(TAG, "onFrontVadTimeOut");
    }

    @Override
    public void onBackVadTimeOut() {
        Log.w(TAG, "onBackVadTimeOut");
    }

    @Override
    public void onRecordingBuffer(byte[] bytes, int i) {
        // Concatenating the array logs its type and identity hash, not the audio bytes.
        Log.w(TAG, "onRecordingBuffer: " + bytes);
    }

    @Override
    public void onRecordLengthOut() {
        Log.w(TAG, "onRecordLengthOut");
    }

    @Override
    public void onReady() {
        // Opens the gate checked by startRecord, stopRecord and cancelRecord.
        mIsInitFinish = true;
        Log.w(TAG, "onReady");
        DialogUtils.closeLoadingDialog();
    }

    @Override
    public void onPlayCompeleted() {
        Log.w(TAG, "onPlayCompeleted");
    }

    @Override
    public void onRecordStop() {

    }

    public void setIEngineResultCallback(IEngineResultCallback iEngineResultCallback) {
        mIEngineResultCallback = iEngineResultCallback;
    }

    public void setIEngineEndCallback(IEngineEndCallback iEngineEndCallback) {
        mIEngineEndCallback = iEngineEndCallback;
    }
}
