/*
 * Hosts an H5 page in a WebView and connects it to native recording, speech evaluation, audio
 * playback and file downloads. onCreate first builds the engine, the recorder and the download
 * manager, and only then creates the WebView. It registers this activity with the shared
 * WebViewJavascriptBridge singleton and exposes that bridge to the page as "WebNativeBridge", so
 * page requests arrive through the JsNativeCallBack methods. Answers go back to the page by
 * loading "javascript:" URLs that call commentFun or nativeFun functions, each posted through
 * runOnUiThread. The recorder and the bridge are shared instances, so this activity registers with
 * them in onCreate and unregisters in onDestroy.
 */
package com.ixnevel.h5.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.constraint.ResultBody;
import com.ixnevel.corelib.core.DownLoadeManagerNew;
import com.ixnevel.corelib.entity.FileDownloadEntity;
import com.ixnevel.corelib.utils.CountlyUtils;
import com.ixnevel.corelib.utils.FileUtil;
import com.ixnevel.corelib.utils.LogUtils;
import com.ixnevel.corelib.utils.ToastUtils;
import com.ixnevel.h5.R;
import com.ixnevel.h5.callback.AudioStateCallback;
import com.ixnevel.h5.callback.DownlodCallBack;
import com.ixnevel.h5.callback.JsNativeCallBack;
import com.ixnevel.h5.core.AudioRecorder;
import com.ixnevel.h5.core.EngineManager;
import com.ixnevel.h5.core.WebViewJavascriptBridge;
import com.galnerex.mrouter.core.BuildConfigs;
import com.galnerex.mrouter.core.NativeConfigs;
import com.xs.utils.AiUtil;
import com.xs.utils.NetWorkUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/h5/activity_browser")
public class BrowserActivity extends Activity implements JsNativeCallBack ,EngineManager.SingCallBack, DownlodCallBack,DownLoadeManagerNew.OnDownLoadCallback, AudioStateCallback {
    private static final String TAG = "BrowserActivity";
    /**
     * Tag placed on the single-file downloads that playMP3 starts for playback; the download
     * callbacks compare fileTag with it so that file goes to the player instead of being reported
     * to the page.
     */
    private static final String TAG_INFO_DOWN = "-AC32DS43_00000";


    /**
     * Created in initOther; its SingCallBack results reach this activity through OnResult, onEnd
     * and onRecordStop.
     */
    private EngineManager mEngineManager;
    /**
     * Shared instance from AudioRecorder.GetInstance, registered for playback callbacks here and
     * unregistered in onDestroy.
     */
    private AudioRecorder mAudioRecorder;

    private WebView mBrowserWebView;
    private LinearLayout mRootWebViewLayout;
    /**
     * Folder for downloaded audio; playMP3 and checkIsDownloadEvent look files up here by the last
     * segment of their URL.
     */
    public String mRecordDownloadPath;

    private DownLoadeManagerNew mDownLoadeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("URL");

        setContentView(R.layout.activity_browser);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Set before the WebView exists, so bridge events that look up downloaded files already
        // have a folder.
        mRecordDownloadPath = NativeConfigs.getRecordDownloadPath(this);
        // Runs before initWebView so the engine, recorder and download manager exist before the
        // page can call in through the bridge.
        initOther();
        initWebView(url);

        //权限获取
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the one doNext checks; a denial only shows a toast, and the page
            // keeps running.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    /**
     * Subscribes to the engine's callbacks before initEngine runs, registers with the shared
     * recorder for playback events, and builds a download manager with this activity passed in.
     */
    private void initOther() {
        mEngineManager = new EngineManager(this);
        mEngineManager.addSingCallBack(this);
        mEngineManager.initEngine();
        mAudioRecorder = AudioRecorder.GetInstance();
        mAudioRecorder.regist(this);
        mDownLoadeManager = new DownLoadeManagerNew(this);
    }

    private void initWebView(String url) {
        WebViewJavascriptBridge javaBridge = WebViewJavascriptBridge.getInstance();
        // Routes calls made on the shared bridge to this activity; onDestroy undoes the
        // registration.
        javaBridge.regist(this);

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mRootWebViewLayout = (LinearLayout) this.findViewById(R.id.line_browser);
        // Empties the container so the new WebView is its only child.
        this.mRootWebViewLayout.removeAllViews();
        this.mBrowserWebView = new WebView(this);
        this.mBrowserWebView.setLayoutParams(mParams);
        this.mBrowserWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.mBrowserWebView.getSettings().setJavaScriptEnabled(true);
        // The page reaches the bridge as window.WebNativeBridge, which only works because
        // JavaScript is enabled on the line above.
        this.mBrowserWebView.addJavascriptInterface(javaBridge, "WebNativeBridge");

        this.mBrowserWebView.loadUrl(url);

        // Page console output goes to logcat with its source line, which is the only trace of
        // page-side script errors here.
        this.mBrowserWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String msg, int lineNumber, String sourceID) {
                Log.w("webview---------","mBrowserWebView: " + mBrowserWebView + "  msg: " + msg + "" + " -- From line " + lineNumber + " of " + sourceID);
            }
        });
        mRootWebViewLayout.addView(this.mBrowserWebView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Only request code 1 is handled; an empty grantResults array, as when the request is
     * cancelled, shows nothing.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showLong(this, "禁止'录音权限'将影响您的使用,请开启");
            }
        }
    }

    /**
     * Tears the WebView down before finishing; the isFinishing check skips finish when closing has
     * already begun.
     */
    private void closeActivity() {
        clearWebview();
        if (!this.isFinishing()) {
            this.finish();
        }
    }

    /**
     * Takes the WebView out of its container before destroying it; any exception is only logged,
     * so closeActivity still goes on to finish.
     */
    private void clearWebview() {
        try {
            if (this.mRootWebViewLayout != null) {
                if (null != this.mBrowserWebView) {
                    this.mRootWebViewLayout.removeView(this.mBrowserWebView);
                }
                this.mRootWebViewLayout.removeAllViews();
            }
            if (null != this.mBrowserWebView) {
                this.mBrowserWebView.removeAllViews();
                this.mBrowserWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key is always consumed here: it stops list playback, marks practice for refresh on
     * H5Fragment and closes, without stepping back through WebView history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (mAudioRecorder != null) {
                    // onPlayList(false, null) is the same call pauseRecordEvent uses to halt
                    // playback.
                    mAudioRecorder.onPlayList(false, null);
                }

                //刷新练习题
                H5Fragment.sFlushPractice = true;
                this.closeActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Unregisters from the shared bridge and recorder so they stop calling into this finished
     * activity. The WebView itself is destroyed only when closing goes through closeActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebViewJavascriptBridge.getInstance().unregist(this);
        this.mAudioRecorder.unregist(this);
        this.mEngineManager.removeSingCallBack(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    //native回调 js
    @Override
    public void startRecordEvent(final String value) {
        //开始录音
        runOnUiThread(() -> {
            // Bridge methods are invoked on a WebView background thread, so this handler and most
            // of those below post their work to the UI thread.
            try {
                //开始录音
                CountlyUtils.appRecivedAudioRecordRequest(BrowserActivity.this, value);
                // value must be a JSON object; a missing refText or coreType becomes an empty
                // string through optString, while malformed JSON is only logged and no recording
                // starts.
                JSONObject startJson = new JSONObject(value);
                String mRetext = startJson.optString("refText");
                String mCoreType = startJson.optString("coreType");
                CountlyUtils.appBeforeAudioRecord(BrowserActivity.this);
                mEngineManager.startRecord(mRetext, mCoreType);
                CountlyUtils.appStartedAudioRecord(BrowserActivity.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void stopRecordEvent() {
        // Posted like startRecordEvent, so a stop is handled after any start that was queued
        // before it.
        runOnUiThread(() -> {
            CountlyUtils.appRecivedStopAudioRecordRequest(BrowserActivity.this);
            this.mEngineManager.stopRecord();
        });
    }

    @Override
    public void cancelRecordEvent() {
        // Cancels without telling the page anything.
        runOnUiThread(() -> this.mEngineManager.cancelRecord());
    }

    @Override
    public void backPageEvent(final String backUrl) {
        runOnUiThread(() -> {
            try {
                //返回首页
                JSONObject startJson = new JSONObject(backUrl);
                String type = startJson.optString("type"); //刷新类型 1-作业  2-练习
                String isFlush = startJson.optString("isFlush");//是否刷新 1-刷新
                if (isFlush != null && !TextUtils.isEmpty(isFlush) && isFlush.equals("1")) {
                    //首页刷新练习题
                    if (type != null && type.equals("2")) {
                        H5Fragment.sFlushPractice = true;
                    }
                    //首页刷新作业
                    if (type != null && type.equals("1")) {
                        H5Fragment.sFlushHomeWork = true;
                    }
                }
                this.closeActivity();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Left empty, so requests to open another page do nothing here.
     */
    @Override
    public void enterPageEvent(String nextUrl, int flag) {

    }

    /**
     * Runs on the caller's thread, not the UI thread, and does nothing when BuildConfigs holds no
     * timeout callback.
     */
    @Override
    public void tokenOutTimeEvent() {
        //token 过期
        if (BuildConfigs.getInstance().getTimeOutCallBack() != null) {
            BuildConfigs.getInstance().getTimeOutCallBack().timeOutCallback();
        }
    }

    /**
     * Expects {"tokenId":...,"URLs":[...]}; getString and getJSONArray throw on a missing key,
     * which is logged and nothing plays.
     */
    @Override
    public void playRecordEvent(final String playUrlJson) {
        runOnUiThread(() -> {
            if (playUrlJson != null) {
                try {
                    ArrayList<String> urls = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(playUrlJson);
                    String tokenid = jsonObject.getString("tokenId");
                    JSONArray arrayUrls = jsonObject.getJSONArray("URLs");
                    if (arrayUrls != null) {
                        CountlyUtils.appRecivedAudioPlayRequest(BrowserActivity.this, arrayUrls.toString());
                    }
                    for (int i = 0; i < arrayUrls.length(); i++) {
                        String urlString = arrayUrls.optString(i);
                        urls.add(urlString);
                    }
                    playMP3(tokenid, urls);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks a source in order: a local recording named by tokenId, then one cached or freshly
     * downloaded file, and otherwise a list of local paths.
     */
    private void playMP3(String tokenId, ArrayList<String> urls) {
        if (urls == null || urls.size() == 0) {
            ToastUtils.showShort(this, "音频地址有误");
            return;
        }
        // tokenId "0" and "-1" skip the local lookup; tokenId "abc" looks for
        // <externalFilesDir>/record/abc.wav and plays it at once if it exists.
        if (tokenId != null && !tokenId.equals("0") && !tokenId.equals("-1")) {//本地录音存在则直接播放
            String recordWavPath = AiUtil.externalFilesDir(BrowserActivity.this) + File.separator + "record" + File.separator + tokenId + ".wav";
            if (fileIsExists(recordWavPath)) {
                CountlyUtils.appBeforeAudioPlay(BrowserActivity.this, recordWavPath);
                mAudioRecorder.onPlay(true, recordWavPath);
                return;
            }
        }
        // With one URL, a cached file with the same name plays now; otherwise a download tagged
        // TAG_INFO_DOWN starts and downloadFilesSuccess plays the file once it is saved.
        if (urls.size() == 1) {
            String downLoadFileName = getDownLoadFileName(urls.get(0));
            String recordDownLoadPath = this.mRecordDownloadPath + File.separator + downLoadFileName;
            if (fileIsExists(recordDownLoadPath)) {
                mAudioRecorder.onPlay(true, recordDownLoadPath);
            } else {
                FileDownloadEntity entity = new FileDownloadEntity();
                entity.setFileDownloadInfo(this, TAG_INFO_DOWN, urls.get(0));
                this.mDownLoadeManager.startDownloadTask(entity);
            }
        } else {
            // With several URLs, each becomes a path in mRecordDownloadPath; nothing is checked or
            // downloaded here, and the list goes to onPlayList as built.
            ArrayList<String> newNativeurls = new ArrayList<String>();
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                String downLoadFileName = getDownLoadFileName(url);
                String itemDownLoadPath = this.mRecordDownloadPath + File.separator + downLoadFileName;
                newNativeurls.add(itemDownLoadPath);
            }
            mAudioRecorder.onPlayList(true, newNativeurls);
        }
    }

    /**
     * 判断文件是否存在
     */

    public boolean fileIsExists(final String filepath) {
        // Returns false for a missing path or any exception; a null filepath makes the File
        // constructor throw NullPointerException, which is caught as false.
        try {
            File f = new File(filepath);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public String getDownLoadFileName(String url) {
        String[] urlchars = url.split("/");
        return urlchars[urlchars.length - 1];
    }

    @Override
    public void pauseRecordEvent() {
        // Halts list playback with the same call the back key uses.
        runOnUiThread(() -> {
            try {
                mAudioRecorder.onPlayList(false,null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //单独评测回调js
    @Override
    public void OnReadyCompelete() {

    }

    /**
     * Sends the engine's result object to the page as a JavaScript object literal built from its
     * toString, through commentFun.getResultFromNative.
     */
    @Override
    public void OnResult(JSONObject object) {
        runOnUiThread(() -> {
            try {
                if (object != null) {
                    CountlyUtils.appAudioEvaluationSuccessed(BrowserActivity.this, object.optString("recordId"));
                }
                mBrowserWebView.loadUrl("javascript:commentFun.getResultFromNative(" + object.toString() + ")");
                if (object != null) {
                    CountlyUtils.appAudioEvaluationTransferdToH5(BrowserActivity.this, null, object.optString("recordId"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Left empty, so errors reported here never reach the page; failures reach it only through
     * onEnd.
     */
    @Override
    public void OnError(String code, String msg) {

    }

    /**
     * Runs on the engine's calling thread and only makes CountlyUtils calls; the page is told
     * nothing.
     */
    @Override
    public void onRecordStop() {
        CountlyUtils.appAfterAudioRecord(BrowserActivity.this);
        CountlyUtils.appBeforeAudioEvaluation(BrowserActivity.this);
    }

    /**
     * Only a non-zero code is forwarded: the page's getResultFromNative receives the quoted string
     * 'error' in place of a result object. Code 0 sends nothing here, since results come through
     * OnResult.
     */
    @Override
    public void onEnd(ResultBody resultBody) {
        //加入error
        runOnUiThread(() -> {
            try {
                if (resultBody.getCode() != 0) {
                    CountlyUtils.appAudioEvaluationFailed(BrowserActivity.this, resultBody.getRequestId());
                    String error = "'error'";
                    mBrowserWebView.loadUrl("javascript:commentFun.getResultFromNative(" + error + ")");
                    CountlyUtils.appAudioEvaluationTransferdToH5(BrowserActivity.this, null, resultBody.getRequestId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    //播放音频回调js
    @Override
    public void audioPlayCompelete() {
        // Tells the page that playback ended by calling getIsFinishedFromNative(1).
        runOnUiThread(() -> {
            CountlyUtils.appAfterAudioPlay(BrowserActivity.this, "null");

            try {
                mBrowserWebView.loadUrl("javascript:commentFun.getIsFinishedFromNative(1)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void audioPlayError() {
        // Posts an empty task, so playback errors are not reported to the page.
        runOnUiThread(() -> {

        });
    }

    @Override
    public void audioUrlDuration(long length) {
        // The length is written into the script as a bare number; downloadFilesFailed reuses this
        // function with -1 to report a failed playback download.
        runOnUiThread(() -> {
            try {
                mBrowserWebView.loadUrl("javascript:commentFun.getDurationFromNative(" + length + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public void downloadUrlsEvent(final String downloadurlStr) {
        // Expects {"type":...,"URLs":[...]}. type becomes the fileTag of every entity, all URLs go
        // to the manager as one batch, and downloadCompleted later echoes the tag back to the
        // page.
        runOnUiThread(() -> {
            if (downloadurlStr != null) {
                //下载
                try {
                    ArrayList<FileDownloadEntity> entities = new ArrayList<>();
                    JSONObject downloadJson = new JSONObject(downloadurlStr);
                    String tag = downloadJson.getString("type");
                    JSONArray arrayUrls = downloadJson.getJSONArray("URLs");

                    for (int i = 0; i < arrayUrls.length(); i++) {
                        String downloadUrl = arrayUrls.getString(i);
                        FileDownloadEntity entity = new FileDownloadEntity();
                        entity.setFileDownloadInfo(BrowserActivity.this, tag, downloadUrl);
                        entities.add(entity);
                    }
                    this.mDownLoadeManager.startDownloadTask(entities);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void wifiConnectEvent() {
        runOnUiThread(() -> {
            try {
                // The answer reaches the page as the string '1' for Wi-Fi and '0' otherwise.
                boolean isWifi = NetWorkUtil.getInstance().isWifi(BrowserActivity.this);
                if (isWifi) {
                    mBrowserWebView.loadUrl("javascript:nativeFun.getIsWifiFromNative('1')");
                } else {
                    mBrowserWebView.loadUrl("javascript:nativeFun.getIsWifiFromNative('0')");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void ramSizeEvent() {
        runOnUiThread(() -> {
            try {
                long ramSize = FileUtil.getAvailableInternalMemorySize();
                // The threshold is 50 * 1024 * 1024 = 52,428,800 bytes of available internal
                // storage; at or below it the page gets '1', above it '0'.
                if (ramSize <= 50 * 1024 * 1024) {
                    mBrowserWebView.loadUrl("javascript:nativeFun.getIsRamFullFromNative('1')");
                } else {
                    mBrowserWebView.loadUrl("javascript:nativeFun.getIsRamFullFromNative('0')");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Left empty, so the page's clear request does nothing here.
     */
    @Override
    public void clearRamEvent() {

    }

    @Override
    public void checkIsDownloadEvent(final String value) {
        // Status is "1" only when every listed URL has its file in mRecordDownloadPath, and one
        // missing file gives "0". For example {"type":"t","URLs":[".../a.mp3"]} with a.mp3 absent
        // sends {"type":"t","status":"0"}. An empty URLs array gives "1".
        runOnUiThread(() -> {
            boolean filesNotExist = false;
            if (value != null) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    String type = jsonObject.getString("type");
                    JSONArray array_urls = jsonObject.getJSONArray("URLs");
                    for (int i = 0; i < array_urls.length(); i++) {
                        String item_downloadurl = array_urls.getString(i);
                        String downLoadFileName = getDownLoadFileName(item_downloadurl);
                        String recordDownLoadPath = this.mRecordDownloadPath + "/" + downLoadFileName;
                        File recordFile = new File(recordDownLoadPath);
                        if (!recordFile.exists()) {
                            filesNotExist = true;
                        }
                    }
                    if (filesNotExist) {
                        String json = "{\"type\":\"" + type + "\",\"status\":\"0\"}";
                        mBrowserWebView.loadUrl("javascript:nativeFun.getIsDownLoadFromNative('" + json + "')");
                    } else {
                        String json = "{\"type\":\"" + type + "\",\"status\":\"1\"}";
                        mBrowserWebView.loadUrl("javascript:nativeFun.getIsDownLoadFromNative('" + json + "')");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This and the other two payment handlers below are left empty, so payment requests from the
     * page do nothing here.
     */
    @Override
    public void enterPaymentEvent(String json) {

    }

    @Override
    public void wxPayActionEvent(String json) {

    }

    // 判断一个字符串是否是json格式
    public boolean isJson(String value) {
        // True only when value parses as a JSON object; a JSON array or plain text gives false.
        try {
            new JSONObject(value);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

    @Override
    public void aliPayActionEvent(String json) {

    }

    /**
     * Calls finish directly, without clearWebview, unlike the back key and backPageEvent.
     */
    @Override
    public void clickHomepageBackEvent() {
        finish();
    }

    /**
     * The download callbacks from here to downloadOneResourceSuccess are left empty; the
     * entity-based overloads below do the work.
     */
    @Override
    public void downloadFilesSuccess(String type) {

    }

    @Override
    public void downloadFilesFailed(String type) {

    }

    @Override
    public void downloadOneResourceSuccess(String path) {

    }

    /**
     * Only failures of TAG_INFO_DOWN playback downloads reach the page, as a duration of -1;
     * failures in a batch started by downloadUrlsEvent are only logged.
     */
    @Override
    public void downloadFilesFailed(int code, String message, FileDownloadEntity entity) {
        LogUtils.debug(TAG, "downloadFilesFailed code: " + code + "  message: " + message + "  entity: " + entity);
        if (TAG_INFO_DOWN.equals(entity.fileTag)) {
            if (TAG_INFO_DOWN.equals(entity.fileTag)) {
                runOnUiThread(() -> {
                    try {
                        mBrowserWebView.loadUrl("javascript:commentFun.getDurationFromNative(-1)");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    /**
     * A finished playMP3 download plays at once from its saved path; other tags are only logged.
     */
    @Override
    public void downloadFilesSuccess(FileDownloadEntity entity) {
        LogUtils.debug(TAG, "downloadFilesSuccess entity: " + entity);
        if (TAG_INFO_DOWN.equals(entity.fileTag)) {
            runOnUiThread(() -> {
                try {
                    mAudioRecorder.onPlay(true, entity.filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Reports status "1" for a batch using the first entity's tag and skips TAG_INFO_DOWN batches;
     * a null or empty list sends nothing.
     */
    @Override
    public void downloadCompleted(ArrayList<FileDownloadEntity> entities) {
        LogUtils.debug(TAG, "downloadCompleted entities: " + entities);
        if (entities != null && entities.size() > 0) {
            if (!TAG_INFO_DOWN.equals(entities.get(0).fileTag)) {
                String json = "{\"type\":\"" + entities.get(0).fileTag + "\",\"status\":\"1\"}";
                runOnUiThread(() -> {
                    try {
                        mBrowserWebView.loadUrl("javascript:nativeFun.getDownloadUrlsFromNative('" + json + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

}
