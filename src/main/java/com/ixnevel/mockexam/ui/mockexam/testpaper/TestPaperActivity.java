/*
 * Runs the exam as a queue of Runnable steps. Each category handler builds a list, startSteps
 * loads it into mSteps, and every step hands on by calling nextStep: directly, from a countdown
 * tick reaching 0, through the single mOnAudioComplete slot, or from onEvaluateEnd. Record
 * settings pass through fields such as mEvaluateRequest, mRecordSeconds and mRecordConsumer, which
 * must be set before the record step runs. The engine's end and the end of the recording steps can
 * come in either order, and mEvaluateEnded with mWaitEvaluateEnd lets the later one resume.
 * stopCurrentItem resets all of this per item, while mAnswers collects results for submitTPinfo.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnerex.mrouter.core.BuildConfigs;
import com.ixnevel.corelib.core.AudioStateCallback;
import com.ixnevel.corelib.core.DownLoadeManagerNew;
import com.ixnevel.corelib.core.EventBusManager;
import com.ixnevel.corelib.core.network.RetrofitRequestManager;
import com.ixnevel.corelib.core.network.observer.ObserverCallback;
import com.ixnevel.corelib.entity.FileDownloadEntity;
import com.ixnevel.corelib.utils.DialogUtils;
import com.ixnevel.corelib.utils.LogUtils;
import com.ixnevel.corelib.utils.ToastUtils;
import com.ixnevel.mockexam.R;
import com.ixnevel.mockexam.core.IJKAudioRecorder;
import com.ixnevel.mockexam.core.TPEngineManager;
import com.ixnevel.mockexam.entity.testpager.PublishEntity;
import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;
import com.ixnevel.mockexam.impl.IEngineEndCallback;
import com.ixnevel.mockexam.impl.IEngineResultCallback;
import com.ixnevel.mockexam.utils.JsonUtils;
import com.ixnevel.mockexam.utils.SSoundUtils;
import com.ixnevel.mockexam.utils.TPUrlsUtils;
import com.ixnevel.mockexam.widget.ListeningChoiceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模考答题。
 * <p>
 * 加载试卷（JsonUtils.analysisTestPager），按部分（试卷的 child）用 TPDatasAnalysisController 展开成一道一道的题，
 * 开始考试取得本次考试的任务（PublishEntity），然后一次显示一道题：TPUrlsUtils 下载这道题的全部音频，
 * TPViewController 显示题目并回调 tpViewController，按题型（106 选择、160 朗读、161 情景问答、162 口头表达、
 * 171 对话、174 人机长录音）排好这道题的步骤依次执行：播放说明和题目音频（IJKAudioRecorder）、准备/答题/录音倒计时
 * （RxJava interval，每秒一个剩余秒数）、录音评测（TPEngineManager + SSoundUtils）。全部做完后提交选择的答案和评测分数。
 * <p>
 * 计时器在计算线程回调，界面操作都经 runOnUiThread 回到主线程；每一步结束时调用 nextStep() 进入下一步。
 */
public class TestPaperActivity extends Activity implements TPViewController.TPViewControllerCallback,
        IEngineResultCallback, IEngineEndCallback, DownLoadeManagerNew.OnDownLoadCallback, AudioStateCallback {

    private static final String TAG = "TestPaperActivity";
    private static final String EXTRA_ID = "id";
    /**
     * 试卷内容：access-token、id，返回 {"status":1000,"data":试卷}
     */
    private static final String PATH_PAPER_DETAIL = "/v1/paper/detail";
    /**
     * 开始考试：access-token、id，返回本次考试的任务 {task_id}
     */
    private static final String PATH_PAPER_START = "/v1/paper/start";
    /**
     * 提交试卷：access-token、id、task_id、answers（JSON 数组）
     */
    private static final String PATH_PAPER_SUBMIT = "/v1/paper/submit";
    /**
     * 模考记录有变化，RecordsCompletedFragment 收到后刷新
     */
    private static final int EVENT_RECORDS_CHANGED = 50102;
    /**
     * 一道题做完后，进入下一题前的倒计时（秒）
     */
    private static final int NEXT_ITEM_SECONDS = 3;
    /**
     * Matched in onRequestPermissionsResult; the paper starts loading whatever the user answers.
     */
    private static final int REQUEST_RECORD_AUDIO = 1;

    private TextView mTitleView;
    private TextView mItemCountView;
    private TextView mTapTitleView;
    private ProgressBar mRecordProgressView;
    private FrameLayout mCoreLayout;

    /**
     * Sent as id in every paper request and passed to SSoundUtils when each evaluation request is
     * built.
     */
    private String mPaperId;
    /**
     * Set only when the start request succeeds; evaluation requests and submitTPinfo read it, so
     * both depend on the start call having completed first.
     */
    private PublishEntity mPublishEntity;
    /**
     * 展开后的题目，一次显示一道
     */
    private final List<TestPaperEntity> mFinalTestPaperL = new ArrayList<>();
    /**
     * Index into mFinalTestPaperL of the item on screen; nextItem advances it, and reaching size()
     * ends the exam.
     */
    private int mCurrentPos;
    private TPViewController mTPViewController;
    private TPEngineManager mEngineManager;
    private IJKAudioRecorder mAudioRecorder;
    /**
     * Holds only the paper-detail request; onDestroy disposes it so a late response is dropped.
     */
    private Disposable mRequestDisposable;
    /**
     * 当前题目已下载的音频
     */
    private List<FileDownloadEntity> mDownloadFiles = new ArrayList<>();

    /**
     * 当前题目剩下的步骤，在主线程执行
     */
    private final LinkedList<Runnable> mSteps = new LinkedList<>();
    /**
     * 当前音频播放完成后执行
     */
    private Runnable mOnAudioComplete;
    /**
     * At most one countdown runs at a time: countDown and stopCurrentItem dispose the previous one
     * before anything else.
     */
    private Disposable mTimerDisposable;
    /**
     * 当前倒计时的总秒数（第一次回调的值）
     */
    private volatile int mCountDownTotal;
    /**
     * 高亮显示的题目文字
     */
    private TextView mKeyTextView;

    /* 录音评测 */
    private View mEvaluatingView;
    /**
     * The item whose score saveEvaluateResult records; set when recording starts, and cleared by
     * the scene flow before it moves on.
     */
    private TestPaperEntity mEvaluatingEntity;
    /**
     * Kept in a field because the record step that sends it to the engine runs only after the
     * prompt audio and beep have finished.
     */
    private JSONObject mEvaluateRequest;
    /**
     * Read by startRecordCountDown when the record step runs, which is later than the handler that
     * sets it; the next handler overwrites it.
     */
    private int mRecordSeconds;
    /**
     * The tick handler for the record countdown; its 0 tick is what moves the queue on to stopping
     * the recording.
     */
    private Consumer mRecordConsumer;
    private Consumer mRecordLogConsumer;
    /**
     * Volatile because onResult writes it before switching to the main thread. It is reset to null
     * when each recording begins, so a score from an earlier item cannot be saved again.
     */
    private volatile JSONObject mEvaluateResult;
    /**
     * True once onEnd has been handled for the current recording, so waitEvaluateEnd can continue
     * at once when the engine finished first.
     */
    private boolean mEvaluateEnded;
    /**
     * 0 means success in onEvaluateEnd; any other value drops the item's remaining steps and shows
     * the failure dialog with mEvaluateEndMessage.
     */
    private int mEvaluateEndCode;
    private String mEvaluateEndMessage;
    /**
     * 录音已结束，正在等评测结束
     */
    private boolean mWaitEvaluateEnd;

    /**
     * 每道题的答案，按题目 id
     */
    private final Map<String, JSONObject> mAnswers = new LinkedHashMap<>();
    private int mHighlightColor;
    private int mNormalColor;

    /**
     * @param id 试卷 id
     */
    public static void startActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, TestPaperActivity.class);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_paper);
        // Keeps the screen on for the whole exam; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPaperId = getIntent().getStringExtra(EXTRA_ID);
        mHighlightColor = ContextCompat.getColor(this, R.color.color_test_paper_highlight);
        mNormalColor = ContextCompat.getColor(this, R.color.color_000000_70);

        mTitleView = (TextView) findViewById(R.id.title_name);
        mItemCountView = (TextView) findViewById(R.id.item_count);
        mTapTitleView = (TextView) findViewById(R.id.tap_title);
        mRecordProgressView = (ProgressBar) findViewById(R.id.record_progress);
        mCoreLayout = (FrameLayout) findViewById(R.id.core_layout);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> closeTPActivityDialog());

        // The player and the evaluation engine are set up with this activity as their callback
        // before any item can play audio or record.
        mAudioRecorder = new IJKAudioRecorder();
        mAudioRecorder.regist(this);
        mEngineManager = new TPEngineManager(this);
        mEngineManager.setIEngineResultCallback(this);
        mEngineManager.setIEngineEndCallback(this);
        mEngineManager.initSingEnge();
        mTPViewController = new TPViewController(this, mCoreLayout, mFinalTestPaperL);
        mTPViewController.setTPViewControllerCallback(this);

        // Recording permission is only requested here: loading goes on without waiting for the
        // answer, and a denial just shows a toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
        requestTestPaper();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so its length is checked
        // before the first entry is read.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            ToastUtils.showLong(this, "禁止'录音权限'将影响您的使用,请开启");
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of finishing directly.
        closeTPActivityDialog();
    }

    @Override
    protected void onDestroy() {
        // Drops queued steps, the countdown, playback and recording first; then the pending
        // request and the player are released.
        stopCurrentItem();
        if (mRequestDisposable != null) {
            mRequestDisposable.dispose();
        }
        mAudioRecorder.unregist();
        mAudioRecorder.release();
        // Closes the loading dialog in case a request or download was still showing it.
        DialogUtils.closeLoadingDialog();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    //******************************* 试卷 ************************

    private String getUrl(String path) {
        // The path is appended directly to the configured base URL, so every path constant starts
        // with a slash.
        return BuildConfigs.getInstance().getNativeUrl() + path;
    }

    private Map<String, String> getPaperParams() {
        // A new map is built on each call because callers add to it; submitTPinfo puts task_id and
        // answers into its copy.
        Map<String, String> map = new HashMap<>();
        map.put("access-token", BuildConfigs.getInstance().getAccessToken());
        map.put("id", mPaperId);
        return map;
    }

    /**
     * 试卷按原文交给 JsonUtils 解析（status 为 1000 时取 data）
     */
    private void requestTestPaper() {
        DialogUtils.showLoadingDialog(this, "加载试卷...");
        // Both outcomes go through runOnUiThread because the request runs on the io scheduler and
        // the handlers touch views and dialogs.
        mRequestDisposable = RetrofitRequestManager.get(getUrl(PATH_PAPER_DETAIL), getPaperParams())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> runOnUiThread(() -> onTestPaperLoaded(response)),
                        throwable -> runOnUiThread(() -> onTestPaperFailed(String.valueOf(throwable.getMessage()))));
    }

    private void onTestPaperFailed(String message) {
        // A response can arrive after the user has left; in that case nothing is shown.
        if (isFinishing()) {
            return;
        }
        DialogUtils.closeLoadingDialog();
        ToastUtils.showShort(this, "试卷加载失败：" + message);
        finish();
    }

    private void onTestPaperLoaded(String response) {
        if (isFinishing()) {
            return;
        }
        // A null parse result counts as a load failure, which shows a toast and closes the screen.
        TestPaperEntity testPaperEntity = JsonUtils.analysisTestPager(response);
        if (testPaperEntity == null) {
            onTestPaperFailed("数据错误");
            return;
        }
        if (testPaperEntity.pager != null) {
            mTitleView.setText(testPaperEntity.pager.aname);
        }
        // 试卷下面是各个部分，每个部分下面是大题
        mFinalTestPaperL.clear();
        // Each part is handed to TPDatasAnalysisController together with mFinalTestPaperL, the
        // list the exam later walks by index.
        if (testPaperEntity.child != null) {
            for (TestPaperEntity part : testPaperEntity.child) {
                new TPDatasAnalysisController(part, mFinalTestPaperL).createBaseViewForChild();
            }
        }
        // An empty list is stopped here, so showCurrentItem never indexes into an empty list.
        if (mFinalTestPaperL.isEmpty()) {
            onTestPaperFailed("试卷没有题目");
            return;
        }
        // The start request is sent only after the paper has parsed; the loading dialog stays open
        // until that request succeeds.
        requestStartPaper();
    }

    private void requestStartPaper() {
        // onSuccess closes the loading dialog left open by requestTestPaper and shows the first
        // item.
        RetrofitRequestManager<PublishEntity> request = new RetrofitRequestManager<>(this);
        request.setSourceObservable(RetrofitRequestManager.post(getUrl(PATH_PAPER_START), getPaperParams()));
        request.setObserverCallback(new ObserverCallback<PublishEntity>() {
            @Override
            public void onSuccess(PublishEntity data) {
                mPublishEntity = data;
                DialogUtils.closeLoadingDialog();
                // Every sitting starts from the first item.
                mCurrentPos = 0;
                showCurrentItem();
            }

            @Override
            public void onFailure(String code, String message, boolean isHttpError) {
                // A failed start ends the exam through onTestPaperFailed, which finishes the
                // activity.
                onTestPaperFailed(message);
            }
        });
        request.subscribe();
    }

    /**
     * 下载当前题目的音频，下载完显示题目
     */
    private void showCurrentItem() {
        // Stops whatever the previous item left running before the download dialog appears; the
        // retry dialogs also call this for the same position.
        stopCurrentItem();
        // Shown one-based, e.g. the first of 12 items reads 1/12.
        mItemCountView.setText((mCurrentPos + 1) + "/" + mFinalTestPaperL.size());
        DialogUtils.showLoadingDialog(this, "下载音频...");
        // The results come back through the OnDownLoadCallback methods below; downloadCompleted
        // then builds the item's view.
        TPUrlsUtils.downCurrentRecordFile(this, mFinalTestPaperL, mCurrentPos, this);
    }

    /**
     * 停止当前题目的步骤、计时、播放和录音
     */
    private void stopCurrentItem() {
        // With mSteps and mOnAudioComplete cleared, a late audio completion or a queued nextStep
        // finds nothing to run.
        disposeTimer();
        mSteps.clear();
        mOnAudioComplete = null;
        // Reset so that a late onEnd does not resume a cleared queue; onEnd then only reacts to
        // failure codes.
        mWaitEvaluateEnd = false;
        mKeyTextView = null;
        // cancelRecord is used here instead of stopRecord, which the record steps call to end a
        // recording normally.
        mAudioRecorder.onPlay(false, null);
        mEngineManager.cancelRecord();
        mTapTitleView.setText("");
        mRecordProgressView.setVisibility(View.INVISIBLE);
    }

    private void nextItem() {
        stopCurrentItem();
        // e.g. with 5 items, finishing index 4 makes mCurrentPos 5, so the completion dialog
        // appears instead of a sixth item.
        mCurrentPos++;
        if (mCurrentPos < mFinalTestPaperL.size()) {
            showCurrentItem();
        } else {
            testPaperCompleteDialog();
        }
    }

    @Override
    public void downloadFilesFailed(int code, String message, FileDownloadEntity entity) {
        // The dialog offers either a retry of the same item through showCurrentItem or leaving the
        // exam.
        DialogUtils.closeLoadingDialog();
        LogUtils.error(TAG, "download failed: " + code + " " + message + " " + entity);
        fileDownloadFailDialog();
    }

    @Override
    public void downloadFilesSuccess(FileDownloadEntity entity) {
    }

    @Override
    public void downloadCompleted(ArrayList<FileDownloadEntity> entities) {
        // Replaces the previous item's list, so getDownloadFile only searches this item's
        // downloads.
        mDownloadFiles = entities;
        // The dialog is closed on the main thread; createBaseViewForType then builds the view for
        // mCurrentPos.
        runOnUiThread(CloseLoadingDialogRunnable.create());
        mTPViewController.createBaseViewForType(mCurrentPos);
    }

    /**
     * 题目显示好了，按题型开始这道题
     */
    @Override
    public void tpViewController(TestPaperEntity testPaperEntity, View itemView) {
        // Dispatches on category only; each handler builds and starts the whole step list for this
        // item.
        switch (testPaperEntity.category) {
            case 106:
                controllerChoice(testPaperEntity, itemView);
                break;
            case 160:
                controllerReadAloud(testPaperEntity, itemView);
                break;
            case 161:
                controllerScene(testPaperEntity, itemView);
                break;
            case 162:
                controllerOral(testPaperEntity, itemView);
                break;
            case 171:
                controller171(testPaperEntity, itemView);
                break;
            case 174:
                controller174(testPaperEntity, itemView);
                break;
            default:
                break;
        }
    }

    //******************************* 步骤、计时、音频 ************************

    private void startSteps(List<Runnable> steps) {
        // Replaces any leftover steps and then runs the first one.
        mSteps.clear();
        mSteps.addAll(steps);
        nextStep();
    }

    /**
     * 插在剩下的步骤前面
     */
    private void insertSteps(Runnable... steps) {
        // Index 0 puts the new steps ahead of the rest in the order given; e.g. with [A, B] left,
        // inserting X, Y leaves [X, Y, A, B].
        mSteps.addAll(0, Arrays.asList(steps));
    }

    /**
     * 在主线程执行下一步
     */
    private void nextStep() {
        // Every advance goes through the main thread, so steps can touch views even when a timer
        // tick calls this; an empty queue makes it a no-op.
        runOnUiThread(() -> {
            Runnable step = mSteps.poll();
            if (step != null) {
                step.run();
            }
        });
    }

    /**
     * 倒计时：马上回调 seconds，之后每秒回调剩余秒数，最后一次为 0
     */
    private void countDown(int seconds, Consumer<Integer> consumer) {
        countDown(seconds, consumer, null);
    }

    private void countDown(int seconds, Consumer<Integer> consumer, Consumer<Integer> logConsumer) {
        disposeTimer();
        // Stored before subscribing, because consumers compare a tick with this total to detect
        // the first tick. With 0 seconds the single tick of 0 is both first and last.
        mCountDownTotal = seconds;
        // interval(0, 1, SECONDS) fires at once and then every second; take(seconds + 1) with the
        // map yields seconds down to 0, e.g. 3 gives 3, 2, 1, 0 over three seconds.
        Observable<Integer> observable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(aLong -> seconds - aLong.intValue());
        // When given, the log consumer sees each tick before the main consumer does.
        if (logConsumer != null) {
            observable = observable.doOnNext(logConsumer);
        }
        // Ticks arrive on the interval's scheduler thread, not the main thread, which is why tick
        // handlers post view work with runOnUiThread.
        mTimerDisposable = observable.subscribe(consumer);
    }

    private void disposeTimer() {
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
            // Nulled so that stopCurrentItem and the next countDown skip an already disposed
            // timer.
            mTimerDisposable = null;
        }
    }

    /**
     * 秒数，没有时为 0
     */
    private static int seconds(double time) {
        // NaN means no time was given and becomes 0; fractions round up, e.g. 2.1 becomes 3 and
        // 5.0 stays 5.
        return Double.isNaN(time) ? 0 : (int) Math.ceil(time);
    }

    private static int playTimes(TestPaperEntity entity) {
        // At least one play, so a playnumber of 0 or below still plays once.
        return Math.max(1, entity.playnumber);
    }

    /**
     * 已下载的文件（地址以 url 结尾）
     */
    private FileDownloadEntity getDownloadFile(String url) {
        for (FileDownloadEntity file : mDownloadFiles) {
            // Matched by suffix, so a relative url finds the download whose full address ends with
            // it; the first match wins.
            if (file.fileUrl != null && file.fileUrl.endsWith(url)) {
                return file;
            }
        }
        return null;
    }

    /**
     * 题目自己的音频，与 TPUrlsUtils 下载时选的地址相同；没有音频时为 null
     */
    private FileDownloadEntity getAudioFile(TestPaperEntity entity) {
        if (entity == null) {
            return null;
        }
        String url;
        // The first non-empty of soundEng, soundEngPieces and engPiecesUrl decides; if that file
        // was not downloaded the result is null, without trying the others.
        if (!TextUtils.isEmpty(entity.soundEng)) {
            url = entity.soundEng;
        } else if (!TextUtils.isEmpty(entity.soundEngPieces)) {
            url = entity.soundEngPieces;
        } else {
            url = entity.engPiecesUrl;
        }
        return TextUtils.isEmpty(url) ? null : getDownloadFile(url);
    }

    private static String getPath(FileDownloadEntity file) {
        return file == null ? null : file.filePath;
    }

    /**
     * 播放音频，完成后执行 onComplete；没有音频时直接执行
     */
    private void playAudio(FileDownloadEntity file, Runnable onComplete) {
        // Without a file the callback runs right away on the caller's thread, so a step with no
        // audio advances at once.
        if (file == null) {
            onComplete.run();
            return;
        }
        // Only one completion is kept; starting other playback before this one ends replaces it.
        mOnAudioComplete = onComplete;
        playAudioFile(file.filePath);
    }

    /**
     * 作为一步播放音频：播完进入下一步
     */
    private void playStepAudio(FileDownloadEntity file) {
        playAudio(file, this::nextStep);
    }

    private void playStepAudio(TestPaperEntity entity) {
        playStepAudio(getAudioFile(entity));
    }

    /**
     * 开始录音、结束录音的提示音
     */
    private void playBeep(String url) {
        // A beep that was not downloaded is skipped like any missing audio.
        playStepAudio(getDownloadFile(url));
    }

    @Override
    public void audioPlayCompelete() {
        // Cleared before running, so a callback that starts new audio can set its own completion
        // without it being wiped afterwards, and a repeated callback does nothing.
        Runnable onComplete = mOnAudioComplete;
        mOnAudioComplete = null;
        if (onComplete != null) {
            onComplete.run();
        }
    }

    @Override
    public void audioPlayError() {
        // A playback error is treated as completion, so the exam moves on instead of stopping at
        // one file.
        ToastUtils.showShort(this, "音频播放失败");
        audioPlayCompelete();
    }

    @Override
    public void audioUrlDuration(long length) {
        LogUtils.debug(TAG, "audio duration: " + length);
    }

    private void setHighlight(TextView textView, boolean highlight) {
        // Null views are ignored, since the lookups return null when an id is not found.
        if (textView != null) {
            textView.setTextColor(highlight ? mHighlightColor : mNormalColor);
        }
    }

    private static TextView findTextView(View parent, int id) {
        View view = parent.findViewById(id);
        // Null both when no view has the id and when the view is not a TextView.
        return view instanceof TextView ? (TextView) view : null;
    }

    /**
     * 题目文字：TPViewController 用题目 id 作控件 id（161 的题目标题为 id + 1）
     */
    private static TextView findEntityTextView(View parent, TestPaperEntity entity) {
        if (parent == null || entity == null) {
            return null;
        }
        // Item ids are numeric strings reused as view ids; an id that is not a number throws
        // NumberFormatException here.
        int id = Integer.parseInt(entity.id);
        TextView textView = findTextView(parent, id);
        // Tries the item id, then the id plus 1, e.g. item 3520 looks for view 3520 and then 3521.
        return textView != null ? textView : findTextView(parent, id + 1);
    }

    /**
     * 题目最上面的说明（标题和内容）
     */
    private static TextView getDescribeView(View itemView, int id) {
        // Takes the first child of itemView as the description block; an item view with no
        // children gives null.
        View describeView = ((ViewGroup) itemView).getChildAt(0);
        return describeView == null ? null : findTextView(describeView, id);
    }

    /**
     * 说明的音频：大题标题，然后说明本身
     */
    private void addDescribeSteps(List<Runnable> steps, View itemView, TestPaperEntity description) {
        if (description == null) {
            return;
        }
        // The views are looked up once, when the steps are built, and captured by both steps.
        TextView titleView = getDescribeView(itemView, R.id.paper_title);
        TextView contentView = getDescribeView(itemView, R.id.paper_content);
        // The section heading audio from sectionStr plays first and the description's own audio
        // second; playDescribeUI skips either one when its file is missing.
        steps.add(() -> playDescribeUI(titleView, contentView, getAudioFile(description.sectionStr)));
        steps.add(() -> playDescribeUI(titleView, contentView, getAudioFile(description)));
    }

    /**
     * 准备时间的每秒回调：第一次显示当前题目，最后一次进入下一步
     */
    private void prepareTick(View view, TestPaperEntity entity, int second) {
        // The first tick equals mCountDownTotal, so the item is shown and highlighted once, at the
        // start of preparation.
        if (second == mCountDownTotal) {
            keyDisplayTitle(view, entity, mCurrentPos);
        }
        setTapTitleView("准备时间 ", second, " 秒");
        // At 0 the queue moves on; with a wait time of 0 the single tick does both.
        if (second == 0) {
            nextStep();
        }
    }

    /**
     * 录音时间的每秒回调：剩余秒数和进度
     */
    private void recordTick(int second) {
        setTapTitleView("录音中 ", second, " 秒");
        // Progress is elapsed time over the total, e.g. a total of 20 with 15 left gives 0.25; a
        // total of 0 shows a full bar instead of dividing by zero.
        playRecordPlayView(mCountDownTotal == 0 ? 1 : (double) (mCountDownTotal - second) / mCountDownTotal);
    }

    private void replayTick(int second) {
        setTapTitleView("", second, " 秒后再次播放");
    }

    private void nextItemTick(int second) {
        setTapTitleView("", second, " 秒后进入下一题");
    }

    //******************************* 录音评测 ************************

    /**
     * 开始录音评测，请求见 SSoundUtils
     */
    private void beginRecord(TestPaperEntity entity, JSONObject request) {
        // Clears the previous recording's result and end flags before the engine starts, so
        // waitEvaluateEnd waits for this recording's onEnd.
        mEvaluatingEntity = entity;
        mEvaluateResult = null;
        mEvaluateEnded = false;
        mWaitEvaluateEnd = false;
        mEngineManager.startRecordForConfig(request);
    }

    /**
     * 录音倒计时，每秒回调 mRecordConsumer
     */
    @SuppressWarnings("unchecked")
    private void startRecordCountDown() {
        // Reads the fields set by the category handler or by startEvaluating; they are raw
        // Consumers, hence the unchecked warning.
        countDown(mRecordSeconds, mRecordConsumer, mRecordLogConsumer);
    }

    /**
     * 录音结束后等评测结束（onEnd）
     */
    private void waitEvaluateEnd() {
        // Set before the check, so an onEnd that arrives later resumes the queue through
        // onEvaluateEnd.
        mWaitEvaluateEnd = true;
        // onEnd came while the stop step and beep were still running, so the queue continues now.
        if (mEvaluateEnded) {
            onEvaluateEnd();
        } else {
            DialogUtils.showLoadingDialog(this, "评分中...");
        }
    }

    private void onEvaluateEnd() {
        mWaitEvaluateEnd = false;
        DialogUtils.closeLoadingDialog();
        // Code 0 moves on to the save step; any other code drops the item's remaining steps and
        // offers to skip or retry.
        if (mEvaluateEndCode == 0) {
            nextStep();
        } else {
            stopCurrentItem();
            ssoundFailureDialog(mEvaluateEndMessage);
        }
    }

    /**
     * 评测结果记入答案：overall 为评测分（满分 100），record_id 为评测的 tokenId
     */
    private void saveEvaluateResult() {
        JSONObject result = mEvaluateResult;
        // Without a result nothing is stored, so the item keeps whatever entry it already had, or
        // none.
        if (mEvaluatingEntity == null || result == null) {
            return;
        }
        JSONObject score = result.optJSONObject("result");
        JSONObject answer = new JSONObject();
        try {
            answer.put("id", mEvaluatingEntity.id);
            answer.put("category", mEvaluatingEntity.category);
            // Read from result.overall, with 0 when either the result object or overall is
            // missing.
            answer.put("overall", score == null ? 0 : score.optDouble("overall", 0));
            answer.put("record_id", result.optString("tokenId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Keyed by item id, so a retried item replaces its earlier entry instead of adding a
        // second one.
        mAnswers.put(mEvaluatingEntity.id, answer);
    }

    private void saveChoiceAnswer(View itemView, TestPaperEntity question) {
        // The choice widget uses the item id as its view id; if no ListeningChoiceView is found,
        // no answer is saved.
        View view = itemView.findViewById(Integer.parseInt(question.id));
        if (!(view instanceof ListeningChoiceView)) {
            return;
        }
        // Saves whichever option the widget has selected when this step runs, which is after the
        // answer time has run out.
        String choice = ((ListeningChoiceView) view).getCurrentItemEntity().answer;
        JSONObject answer = new JSONObject();
        try {
            answer.put("id", question.id);
            answer.put("category", 106);
            // A null choice is stored as an empty string.
            answer.put("answer", choice == null ? "" : choice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAnswers.put(question.id, answer);
    }

    //******************************* 106 选择题 ************************

    /**
     * 选择题：说明（第一题）、阅读时间、播放题目音频 playnumber 遍、答题时间，然后记下选择的答案。
     * stitleType 21 时一段音频下面有几道小题，播放音频时高亮小题上面的文字
     */
    private void controllerChoice(TestPaperEntity entity, View itemView) {
        List<Runnable> steps = new ArrayList<>();
        // The description audio is queued only for items flagged isPlayer.
        if (entity.isPlayer) {
            addDescribeSteps(steps, itemView, entity.description);
        }
        steps.add(() -> countDown(seconds(entity.waitTime), second -> {
            setTapTitleView("阅读时间 ", second, " 秒");
            if (second == 0) {
                nextStep();
            }
        }));
        // Looked up once and used only by stitleType 21 items; null just means nothing is
        // highlighted.
        TextView describeView = findTextView(itemView, R.id.paper_content_small);
        int playTimes = playTimes(entity);
        // e.g. playnumber 2 queues play, the playtime countdown, then play again; playnumber 0
        // still plays once.
        for (int i = 0; i < playTimes; i++) {
            if (i > 0) {
                steps.add(() -> countDown(seconds(entity.playtime), second -> {
                    replayTick(second);
                    if (second == 0) {
                        nextStep();
                    }
                }));
            }
            if (entity.stitleType == 21) {
                steps.add(() -> choicePlayCore21Describe(describeView, getAudioFile(entity)));
            } else {
                steps.add(() -> playStepAudio(entity));
            }
        }
        steps.add(() -> countDown(seconds(entity.answerTime), second -> {
            setTapTitleView("答题时间 ", second, " 秒");
            if (second == 0) {
                nextStep();
            }
        }));
        // Runs after the answer time: stitleType 21 saves one answer per sub-question in child,
        // other items save one answer, and then the next item starts instead of calling nextStep.
        steps.add(() -> {
            if (entity.stitleType == 21) {
                for (TestPaperEntity question : entity.child) {
                    saveChoiceAnswer(itemView, question);
                }
            } else {
                saveChoiceAnswer(itemView, entity);
            }
            nextItem();
        });
        startSteps(steps);
    }

    /**
     * 播放 stitleType 21 选择题的音频，播放时高亮小题上面的文字
     */
    private void choicePlayCore21Describe(TextView describeView, FileDownloadEntity file) {
        // Without a file the step advances at once and nothing is highlighted.
        if (file == null) {
            nextStep();
            return;
        }
        // The highlight is posted to the main thread before playback starts.
        runOnUiThread(ChoicePlayDescribe14Runnable.lambdaFactory$(this, describeView));
        playAudio(file, ChoicePlayDescribe15Runnable.lambdaFactory$(this, describeView));
    }

    /**
     * 音频开始：高亮文字
     */
    static void _lambda$choicePlayCore21Describe$14(TestPaperActivity activity, TextView textView) {
        activity.setHighlight(textView, true);
    }

    /**
     * 音频结束：恢复文字颜色，下一步
     */
    static void _lambda$choicePlayCore21Describe$15(TestPaperActivity activity, TextView textView) {
        // The colour is restored before advancing, so the next step starts with normal text.
        activity.setHighlight(textView, false);
        activity.nextStep();
    }

    //******************************* 160 朗读 ************************

    /**
     * 朗读题每一段文字对应的控件：“注”和朗读的内容
     */
    private static List<TextView> getReadAloudViews(View itemView, TestPaperEntity entity) {
        List<TextView> textViews = new ArrayList<>();
        // Only the first prompt child is looked up; views that are not found are left out, so the
        // list can be empty.
        if (entity.promptChilds != null && !entity.promptChilds.isEmpty()) {
            TextView promptView = findEntityTextView(itemView, entity.promptChilds.get(0));
            if (promptView != null) {
                textViews.add(promptView);
            }
        }
        TextView contentView = findEntityTextView(itemView, entity);
        if (contentView != null) {
            textViews.add(contentView);
        }
        return textViews;
    }

    /**
     * 朗读：说明、准备时间（有“注”时高亮“注”）、原音 playnumber 遍、录音评测（readAloudPlayCore）、进入下一题
     */
    private void controllerReadAloud(TestPaperEntity entity, View itemView) {
        List<Runnable> steps = new ArrayList<>();
        if (entity.isPlayer) {
            addDescribeSteps(steps, itemView, entity.description);
        }
        // With a prompt, the preparation also highlights the first prompt; otherwise it only shows
        // the item.
        if (entity.promptChilds != null && !entity.promptChilds.isEmpty()) {
            steps.add(() -> countDown(seconds(entity.waitTime), ControllerReadAloud26Consumer.lambdaFactory$(this, itemView, entity)));
        } else {
            steps.add(() -> countDown(seconds(entity.waitTime), ControllerReadAloud16Consumer.lambdaFactory$(this, entity, itemView)));
        }
        // Extra plays are queued only when the item audio exists. Each extra play is one countdown
        // step whose 0 tick replays the audio, e.g. playnumber 3 queues play plus two countdown
        // steps.
        if (getAudioFile(entity) != null) {
            steps.add(() -> playStepAudio(entity));
            for (int i = 1; i < entity.playnumber; i++) {
                steps.add(() -> countDown(seconds(entity.playtime), ControllerReadAloud23Consumer.lambdaFactory$(this, itemView, entity)));
            }
        }
        // Stored now, before any step runs, because the record step built by readAloudPlayCore
        // reads these fields later through startRecordCountDown.
        mRecordSeconds = seconds(entity.answerTime);
        mRecordConsumer = ControllerReadAloud19Consumer.lambdaFactory$(this, entity, itemView);
        mRecordLogConsumer = ControllerReadAloud27Consumer.lambdaFactory$(this);
        readAloudPlayCore(steps, entity);
        steps.add(() -> countDown(NEXT_ITEM_SECONDS, ControllerReadAloud24Consumer.lambdaFactory$(this, entity)));
        // nextItem ends this item's queue; it does not call nextStep.
        steps.add(this::nextItem);
        startSteps(steps);
    }

    /**
     * 准备时间
     */
    static void _lambda$controllerReadAloud$16(TestPaperActivity activity, TestPaperEntity entity, View view, Integer second) {
        activity.prepareTick(view, entity, second);
    }

    /**
     * 录音开始：高亮朗读的文字
     */
    static void _lambda$null$17(TestPaperActivity activity, View view, List textViews) {
        // Each entry is cast to TextView; the list comes from getReadAloudViews, which only adds
        // TextViews.
        for (Object textView : textViews) {
            activity.setHighlight((TextView) textView, true);
        }
    }

    /**
     * 录音结束：恢复文字颜色
     */
    static void _lambda$null$18(TestPaperActivity activity, View view, List textViews) {
        for (Object textView : textViews) {
            activity.setHighlight((TextView) textView, false);
        }
    }

    /**
     * 录音时间
     */
    static void _lambda$controllerReadAloud$19(TestPaperActivity activity, TestPaperEntity entity, View view, Integer second) {
        // The highlight is posted on the first tick only; the views are looked up again at the
        // start and at the end.
        if (second == activity.mCountDownTotal) {
            activity.runOnUiThread(NullStep17Runnable.lambdaFactory$(activity, view, getReadAloudViews(view, entity)));
        }
        activity.recordTick(second);
        if (second == 0) {
            // Both actions are posted to the main thread in this order, so the colour is restored
            // before the stop-record step runs.
            activity.runOnUiThread(NullStep18Runnable.lambdaFactory$(activity, view, getReadAloudViews(view, entity)));
            activity.nextStep();
        }
    }

    /**
     * 再次播放前：显示要听的题目
     */
    static void _lambda$null$20(TestPaperActivity activity, View view, TestPaperEntity entity) {
        activity.setHighlight(findEntityTextView(view, entity), true);
    }

    /**
     * 清除提示
     */
    static void _lambda$null$21(TestPaperActivity activity) {
        // Clears the replay countdown text before the audio plays again.
        activity.mTapTitleView.setText("");
    }

    /**
     * 再次播放，播完下一步
     */
    static void _lambda$null$22(TestPaperActivity activity, String path) {
        // The completion is set before playback starts, so the end of this replay advances the
        // queue.
        activity.mOnAudioComplete = activity::nextStep;
        activity.playAudioFile(path);
    }

    /**
     * 两遍原音之间的间隔
     */
    static void _lambda$controllerReadAloud$23(TestPaperActivity activity, View view, TestPaperEntity entity, Integer second) {
        if (second == activity.mCountDownTotal) {
            activity.runOnUiThread(ShowEntityRunnable.create(activity, view, entity));
        }
        activity.replayTick(second);
        // This countdown never calls nextStep itself; the queue moves on only when the replayed
        // audio completes.
        if (second == 0) {
            activity.runOnUiThread(NullStep21Runnable.lambdaFactory$(activity));
            activity.runOnUiThread(NullStep22Runnable.lambdaFactory$(activity, getPath(activity.getAudioFile(entity))));
        }
    }

    /**
     * 进入下一题前的倒计时
     */
    static void _lambda$controllerReadAloud$24(TestPaperActivity activity, TestPaperEntity entity, Integer second) {
        activity.nextItemTick(second);
        // The countdown ends the item's steps with nextStep, which reaches the nextItem step
        // queued after it.
        if (second == 0) {
            activity.nextStep();
        }
    }

    /**
     * 准备开始：显示当前题目并高亮“注”
     */
    static void _lambda$null$25(TestPaperActivity activity, View view, TestPaperEntity entity) {
        activity.keyDisplayTitle(view, entity, activity.mCurrentPos);
        // promptChilds must not be empty here, or get(0) throws.
        activity.setHighlight(findEntityTextView(view, entity.promptChilds.get(0)), true);
    }

    /**
     * 有“注”的准备时间
     */
    static void _lambda$controllerReadAloud$26(TestPaperActivity activity, View view, TestPaperEntity entity, Integer second) {
        // The start-of-preparation display is posted once, on the first tick.
        if (second == activity.mCountDownTotal) {
            activity.runOnUiThread(ApplyEntityRunnable.create(activity, view, entity));
        }
        activity.setTapTitleView("准备时间 ", second, " 秒");
        if (second == 0) {
            activity.nextStep();
        }
    }

    /**
     * 录音计时日志
     */
    static void _lambda$controllerReadAloud$27(TestPaperActivity activity, Integer second) {
        LogUtils.debug(TAG, "readAloud " + activity.mCurrentPos + " record: " + second);
    }

    /**
     * 朗读的录音评测（en.pred.score）：开始提示音、开始录音和倒计时、结束录音、结束提示音、等评分、记下分数
     */
    private void readAloudPlayCore(List<Runnable> steps, TestPaperEntity entity) {
        steps.add(ReadAloudPlayCore28Runnable.lambdaFactory$(this));
        steps.add(ReadAloudPlayCore29Runnable.lambdaFactory$(this, entity));
        steps.add(ReadAloudPlayCore30Runnable.lambdaFactory$(this));
        steps.add(ReadAloudPlayCore31Runnable.lambdaFactory$(this));
        steps.add(ReadAloudPlayCore32Runnable.lambdaFactory$(this));
        steps.add(ReadAloudPlayCore33Runnable.lambdaFactory$(this));
    }

    static void _lambda$readAloudPlayCore$28(TestPaperActivity activity) {
        // The start beep; playBeep advances when the beep ends, or at once when it was not
        // downloaded.
        activity.playBeep(TPUrlsUtils.RECORD_URL_START);
    }

    static void _lambda$readAloudPlayCore$29(TestPaperActivity activity, TestPaperEntity entity) {
        // The engine starts before the countdown; the countdown's 0 tick is what moves on to the
        // stop step.
        activity.beginRecord(entity, SSoundUtils.ssoundEnPredScore(activity.mPaperId, entity, activity.mPublishEntity));
        activity.startRecordCountDown();
    }

    static void _lambda$readAloudPlayCore$30(TestPaperActivity activity) {
        // Advances right after stopping; the score arrives later through onResult and onEnd.
        activity.mEngineManager.stopRecord();
        activity.nextStep();
    }

    static void _lambda$readAloudPlayCore$31(TestPaperActivity activity) {
        activity.playBeep(TPUrlsUtils.RECORD_URL_STOP);
    }

    static void _lambda$readAloudPlayCore$32(TestPaperActivity activity) {
        // Does not advance by itself; the queue resumes from onEvaluateEnd once onEnd reports code
        // 0.
        activity.waitEvaluateEnd();
    }

    static void _lambda$readAloudPlayCore$33(TestPaperActivity activity) {
        // Saves the score, hides the progress bar, and moves on to the next-item countdown.
        activity.saveEvaluateResult();
        activity.playRecordPlayView(-1);
        activity.nextStep();
    }

    //******************************* 161/171/174 的说明 ************************

    /**
     * 播放大题、大题说明和第二段说明的音频，播放时高亮说明
     */
    private void playDescribeNew(TextView titleView, TextView contentView, TestPaperEntity entity) {
        // Runs as a step and puts five steps at the front of the queue, ahead of the item's other
        // steps; the audio files are looked up now, when this step runs.
        insertSteps(PlayDescribeNew34Runnable.lambdaFactory$(this, titleView, contentView),
                PlayDescribeNew35Runnable.lambdaFactory$(this, getAudioFile(entity.bigQuestion)),
                PlayDescribeNew36Runnable.lambdaFactory$(this, getAudioFile(entity.bigQuestionDes)),
                PlayDescribeNew37Runnable.lambdaFactory$(this, getAudioFile(entity.bigQuestionDes2)),
                PlayDescribeNew38Runnable.lambdaFactory$(this, titleView, contentView));
        // Starts the first inserted step, since this step itself never advances otherwise.
        nextStep();
    }

    static void _lambda$playDescribeNew$34(TestPaperActivity activity, TextView titleView, TextView contentView) {
        activity.setHighlight(titleView, true);
        activity.setHighlight(contentView, true);
        // The highlight step advances at once, without waiting for anything.
        activity.nextStep();
    }

    /**
     * 大题的音频
     */
    static void _lambda$playDescribeNew$35(TestPaperActivity activity, FileDownloadEntity file) {
        // Missing audio makes this step advance at once.
        activity.playStepAudio(file);
    }

    /**
     * 大题说明的音频
     */
    static void _lambda$playDescribeNew$36(TestPaperActivity activity, FileDownloadEntity file) {
        activity.playStepAudio(file);
    }

    /**
     * 第二段说明的音频
     */
    static void _lambda$playDescribeNew$37(TestPaperActivity activity, FileDownloadEntity file) {
        activity.playStepAudio(file);
    }

    static void _lambda$playDescribeNew$38(TestPaperActivity activity, TextView titleView, TextView contentView) {
        activity.setHighlight(titleView, false);
        activity.setHighlight(contentView, false);
        activity.nextStep();
    }

    private void addDescribeNewSteps(List<Runnable> steps, View itemView, TestPaperEntity entity) {
        // The views are found when the list is built; the audio steps are inserted only when this
        // step runs.
        TextView titleView = getDescribeView(itemView, R.id.paper_title);
        TextView contentView = getDescribeView(itemView, R.id.paper_content);
        steps.add(() -> playDescribeNew(titleView, contentView, entity));
    }

    //******************************* 161 情景问答 ************************

    /**
     * 情景问答（en.pqan.score）：说明（第一题）、准备时间、听问题 playnumber 遍、录音评测、进入下一题
     */
    private void controllerScene(TestPaperEntity entity, View itemView) {
        List<Runnable> steps = new ArrayList<>();
        if (entity.isPlayer) {
            addDescribeNewSteps(steps, itemView, entity);
        }
        steps.add(() -> countDown(seconds(entity.waitTime), ControllerScene39Consumer.lambdaFactory$(this, entity, itemView)));
        // Each extra hearing is one countdown step whose 0 tick replays the question; the end of
        // that audio advances, e.g. playnumber 2 queues play and one countdown.
        if (getAudioFile(entity) != null) {
            steps.add(() -> playStepAudio(entity));
            for (int i = 1; i < entity.playnumber; i++) {
                steps.add(() -> countDown(seconds(entity.playtime), ControllerScene45Consumer.lambdaFactory$(this, itemView, entity)));
            }
        }
        // No audio file is passed, so only the start beep plays before the recording.
        steps.add(() -> startEvaluating(itemView, entity,
                SSoundUtils.ssoundEnPqanScore(mPaperId, entity, mPublishEntity), null,
                ControllerScene42Consumer.lambdaFactory$(this, entity, itemView),
                ControllerScene52Consumer.lambdaFactory$(this)));
        // No nextItem step is queued after this countdown; its final tick posts the remaining work
        // itself.
        steps.add(() -> countDown(NEXT_ITEM_SECONDS, ControllerScene51Consumer.lambdaFactory$(this, entity)));
        startSteps(steps);
    }

    /**
     * 准备时间
     */
    static void _lambda$controllerScene$39(TestPaperActivity activity, TestPaperEntity entity, View view, Integer second) {
        activity.prepareTick(view, entity, second);
    }

    /**
     * 录音开始：高亮第 position 题
     */
    static void _lambda$null$40(TestPaperActivity activity, View view, int position, int count) {
        // Highlights the item at the position captured by the tick, not the entity passed to the
        // handler.
        activity.setHighlight(findEntityTextView(view, activity.mFinalTestPaperL.get(position)), true);
    }

    /**
     * 录音结束：更新题数
     */
    static void _lambda$null$41(TestPaperActivity activity, View view, int position, int count) {
        // Writes the count as position plus 1 over the total, e.g. 3/10 for index 2.
        activity.mItemCountView.setText((position + 1) + "/" + count);
    }

    /**
     * 录音时间
     */
    static void _lambda$controllerScene$42(TestPaperActivity activity, TestPaperEntity entity, View view, Integer second) {
        // Position and count are read on each tick and passed to the posted work.
        int position = activity.mCurrentPos;
        int count = activity.mFinalTestPaperL.size();
        // The highlight is posted on the first tick only.
        if (second == activity.mCountDownTotal) {
            activity.runOnUiThread(ChangeItemRunnable.create(activity, view, position, count));
        }
        activity.recordTick(second);
        if (second == 0) {
            activity.runOnUiThread(ChangeItemCountRunnable.create(activity, view, position, count));
            activity.nextStep();
        }
    }

    /**
     * 再次播放前：显示问题
     */
    static void _lambda$null$43(TestPaperActivity activity, View view, TestPaperEntity entity) {
        activity.setHighlight(findEntityTextView(view, entity), true);
    }

    /**
     * 再次播放问题，播完下一步
     */
    static void _lambda$null$44(TestPaperActivity activity, String path) {
        activity.mOnAudioComplete = activity::nextStep;
        activity.playAudioFile(path);
    }

    /**
     * 两遍问题之间的间隔
     */
    static void _lambda$controllerScene$45(TestPaperActivity activity, View view, TestPaperEntity entity, Integer second) {
        if (second == activity.mCountDownTotal) {
            activity.runOnUiThread(ShowViewRunnable.create(activity, view, entity));
        }
        activity.replayTick(second);
        if (second == 0) {
            activity.runOnUiThread(ShowPathRunnable.create(activity, getPath(activity.getAudioFile(entity))));
        }
    }

    /**
     * 没有评测结果（跳过或失败）的题也记入答案
     */
    static void _lambda$null$46(TestPaperActivity activity, TestPaperEntity entity) {
        // A bare id and category entry is added only when nothing was saved, so an existing score
        // is never replaced and the item still appears in the submission.
        if (!activity.mAnswers.containsKey(entity.id)) {
            JSONObject answer = new JSONObject();
            try {
                answer.put("id", entity.id);
                answer.put("category", entity.category);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.mAnswers.put(entity.id, answer);
        }
    }

    /**
     * 清除评测状态
     */
    static void _lambda$null$47(TestPaperActivity activity) {
        // Clears every evaluation field, so no state is carried over to the next item.
        activity.mEvaluatingView = null;
        activity.mEvaluatingEntity = null;
        activity.mEvaluateRequest = null;
        activity.mEvaluateResult = null;
        activity.mEvaluateEnded = false;
    }

    /**
     * 清除高亮的题目
     */
    static void _lambda$null$48(TestPaperActivity activity) {
        // Nulled after clearing, so a later highlight does not try to reset this view again.
        activity.setHighlight(activity.mKeyTextView, false);
        activity.mKeyTextView = null;
    }

    /**
     * 清除提示和录音进度
     */
    static void _lambda$null$49(TestPaperActivity activity) {
        activity.mTapTitleView.setText("");
        // -1 hides the record progress bar.
        activity.playRecordPlayView(-1);
    }

    /**
     * 进入下一题
     */
    static void _lambda$null$50(TestPaperActivity activity) {
        activity.nextItem();
    }

    /**
     * 进入下一题前的倒计时
     */
    static void _lambda$controllerScene$51(TestPaperActivity activity, TestPaperEntity entity, Integer second) {
        activity.nextItemTick(second);
        if (second == 0) {
            // These five actions are posted to the main thread in this order and run there in the
            // same order.
            activity.runOnUiThread(UpdateEntityRunnable.create(activity, entity));
            activity.runOnUiThread(ResetStateRunnable.create(activity));
            activity.runOnUiThread(ClearSelectionRunnable.create(activity));
            activity.runOnUiThread(RefreshPageRunnable.create(activity));
            activity.runOnUiThread(NotifyChangeRunnable.create(activity));
        }
    }

    /**
     * 录音计时日志
     */
    static void _lambda$controllerScene$52(TestPaperActivity activity, Integer second) {
        LogUtils.debug(TAG, "scene " + activity.mCurrentPos + " record: " + second);
    }

    //******************************* 162 口头表达 ************************

    /**
     * 口头表达（en.pict.score）：说明、准备时间、原音 playnumber 遍、录音评测（oralPlayCore）、进入下一题
     */
    private void controllerOral(TestPaperEntity entity, View itemView) {
        List<Runnable> steps = new ArrayList<>();
        if (entity.isPlayer) {
            addDescribeSteps(steps, itemView, entity.description);
        }
        // The preparation countdown shows and highlights the item on its first tick and moves on
        // at 0.
        steps.add(() -> countDown(seconds(entity.waitTime), ControllerOralConsumer53.lambdaFactory$(this, entity, itemView)));
        // Unlike 160 and 161, each extra hearing is a countdown step followed by a separate play
        // step, and the countdown only advances, e.g. playnumber 2 queues play, countdown, play.
        if (getAudioFile(entity) != null) {
            steps.add(() -> playStepAudio(entity));
            for (int i = 1; i < entity.playnumber; i++) {
                steps.add(() -> countDown(seconds(entity.playtime), ControllerOralConsumer57.lambdaFactory$(this, entity)));
                steps.add(() -> playStepAudio(entity));
            }
        }
        // Set before the steps run and read later by the record step that oralPlayCore adds, so
        // nothing may change them in between.
        mRecordSeconds = seconds(entity.answerTime);
        mRecordConsumer = ControllerOralConsumer56.lambdaFactory$(this, entity, itemView);
        mRecordLogConsumer = ControllerOralConsumer59.lambdaFactory$(this);
        oralPlayCore(steps, entity);
        steps.add(() -> countDown(NEXT_ITEM_SECONDS, ControllerOralConsumer58.lambdaFactory$(this, entity)));
        steps.add(this::nextItem);
        startSteps(steps);
    }

    /**
     * 准备时间
     */
    static void _lambda$controllerOral$53(TestPaperActivity activity, TestPaperEntity entity, View view, Integer second) {
        activity.prepareTick(view, entity, second);
    }

    /**
     * 录音开始：高亮“注”和内容
     */
    static void _lambda$null$54(TestPaperActivity activity, View view, List textViews) {
        for (Object textView : textViews) {
            activity.setHighlight((TextView) textView, true);
        }
    }

    /**
     * 录音结束：恢复文字颜色
     */
    static void _lambda$null$55(TestPaperActivity activity, View view, List textViews) {
        for (Object textView : textViews) {
            activity.setHighlight((TextView) textView, false);
        }
    }

    /**
     * 录音时间
     */
    static void _lambda$controllerOral$56(TestPaperActivity activity, TestPaperEntity entity, View view, Integer second) {
        if (second == activity.mCountDownTotal) {
            // Uses the same lookup as reading aloud: the first prompt and the item text.
            activity.runOnUiThread(UpdateListViewRunnable.create(activity, view, getReadAloudViews(view, entity)));
        }
        activity.recordTick(second);
        if (second == 0) {
            // Both actions are posted to the main thread in order, so the colour is restored
            // before the stop step runs.
            activity.runOnUiThread(RefreshListViewRunnable.create(activity, view, getReadAloudViews(view, entity)));
            activity.nextStep();
        }
    }

    /**
     * 两遍原音之间的间隔
     */
    static void _lambda$controllerOral$57(TestPaperActivity activity, TestPaperEntity entity, Integer second) {
        activity.replayTick(second);
        if (second == 0) {
            // Unlike the 160 replay countdown, this one advances to a separate play step.
            activity.nextStep();
        }
    }

    /**
     * 进入下一题前的倒计时
     */
    static void _lambda$controllerOral$58(TestPaperActivity activity, TestPaperEntity entity, Integer second) {
        activity.nextItemTick(second);
        if (second == 0) {
            activity.nextStep();
        }
    }

    /**
     * 录音计时日志
     */
    static void _lambda$controllerOral$59(TestPaperActivity activity, Integer second) {
        LogUtils.debug(TAG, "oral " + activity.mCurrentPos + " record: " + second);
    }

    /**
     * 口头表达的录音评测（en.pict.score）：开始提示音、开始录音和倒计时、结束录音、结束提示音、等评分、记下分数
     */
    private void oralPlayCore(List<Runnable> steps, TestPaperEntity entity) {
        steps.add(OralPlayCoreRunnable60.lambdaFactory$(this));
        steps.add(OralPlayCoreRunnable61.lambdaFactory$(this, entity));
        steps.add(OralPlayCoreRunnable62.lambdaFactory$(this));
        steps.add(OralPlayCoreRunnable63.lambdaFactory$(this));
        steps.add(OralPlayCoreRunnable64.lambdaFactory$(this));
        steps.add(OralPlayCoreRunnable65.lambdaFactory$(this));
    }

    static void _lambda$oralPlayCore$60(TestPaperActivity activity) {
        activity.playBeep(TPUrlsUtils.RECORD_URL_START);
    }

    static void _lambda$oralPlayCore$61(TestPaperActivity activity, TestPaperEntity entity) {
        // Same order as reading aloud, but the request comes from ssoundEnPictScore.
        activity.beginRecord(entity, SSoundUtils.ssoundEnPictScore(activity.mPaperId, entity, activity.mPublishEntity));
        activity.startRecordCountDown();
    }

    static void _lambda$oralPlayCore$62(TestPaperActivity activity) {
        // Advances right after stopping; the score arrives later through onEnd and onResult.
        activity.mEngineManager.stopRecord();
        activity.nextStep();
    }

    static void _lambda$oralPlayCore$63(TestPaperActivity activity) {
        activity.playBeep(TPUrlsUtils.RECORD_URL_STOP);
    }

    static void _lambda$oralPlayCore$64(TestPaperActivity activity) {
        // Waits for onEnd; the queue resumes only from onEvaluateEnd.
        activity.waitEvaluateEnd();
    }

    static void _lambda$oralPlayCore$65(TestPaperActivity activity) {
        // Saves the score and hides the progress bar before the next-item countdown starts.
        activity.saveEvaluateResult();
        activity.playRecordPlayView(-1);
        activity.nextStep();
    }

    //******************************* 提示、录音进度、说明 ************************

    /**
     * 顶部提示，例如“准备时间 10 秒”
     */
    private void setTapTitleView(String first, int number, String second) {
        // Posted because countdown ticks call this from the timer thread.
        runOnUiThread(SetTapTitleRunnable66.lambdaFactory$(this, first, number, second));
    }

    static void _lambda$setTapTitleView$66(TestPaperActivity activity, String first, int number, String second) {
        // The three parts are joined directly, e.g. the recording prefix, 5 and the seconds
        // suffix.
        activity.mTapTitleView.setText(first + number + second);
    }

    /**
     * 录音进度：0 到 1，小于 0 时隐藏
     */
    private void playRecordPlayView(double progress) {
        runOnUiThread(PlayRecordPlayRunnable67.lambdaFactory$(this, progress));
    }

    static void _lambda$playRecordPlayView$67(TestPaperActivity activity, double progress) {
        // A negative value hides the bar; otherwise it is scaled by 100, e.g. 0.25 sets the
        // progress to 25.
        if (progress < 0) {
            activity.mRecordProgressView.setVisibility(View.INVISIBLE);
        } else {
            activity.mRecordProgressView.setVisibility(View.VISIBLE);
            activity.mRecordProgressView.setProgress((int) (progress * 100));
        }
    }

    /**
     * 作为一步播放说明的音频，有说明文字时播放中高亮；没有音频时直接下一步
     */
    private void playDescribeUI(TextView titleView, TextView contentView, FileDownloadEntity file) {
        // Without a file the step advances at once and nothing is highlighted.
        if (file == null) {
            nextStep();
            return;
        }
        // The completion is set before playback is posted, so the end of the audio restores the
        // colours and advances.
        mOnAudioComplete = PlayDescribeUiRunnable70.lambdaFactory$(this, titleView, contentView);
        // Highlights only when both views exist; otherwise the audio plays without highlighting.
        if (titleView != null && contentView != null) {
            runOnUiThread(PlayDescribeUiRunnable68.lambdaFactory$(this, titleView, contentView, file));
        } else {
            runOnUiThread(PlayDescribeUiRunnable69.lambdaFactory$(this, file));
        }
    }

    static void _lambda$playDescribeUI$68(TestPaperActivity activity, TextView titleView, TextView contentView, FileDownloadEntity file) {
        activity.setHighlight(titleView, true);
        activity.setHighlight(contentView, true);
        activity.playAudioFile(file.filePath);
    }

    static void _lambda$playDescribeUI$69(TestPaperActivity activity, FileDownloadEntity file) {
        activity.playAudioFile(file.filePath);
    }

    static void _lambda$playDescribeUI$70(TestPaperActivity activity, TextView titleView, TextView contentView) {
        activity.setHighlight(titleView, false);
        activity.setHighlight(contentView, false);
        activity.nextStep();
    }

    //******************************* 171 对话 ************************

    /**
     * 对话（en.pche.score）：说明（第一题）、对话录音 playnumber 遍，然后每个问题：准备时间、听问题后录音评测
     */
    private void controller171(TestPaperEntity entity, View itemView) {
        List<Runnable> steps = new ArrayList<>();
        if (entity.isPlayer) {
            addDescribeNewSteps(steps, itemView, entity);
        }
        // The dialogue recording is queued playTimes times in a row with no pause between plays;
        // playnumber 0 still plays it once.
        TestPaperEntity dialogue = entity.dialogueFor171;
        if (dialogue != null) {
            for (int i = 0; i < playTimes(dialogue); i++) {
                steps.add(() -> playStepAudio(dialogue));
            }
        }
        if (entity.questionFor171 != null) {
            // Each question adds a preparation step and an evaluation step; the evaluation inserts
            // its own steps at the front when it runs, so a question is recorded, scored and saved
            // before the next one's preparation.
            for (TestPaperEntity question : entity.questionFor171) {
                steps.add(() -> countDown(seconds(question.waitTime), Controller171Consumer71.lambdaFactory$(this, question, itemView)));
                // The question's own audio plays before the start beep.
                steps.add(() -> startEvaluating(itemView, question,
                        SSoundUtils.ssoundEnPcheScore(mPaperId, question, mPublishEntity), getAudioFile(question),
                        Controller171Consumer74.lambdaFactory$(this, itemView, question),
                        Controller171Consumer75.lambdaFactory$()));
            }
        }
        // nextItem runs only after the last question's inserted steps have finished.
        steps.add(this::nextItem);
        startSteps(steps);
    }

    /**
     * 准备时间
     */
    static void _lambda$controller171$71(TestPaperActivity activity, TestPaperEntity entity, View view, Integer second) {
        activity.prepareTick(view, entity, second);
    }

    /**
     * 录音开始：显示录音进度
     */
    static void _lambda$null$72(TestPaperActivity activity) {
        // 0 shows the progress bar, empty at the start of the recording.
        activity.playRecordPlayView(0);
    }

    /**
     * 录音结束：隐藏录音进度
     */
    static void _lambda$null$73(TestPaperActivity activity) {
        activity.playRecordPlayView(-1);
    }

    /**
     * 录音时间
     */
    static void _lambda$controller171$74(TestPaperActivity activity, View view, TestPaperEntity entity, Integer second) {
        // Shows the progress bar on the first tick and hides it on the last; the rest of the tick
        // is recordTick.
        if (second == activity.mCountDownTotal) {
            activity.runOnUiThread(HandleNullTaskRunnable.create(activity));
        }
        activity.recordTick(second);
        if (second == 0) {
            activity.runOnUiThread(HandleNullStateRunnable.create(activity));
            // Advances to the stop-record step that startEvaluating inserted.
            activity.nextStep();
        }
    }

    /**
     * 录音计时日志
     */
    static void _lambda$controller171$75(Integer second) {
        LogUtils.debug(TAG, "171 record: " + second);
    }

    //******************************* 174 人机长录音 ************************

    /**
     * 人机长录音（en.retell.score）：说明（第一页）、第一页的原文录音 playnumber 遍、准备时间、听习题后录音评测
     */
    private void controller174(TestPaperEntity entity, View itemView) {
        List<Runnable> steps = new ArrayList<>();
        if (entity.isPlayer) {
            addDescribeNewSteps(steps, itemView, entity);
        }
        TestPaperEntity original = entity.originalFor174;
        // The original audio plays only on the first page (pageFlag 0 or less), e.g. a page with
        // pageFlag 1 goes straight to preparation.
        if (entity.pageFlag <= 0 && original != null) {
            for (int i = 0; i < playTimes(original); i++) {
                steps.add(() -> playStepAudio(original));
            }
        }
        // Falls back to the item itself when it has no separate question entity.
        TestPaperEntity question = entity.questionFor174 != null ? entity.questionFor174 : entity;
        steps.add(() -> countDown(seconds(question.waitTime), Controller174Consumer76.lambdaFactory$(this, question, itemView)));
        steps.add(() -> startEvaluating(itemView, question,
                SSoundUtils.ssoundEeRetellScore(mPaperId, question, mPublishEntity), getAudioFile(question),
                Controller174Consumer78.lambdaFactory$(this, question, itemView),
                Controller174Consumer79.lambdaFactory$()));
        // Reached only after the inserted record, score and save steps have run.
        steps.add(this::nextItem);
        startSteps(steps);
    }

    /**
     * 准备时间
     */
    static void _lambda$controller174$76(TestPaperActivity activity, TestPaperEntity entity, View view, Integer second) {
        activity.prepareTick(view, entity, second);
    }

    /**
     * 录音结束：隐藏录音进度
     */
    static void _lambda$null$77(TestPaperActivity activity) {
        activity.playRecordPlayView(-1);
    }

    /**
     * 录音时间
     */
    static void _lambda$controller174$78(TestPaperActivity activity, TestPaperEntity entity, View view, Integer second) {
        activity.recordTick(second);
        // At 0 the progress bar is hidden and the queue moves on to stopping the recording.
        if (second == 0) {
            activity.runOnUiThread(HandleNullResultRunnable.create(activity));
            activity.nextStep();
        }
    }

    /**
     * 录音计时日志
     */
    static void _lambda$controller174$79(Integer second) {
        LogUtils.debug(TAG, "174 record: " + second);
    }

    //******************************* 对话框 ************************

    private void closeTPActivityDialog() {
        // Leaving only finishes the activity; nothing is submitted.
        new AlertDialog.Builder(this)
                .setMessage("考试还没有结束，确定退出吗？")
                .setPositiveButton("退出", CloseDialogClickListener80.lambdaFactory$(this))
                .setNegativeButton("继续考试", CloseDialogClickListener81.lambdaFactory$())
                .show();
    }

    static void _lambda$closeTPActivityDialog$80(TestPaperActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    static void _lambda$closeTPActivityDialog$81(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void fileDownloadFailDialog() {
        // Not cancelable, so the user has to choose retry or exit.
        new AlertDialog.Builder(this)
                .setMessage("音频下载失败，请检查网络后重试")
                .setCancelable(false)
                .setPositiveButton("重试", FileDownloadFailClickListener82.lambdaFactory$(this))
                .setNegativeButton("退出", FileDownloadFailClickListener83.lambdaFactory$(this))
                .show();
    }

    /**
     * 重新下载当前题目
     */
    static void _lambda$fileDownloadFailDialog$82(TestPaperActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Reruns showCurrentItem for the same mCurrentPos, which stops leftovers and downloads the
        // item again.
        activity.showCurrentItem();
    }

    static void _lambda$fileDownloadFailDialog$83(TestPaperActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    /**
     * 全部题目做完：提交，或退出（本次考试留在未完成）
     */
    private void testPaperCompleteDialog() {
        // Not cancelable; the only ways out are submitting or leaving.
        new AlertDialog.Builder(this)
                .setTitle("考试结束")
                .setMessage("已完成全部题目，是否提交试卷？")
                .setCancelable(false)
                .setPositiveButton("提交", TestPaperCompleteClickListener84.lambdaFactory$(this))
                .setNegativeButton("退出", TestPaperCompleteClickListener85.lambdaFactory$(this))
                .show();
    }

    static void _lambda$testPaperCompleteDialog$84(TestPaperActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.submitTPinfo();
    }

    static void _lambda$testPaperCompleteDialog$85(TestPaperActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Leaving here does not send mAnswers.
        activity.finish();
    }

    /**
     * 提交选择题的答案和口语题的评测分数
     */
    private void submitTPinfo() {
        DialogUtils.showLoadingDialog(this, "提交试卷...");
        JSONArray answers = new JSONArray();
        // Answers go out in the order they were first saved; LinkedHashMap keeps a replaced item
        // in its original place.
        for (JSONObject answer : mAnswers.values()) {
            answers.put(answer);
        }
        Map<String, String> map = getPaperParams();
        // The task id from the start request links this submission to the current sitting.
        map.put("task_id", mPublishEntity.taskId);
        map.put("answers", answers.toString());

        RetrofitRequestManager<Object> request = new RetrofitRequestManager<>(this);
        request.setSourceObservable(RetrofitRequestManager.post(getUrl(PATH_PAPER_SUBMIT), map));
        request.setObserverCallback(new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                DialogUtils.closeLoadingDialog();
                ToastUtils.showShort(TestPaperActivity.this, "提交成功");
                // Posts the records-changed event before finishing, so a records list can refresh.
                EventBusManager.getInstance().post(new EventBusManager.MessageEvent(EVENT_RECORDS_CHANGED));
                finish();
            }

            @Override
            public void onFailure(String code, String message, boolean isHttpError) {
                DialogUtils.closeLoadingDialog();
                // mAnswers is kept, so submitting again sends the same answers.
                submitTPinfoFailureDialog(message);
            }
        });
        request.subscribe();
    }

    private void submitTPinfoFailureDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("试卷提交失败")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("重新提交", SubmitFailureClickListener86.lambdaFactory$(this))
                .setNegativeButton("退出", SubmitTpInfoFailureDialogListener.create(this))
                .show();
    }

    static void _lambda$submitTPinfoFailureDialog$86(TestPaperActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Resubmits everything, building the JSON array again from mAnswers.
        activity.submitTPinfo();
    }

    static void _lambda$submitTPinfoFailureDialog$87(TestPaperActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    /**
     * 评测失败：跳过这道题，或重做这道题
     */
    private void ssoundFailureDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("评分失败")
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("跳过", SoundFailureDialogListener.create(this))
                .setPositiveButton("重试", SoundFailureDialogRetryListener.create(this))
                .show();
    }

    static void _lambda$ssoundFailureDialog$88(TestPaperActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Skips to the next item; the failed item may have no saved score.
        activity.nextItem();
    }

    static void _lambda$ssoundFailureDialog$89(TestPaperActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Retry redoes the whole item from its download, not just the recording.
        activity.showCurrentItem();
    }

    //******************************* 评测回调 ************************

    @Override
    public void onEnd(int code, String message) {
        // Handled on the main thread, so the flags and the queue are only touched there.
        runOnUiThread(OnEndRunnable.create(this, code, message));
    }

    /**
     * 评测结束：录音已结束时继续（或提示失败）；录音中失败时马上提示
     */
    static void _lambda$onEnd$90(TestPaperActivity activity, int code, String message) {
        // The outcome is stored first, so waitEvaluateEnd can use it if the stop steps have not
        // reached it yet.
        activity.mEvaluateEnded = true;
        activity.mEvaluateEndCode = code;
        activity.mEvaluateEndMessage = message;
        if (activity.mWaitEvaluateEnd) {
            activity.onEvaluateEnd();
        } else if (code != 0) {
            activity.stopCurrentItem();
            activity.ssoundFailureDialog(message);
        }
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        // Stored before posting, so the result is in place when the save step reads it.
        mEvaluateResult = jsonObject;
        runOnUiThread(OnResultRunnable.create());
    }

    /**
     * 有结果了，关闭“评分中”
     */
    static void _lambda$onResult$91() {
        DialogUtils.closeLoadingDialog();
    }

    //******************************* 当前题目、播放、录音评测 ************************

    /**
     * 显示当前题目：题数，高亮题目文字
     */
    private void keyDisplayTitle(View view, TestPaperEntity entity, int position) {
        runOnUiThread(KeyDisplayTitleRunnable.create(this, view, entity, position));
    }

    static void _lambda$keyDisplayTitle$92(TestPaperActivity activity, View view, TestPaperEntity entity, int position) {
        activity.mItemCountView.setText((position + 1) + "/" + activity.mFinalTestPaperL.size());
        // Only one item text stays highlighted: the previous one is reset before the new one is
        // found and coloured.
        activity.setHighlight(activity.mKeyTextView, false);
        activity.mKeyTextView = findEntityTextView(view, entity);
        activity.setHighlight(activity.mKeyTextView, true);
    }

    private void playAudioFile(String path) {
        runOnUiThread(PlayAudioFileRunnable.create(this, path));
    }

    static void _lambda$playAudioFile$93(TestPaperActivity activity, String path) {
        // Playback is always started from the main thread.
        activity.mAudioRecorder.onPlay(true, path);
    }

    /**
     * 录音评测（插在剩下的步骤前面）：播放题目音频和开始提示音、录音（倒计时 answerTime 秒，每秒回调 recordConsumer）、
     * 结束录音和结束提示音、等评分、记下分数
     *
     * @param audioFile 录音前播放的题目音频，可为 null
     */
    private void startEvaluating(View view, TestPaperEntity entity, JSONObject request, FileDownloadEntity audioFile,
                                 Consumer recordConsumer, Consumer recordLogConsumer) {
        // Stored in fields because the record step runs only after the prompt audio and beep have
        // finished.
        mEvaluatingView = view;
        mEvaluateRequest = request;
        // Rounded up by seconds(), e.g. an answerTime of 29.5 gives a 30-second recording
        // countdown.
        mRecordSeconds = seconds(entity.answerTime);
        mRecordConsumer = recordConsumer;
        mRecordLogConsumer = recordLogConsumer;
        // Inserted ahead of the handler's remaining steps and started at once.
        insertSteps(StartEvaluatingRunnable.create(this, getPath(audioFile),
                        getPath(getDownloadFile(TPUrlsUtils.RECORD_URL_START)), entity),
                StartEvaluatingTaskRunnable.create(this),
                StartEvaluatingCleanupRunnable.create(this),
                StartEvaluatingFinishRunnable.create(this),
                StartEvaluatingUpdateRunnable.create(this));
        nextStep();
    }

    /**
     * 依次播放题目音频和开始提示音，播完下一步
     */
    static void _lambda$startEvaluating$94(TestPaperActivity activity, String audioPath, String recordPath, TestPaperEntity entity) {
        // Set here because the record step passes mEvaluatingEntity to beginRecord.
        activity.mEvaluatingEntity = entity;
        ArrayList<String> paths = new ArrayList<>();
        if (!TextUtils.isEmpty(audioPath)) {
            paths.add(audioPath);
        }
        if (!TextUtils.isEmpty(recordPath)) {
            paths.add(recordPath);
        }
        // With neither file available the step advances without playing anything.
        if (paths.isEmpty()) {
            activity.nextStep();
            return;
        }
        // One completion is set for the whole list; the queue advances on the next
        // audioPlayCompelete.
        activity.mOnAudioComplete = activity::nextStep;
        activity.mAudioRecorder.onPlayList(true, paths);
    }

    /**
     * 开始录音和录音倒计时，高亮题目
     */
    static void _lambda$startEvaluating$95(TestPaperActivity activity) {
        // The engine starts, then the highlight is posted, then the countdown runs with the stored
        // settings.
        activity.beginRecord(activity.mEvaluatingEntity, activity.mEvaluateRequest);
        activity.runOnUiThread(StartEvaluatingRefreshRunnable.create(activity, true, activity.mEvaluatingView, activity.mEvaluatingEntity));
        activity.startRecordCountDown();
    }

    /**
     * 结束录音，恢复题目颜色，播放结束提示音
     */
    static void _lambda$startEvaluating$96(TestPaperActivity activity) {
        // Stops the recording, removes the highlight, then plays the stop beep, whose end advances
        // to waiting for the score.
        activity.mEngineManager.stopRecord();
        activity.runOnUiThread(StartEvaluatingRefreshRunnable.create(activity, false, activity.mEvaluatingView, activity.mEvaluatingEntity));
        activity.playBeep(TPUrlsUtils.RECORD_URL_STOP);
    }

    /**
     * 等评分
     */
    static void _lambda$startEvaluating$97(TestPaperActivity activity) {
        activity.waitEvaluateEnd();
    }

    /**
     * 记下分数，隐藏录音进度
     */
    static void _lambda$startEvaluating$98(TestPaperActivity activity) {
        // Saves the score and hides the progress bar before the handler's next step.
        activity.saveEvaluateResult();
        activity.playRecordPlayView(-1);
        activity.nextStep();
    }

    /**
     * 录音中高亮题目文字
     */
    static void _lambda$startEvaluating$99(TestPaperActivity activity, boolean enabled, View view, TestPaperEntity entity) {
        // One body serves both start and end: enabled true highlights the item text and false
        // restores it.
        activity.setHighlight(findEntityTextView(view, entity), enabled);
    }
}
