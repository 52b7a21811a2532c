/*
 * End-to-end and unit tests for taking a mock exam paper. `PAPER` and `SPOKEN` are JSON written
 * with single quotes, swapped to double quotes before parsing. The end-to-end tests register a
 * paper with the backend, walk login, the main grid, the practice list and `AnswerHomeActivity`,
 * then start `TestPaperActivity`. `startExam` installs a `TestScheduler` as RxJava's computation
 * scheduler, so exam countdowns move only when the test advances them. Each `await` round advances
 * three clocks: real time, the scheduler by 1 s and the main looper by 300 ms. `tearDown` undoes
 * the static scheduler hook and the engine end code so neither leaks into the next test. The unit
 * tests parse, flatten, render, score and download the paper's items directly.
 */
package com.ixnevel.mockexam.ui.mockexam.testpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.ui.adapter.BaseAdapter;
import com.galnerex.mrouter.core.NativeConfigs;
import com.ixnevel.corelib.core.AudioStateCallback;
import com.ixnevel.corelib.core.DownLoadeManagerNew;
import com.ixnevel.corelib.entity.FileDownloadEntity;
import com.ixnevel.mockexam.core.IJKAudioRecorder;
import com.ixnevel.mockexam.core.MoldTestSPUtilsManager;
import com.ixnevel.mockexam.core.TPEngineManager;
import com.ixnevel.mockexam.entity.testpager.PublishEntity;
import com.ixnevel.mockexam.entity.testpager.TestPaperEntity;
import com.ixnevel.mockexam.ui.mockexam.AnswerHomeActivity;
import com.ixnevel.mockexam.utils.JsonUtils;
import com.ixnevel.mockexam.utils.SSoundUtils;
import com.ixnevel.mockexam.utils.TPUrlsUtils;
import com.ixnevel.mockexam.widget.ListeningChoiceView;
import com.selmelia.weike.android.HostApplication;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.tabfragment.MainActivity;
import com.selmelia.weike.android.tabfragment.XSYYActivity;
import com.selmelia.weike.android.util.CacheUtils;
import com.xs.SingEngine;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.BackendStandIn;
import standin.BackendStandIn.User;
import standin.MockExamRoutes.Paper;
import standin.PaperRoutes;

/** Jobs J73–J77: taking a test paper (TestPaperActivity) and the parts it is made of. */
@RunWith(RobolectricTestRunner.class)
public class TestPaperJobsTest {

    /** A part with a listening choice (answer B, 5 points) and a read-aloud item (5 points). */
    private static final String PAPER = "{'id':'1','pager':{'id':'1','aname':'听说模考'},'child':[{'id':'2','child':["
            + "{'id':'100','flag':'A','astring':'听对话','child':["
            + "{'id':'101','stitle_type':3,'category':106,'astring':'听对话，选择正确答案。'},"
            + "{'id':'110','category':106,'flag':'1','astring':'What does the man want?','sound_eng':'/audio/q110.wav',"
            + "'wait_time':2,'answer_time':3,'playnumber':1,'answer':'B','score':5,"
            + "'child':[{'id':'111','astring':'Tea'},{'id':'112','astring':'Coffee'}]}]},"
            + "{'id':'200','flag':'B','astring':'朗读','child':["
            + "{'id':'201','stitle_type':3,'category':160,'astring':'请朗读下面的句子。'},"
            + "{'id':'210','stitle_type':5,'category':160,'astring':'Good morning, everyone.',"
            + "'answerStr':'Good morning, everyone.','wait_time':2,'answer_time':3,'score':5}]}]}]}";

    /** A part with a scene question (161), a dialogue with a question (171) and a retelling (174), 5 points each. */
    private static final String SPOKEN = "{'id':'1','pager':{'id':'1','aname':'口语模考'},'child':[{'id':'3','child':["
            + "{'id':'300','flag':'C','astring':'情景问答','child':[{'id':'301','category':161,'child':["
            + "{'id':'302','stitle_type':3,'astring':'请根据情景回答问题。'},"
            + "{'id':'304','stitle_type':5,'category':161,'astring':'What is your name?','sound_eng':'/audio/q304.wav',"
            + "'wait_time':1,'answer_time':2,'score':5,'skey_point':'Tom',"
            + "'answer':[{'text':'My name is Tom.','answer':'0'}]}]}]},"
            + "{'id':'400','flag':'D','astring':'对话','child':["
            + "{'id':'401','stitle_type':3,'category':171,'astring':'听对话，回答问题。'},"
            + "{'id':'410','stitle_type':21,'category':171,'astring':'Tom and Mary','child':["
            + "{'id':'411','stitle_type':6,'sound_eng':'/audio/d411.wav'},"
            + "{'id':'412','stitle_type':5,'category':171,'astring':'Where is Tom?','wait_time':1,'answer_time':2,"
            + "'score':5,"
            + "'answer':[{'text':'He is at home.','answer':'0'},{'text':'home','answer':'1'}]}]}]},"
            + "{'id':'500','flag':'E','astring':'人机长录音','child':["
            + "{'id':'501','stitle_type':3,'category':174,'astring':'听短文，复述。'},"
            + "{'id':'510','category':174,'child':[{'id':'511','stitle_type':3,'astring':'你将听到一段短文。'},"
            + "{'id':'512','stitle_type':2,'astring':'提示：注意时间。'},"
            + "{'id':'513','stitle_type':6,'sound_eng':'/audio/o513.wav'},"
            + "{'id':'514','stitle_type':5,'category':174,'astring':'Retell the story.','wait_time':1,'answer_time':2,"
            + "'score':5,'answer':[{'text':'Tom went home.','answer':'0'}]}]}]}]}]}";

    /**
     * Backend shared with the app. Tests add papers, audio and users to it and read submitted
     * tasks and records back.
     */
    private final BackendStandIn backend = HostApplication.backend();
    /**
     * Drives every RxJava computation timer once `startExam` installs it. `await` advances it one
     * second per round.
     */
    private final TestScheduler scheduler = new TestScheduler();
    private User user;

    @Before
    public void setUp() {
        // Clears cached login state so each test logs in from scratch.
        CacheUtils.clearAll();
        // Stores a known current city before any exam screen reads it.
        MoldTestSPUtilsManager.getInstance(RuntimeEnvironment.getApplication()).writeCurrentCity("", "全国");
        // Granted up front so recording starts without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        user = backend.addUser("lisi", "123456", "李四", 1);
    }

    @After
    public void tearDown() {
        // Removes the global scheduler hook installed by `startExam`.
        RxJavaPlugins.reset();
        // Restores the normal end code 0. The failure codes set in `closeAndSoundFailedDialogs`
        // would otherwise fail later tests' evaluations.
        SingEngine.setTestEndCode(0, "");
    }

    /** J73: choice answered, read-aloud recorded and scored, submitted; the paper shows as completed with its score */
    @Test
    public void studentTakesPaperAndSubmitsIt() throws Exception {
        Paper paper = addPaper();
        putAudio("q110.wav", "startrecord.mp3", "stoprecord.mp3");
        AnswerHomeActivity home = openAnswerHome(paper);
        TestPaperActivity exam = startExam(home);
        // The title shows the paper name only after the paper has loaded.
        await(() -> "听说模考".equals(text(exam, com.ixnevel.mockexam.R.id.title_name)));
        answerChoiceAndReadAloud(exam);
        // `clickDialog` maps "考试结束" to the submit prompt, so this confirms the submission.
        clickDialog("考试结束", DialogInterface.BUTTON_POSITIVE);
        await(exam::isFinishing);

        // The backend stores the submitted answers under task "t1".
        PaperRoutes.Task task = backend.papers.tasks.get("t1");
        assertEquals("B", task.answers.getJSONObject(0).getString("answer"));
        assertEquals("210", task.answers.getJSONObject(1).getString("id"));
        // The read-aloud answer is stored with its engine result: overall 0 and a non-empty
        // `record_id`.
        assertEquals(0, task.answers.getJSONObject(1).getIntValue("overall"));
        assertTrue(task.answers.getJSONObject(1).getString("record_id").length() > 0);
        // The record's score is 5: the choice item answered "B" matches its answer and earns its 5
        // points, plus 0 for the read-aloud item.
        assertEquals("5", backend.mockExam.records.get(0).score);
        TextView score = home.findViewById(com.ixnevel.mockexam.R.id.paper_score);
        // After submission the answer home screen shows the new score.
        await(() -> "我的成绩：5分".equals(score.getText().toString()));
    }

    /** J73/J77 error paths: a failed download and a refused submit show their dialogs, and retrying goes on */
    @Test
    public void failedDownloadAndSubmitOfferRetry() throws Exception {
        Paper paper = addPaper();
        // "q110.wav" is left out, so the choice item's audio cannot be fetched.
        putAudio("startrecord.mp3", "stoprecord.mp3");
        TestPaperActivity exam = startExam(openAnswerHome(paper));
        await(() -> dialog("音频下载失败，请检查网络后重试") != null);
        // No item view with id 110 exists while the download has failed.
        assertNull(exam.findViewById(110));
        putAudio("q110.wav");
        // With the file now present, the positive button retries and the exam goes on.
        clickDialog("音频下载失败，请检查网络后重试", DialogInterface.BUTTON_POSITIVE);
        answerChoiceAndReadAloud(exam);

        String ticket = user.ticket;
        // An invalid ticket makes the backend refuse the submission.
        user.ticket = "expired";
        clickDialog("考试结束", DialogInterface.BUTTON_POSITIVE);
        await(() -> dialog("登录已过期，请重新登录") != null);
        // A refused submit must leave no record behind.
        assertTrue(backend.mockExam.records.isEmpty());
        user.ticket = ticket;
        // With the ticket restored, confirming this dialog must end with the exam finished and the
        // record stored at 5.
        clickDialog("登录已过期，请重新登录", DialogInterface.BUTTON_POSITIVE);
        await(exam::isFinishing);
        assertEquals("5", backend.mockExam.records.get(0).score);
    }

    /** J73 dialogs: leaving mid-way asks first; a failed evaluation offers retry (redo the item) and skip */
    @Test
    public void closeAndSoundFailedDialogs() throws Exception {
        Paper paper = addPaper();
        putAudio("q110.wav", "startrecord.mp3", "stoprecord.mp3");
        TestPaperActivity exam = startExam(openAnswerHome(paper));
        // Waits until the first item is shown, so Back is pressed mid-exam.
        await(() -> exam.findViewById(110) != null);
        exam.onBackPressed();
        // The negative button must keep the exam open.
        clickDialog("考试还没有结束，确定退出吗？", DialogInterface.BUTTON_NEGATIVE);
        await(() -> dialog("考试还没有结束，确定退出吗？") == null);
        assertTrue(!exam.isFinishing());

        // From now on the engine ends with code 60010 and this message. The failure dialog shows
        // the engine's message.
        SingEngine.setTestEndCode(60010, "网络连接失败");
        await(() -> dialog("网络连接失败") != null);
        // The failure surfaces on item 2, the read-aloud item, after the timers ran the choice
        // item out.
        assertEquals("2/2", text(exam, com.ixnevel.mockexam.R.id.item_count));
        // Positive means retry. The item restarts at its preparation countdown, which the next
        // await checks.
        clickDialog("网络连接失败", DialogInterface.BUTTON_POSITIVE);
        // Set before the retry records, so the redone item fails again, now with a different
        // message.
        SingEngine.setTestEndCode(60011, "评分超时");
        await(() -> text(exam, com.ixnevel.mockexam.R.id.tap_title).startsWith("准备时间 "));
        await(() -> dialog("评分超时") != null);
        // Negative means skip, which leads straight to the submit prompt.
        clickDialog("评分超时", DialogInterface.BUTTON_NEGATIVE);
        await(() -> dialog("已完成全部题目，是否提交试卷？") != null);

        exam.onBackPressed();
        // Leaving by Back instead of submitting must store no answers for the task.
        clickDialog("考试还没有结束，确定退出吗？", DialogInterface.BUTTON_POSITIVE);
        await(exam::isFinishing);
        assertNull(backend.papers.tasks.get("t1").answers);
    }

    /** J73 spoken items: scene question (161), dialogue (171) and retelling (174) each recorded, scored and submitted */
    @Test
    public void sceneDialogueAndRetellItemsAreRecorded() throws Exception {
        Paper paper = addPaper(SPOKEN);
        putAudio("q304.wav", "d411.wav", "o513.wav", "startrecord.mp3", "stoprecord.mp3");
        TestPaperActivity exam = startExam(openAnswerHome(paper));
        // Each pair is {view id to wait for, answer id expected in the submission}. For the scene
        // question these differ, 305 against 304.
        int[][] items = {{305, 304}, {412, 412}, {514, 514}};
        String[] texts = {"What is your name?", "Where is Tom?", "Retell the story."};
        for (int i = 0; i < 3; i++) {
            int view = items[i][0];
            await(() -> exam.findViewById(view) != null);
            assertEquals((i + 1) + "/3", text(exam, com.ixnevel.mockexam.R.id.item_count));
            assertEquals(texts[i], text(exam, view));
            // No clicks are needed: the timers advanced by `await` carry each item into recording.
            await(() -> text(exam, com.ixnevel.mockexam.R.id.tap_title).startsWith("录音中 "));
        }
        await(() -> dialog("已完成全部题目，是否提交试卷？") != null);
        clickDialog("考试结束", DialogInterface.BUTTON_POSITIVE);
        await(exam::isFinishing);
        JSONArray answers = backend.papers.tasks.get("t1").answers;
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(items[i][1]), answers.getJSONObject(i).getString("id"));
            assertTrue(answers.getJSONObject(i).getString("record_id").length() > 0);
        }
        assertEquals(3, answers.size());
        // Total score "0", since none of the three spoken answers scores.
        assertEquals("0", backend.mockExam.records.get(0).score);
    }

    /** J74: the paper tree and its flat list of items; a status other than 1000 gives nothing */
    @Test
    public void paperIsParsedAndFlattened() {
        // Status 1000 is the only one that yields a paper; `response(1001)` below must give null.
        TestPaperEntity root = JsonUtils.analysisTestPager(response(1000));
        assertEquals("听说模考", root.pager.aname);
        List<TestPaperEntity> items = flatten(root);
        assertEquals(2, items.size());
        assertEquals(106, items.get(0).category);
        // Flattening numbers each item's text, so "What does the man want?" becomes "1. What does
        // the man want?".
        assertEquals("1. What does the man want?", items.get(0).astring);
        assertEquals("B", items.get(0).answer);
        assertEquals("听对话，选择正确答案。", items.get(0).description.astring);
        // The section label joins the part's flag and its text with a space: "A" and "听对话".
        assertEquals("A 听对话", items.get(0).description.sectionStr.astring);
        assertEquals(2, items.get(0).child.size());
        assertEquals(160, items.get(1).category);
        assertEquals("210", items.get(1).id);
        // "answer_time":3 becomes `answerTime` 3.0.
        assertEquals(3.0, items.get(1).answerTime, 0);
        assertNull(JsonUtils.analysisTestPager(response(1001)));

        // two scene questions (161) in one part: each one's item comes once
        String scenes = "{'status':1000,'message':'','data':{'id':'1','pager':{'id':'1','aname':'情景'},'child':[{'id':'3',"
                + "'child':[{'id':'300','child':[{'id':'301','category':161,'child':[{'id':'302','stitle_type':3},"
                + "{'id':'304','stitle_type':5,'category':161}]}]},{'id':'600','child':[{'id':'601','category':161,"
                + "'child':[{'id':'602','stitle_type':3},{'id':'604','stitle_type':5,'category':161}]}]}]}]}}";
        List<String> ids = new ArrayList<String>();
        // Two parts, each holding one category 161 group. Each group's item must appear exactly
        // once, in order.
        for (TestPaperEntity item : flatten(JsonUtils.analysisTestPager(scenes.replace('\'', '"')))) {
            ids.add(item.id);
        }
        assertEquals("[304, 604]", ids.toString());
    }

    /** J75: an item's view for its category, under the ids of its entities */
    @Test
    public void itemViewIsRenderedForItsCategory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout core = new FrameLayout(activity);
        List<TestPaperEntity> items = flatten(JsonUtils.analysisTestPager(response(1000)));
        // The controller renders items into `core`. The callback records each entity it shows, in
        // order.
        TPViewController controller = new TPViewController(activity, core, items);
        List<TestPaperEntity> shown = new ArrayList<TestPaperEntity>();
        controller.setTPViewControllerCallback((entity, view) -> shown.add(entity));
        // Index 0 is the choice item. Its view takes the entity's id, 110.
        controller.createBaseViewForType(0);
        ListeningChoiceView choice = core.findViewById(110);
        // Three children: the question line, then the options "Tea" and "Coffee".
        assertEquals(3, choice.getChildCount());
        assertEquals("1. What does the man want?", ((TextView) choice.getChildAt(0)).getText().toString());
        // Child 2 is the second option. Selecting it must set the current answer to "B".
        choice.getChildAt(2).performClick();
        assertEquals("B", choice.getCurrentItemEntity().answer);
        controller.createBaseViewForType(1);
        // Creating item 1's view replaces item 0's, so 110 is gone.
        assertNull(core.findViewById(110));
        assertEquals("Good morning, everyone.", ((TextView) core.findViewById(210)).getText().toString());
        // The callback ran once for each item rendered, in list order.
        assertEquals(items, shown);
    }

    /** J76: the engine records the request and hands its result and end to the callbacks */
    @Test
    public void engineDeliversResultAndEnd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestPaperEntity item = flatten(JsonUtils.analysisTestPager(response(1000))).get(1);
        PublishEntity publish = new PublishEntity();
        publish.taskId = "t9";
        TPEngineManager engine = new TPEngineManager(activity);
        List<JSONObject> results = new ArrayList<JSONObject>();
        List<String> ends = new ArrayList<String>();
        engine.setIEngineResultCallback(results::add);
        engine.setIEngineEndCallback((code, message) -> ends.add(code + message));
        // Initialisation completes asynchronously. The sleep and settle give it time before
        // recording starts.
        engine.initSingEnge();
        Thread.sleep(500);
        settle();
        // Builds a request for the read-aloud item with task "t9". The result echoes these fields
        // under params.request.
        engine.startRecordForConfig(SSoundUtils.ssoundEnPredScore("1", item, publish));
        engine.stopRecord();
        await(() -> !ends.isEmpty());
        // A single end with code 0 and an empty message.
        assertEquals("[0]", ends.toString());
        JSONObject request = results.get(0).getJSONObject("params").getJSONObject("request");
        assertEquals("en.pred.score", request.getString("coreType"));
        assertEquals("Good morning, everyone.", request.getString("refText"));
        assertEquals("t9", request.getString("task_id"));
        assertEquals("en.pred.score", results.get(0).getJSONObject("result").getString("coreType"));
    }

    /** J77: an item's audio and the beeps are fetched to the record path and played in turn; a missing file fails */
    @Test
    public void itemAudioIsDownloadedAndPlayed() throws Exception {
        List<TestPaperEntity> items = flatten(JsonUtils.analysisTestPager(response(1000)));
        putAudio("q110.wav", "startrecord.mp3", "stoprecord.mp3");
        List<FileDownloadEntity> done = new ArrayList<FileDownloadEntity>();
        // For item 0 the list holds its own audio plus the two beeps: 3 files.
        TPUrlsUtils.downCurrentRecordFile(RuntimeEnvironment.getApplication(), items, 0, callback(done, null));
        await(() -> !done.isEmpty());
        assertEquals(3, done.size());
        // The file URL is `sound_eng` appended to a fixed host.
        assertEquals("http://data.mockdata.example/audio/q110.wav", done.get(0).fileUrl);
        // Each file is saved under its own name in `dir()`.
        assertEquals(new File(dir(), "q110.wav").getPath(), done.get(0).filePath);

        List<String> events = new ArrayList<String>();
        IJKAudioRecorder recorder = new IJKAudioRecorder();
        recorder.regist(new AudioStateCallback() {
            public void audioPlayCompelete() { events.add("done"); }
            public void audioPlayError() { events.add("error"); }
            public void audioUrlDuration(long length) { events.add("length"); }
        });
        ArrayList<String> paths = new ArrayList<String>();
        for (FileDownloadEntity file : done) {
            paths.add(file.filePath);
        }
        // Each file holds 0.6 s of audio, so the list lasts about 1.8 s.
        recorder.onPlayList(true, paths);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // At 1000 ms the list is still playing, and no callback has fired yet.
        assertTrue(recorder.isPlaying());
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // At 2000 ms the list has ended, and completion was reported once for the whole list.
        assertEquals("[done]", events.toString());
        // A path with no file must report `audioPlayError`.
        recorder.onPlay(true, new File(dir(), "missing.wav").getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[done, error]", events.toString());

        // With "q110.wav" removed from the directory `putAudio` writes to, the download reports
        // failure code -1.
        new File(dir(), "q110.wav").delete();
        List<Integer> failed = new ArrayList<Integer>();
        TPUrlsUtils.downCurrentRecordFile(RuntimeEnvironment.getApplication(), items, 0, callback(done, failed));
        await(() -> !failed.isEmpty());
        assertEquals(-1, (int) failed.get(0));
    }

    // ---------------------------------------------------------------------------------------

    /** Chooses B while the choice item runs, and lets the read-aloud item record and be scored until the end dialog. */
    private void answerChoiceAndReadAloud(TestPaperActivity exam) throws InterruptedException {
        // The choice view is built once the item's audio has downloaded.
        await(() -> exam.findViewById(110) instanceof ListeningChoiceView);
        assertEquals("1/2", text(exam, com.ixnevel.mockexam.R.id.item_count));
        ((ViewGroup) exam.findViewById(110)).getChildAt(2).performClick();
        // Runs only the scheduler actions due now, without advancing time, so the reading
        // countdown has just begun.
        scheduler.triggerActions();
        assertTrue(text(exam, com.ixnevel.mockexam.R.id.tap_title).startsWith("阅读时间 "));
        await(() -> exam.findViewById(210) != null);
        assertEquals("2/2", text(exam, com.ixnevel.mockexam.R.id.item_count));
        assertEquals("Good morning, everyone.", text(exam, 210));
        // Advances from reading time to preparation time, checked on the next line.
        scheduler.triggerActions();
        assertTrue(text(exam, com.ixnevel.mockexam.R.id.tap_title).startsWith("准备时间 "));
        // Recording starts once the preparation countdown runs out under `await`'s advancing
        // scheduler.
        await(() -> text(exam, com.ixnevel.mockexam.R.id.tap_title).startsWith("录音中 "));
        assertEquals(View.VISIBLE, exam.findViewById(com.ixnevel.mockexam.R.id.record_progress).getVisibility());
        // The helper returns with the submit prompt showing. Callers confirm it or test what comes
        // next.
        await(() -> dialog("已完成全部题目，是否提交试卷？") != null);
    }

    private Paper addPaper() {
        return addPaper(PAPER);
    }

    private Paper addPaper(String content) {
        // Registers a paper named "听说模考" in the list. Its content is stored under the paper id the
        // backend assigned.
        Paper paper = backend.mockExam.addPaper("听说模考", "", 1);
        backend.papers.contents.put(paper.id, JSON.parseObject(content.replace('\'', '"')));
        return paper;
    }

    private static String response(int status) {
        // Wraps `PAPER` in the status envelope `JsonUtils.analysisTestPager` expects.
        return "{\"status\":" + status + ",\"message\":\"\",\"data\":" + PAPER.replace('\'', '"') + "}";
    }

    private static List<TestPaperEntity> flatten(TestPaperEntity root) {
        List<TestPaperEntity> items = new ArrayList<TestPaperEntity>();
        for (TestPaperEntity part : root.child) {
            // Each top-level part appends its items to the same list, so order follows the paper.
            new TPDatasAnalysisController(part, items).createBaseViewForChild();
        }
        return items;
    }

    private static DownLoadeManagerNew.OnDownLoadCallback callback(List<FileDownloadEntity> done, List<Integer> failed) {
        return new DownLoadeManagerNew.OnDownLoadCallback() {
            // `failed` collects failure codes. `done` gets the full list once the whole batch
            // completes.
            public void downloadFilesFailed(int code, String message, FileDownloadEntity entity) { failed.add(code); }
            public void downloadFilesSuccess(FileDownloadEntity entity) { }
            public void downloadCompleted(ArrayList<FileDownloadEntity> entities) { done.addAll(entities); }
        };
    }

    private static String dir() {
        // The same directory receives both the files `putAudio` writes and item downloads.
        return NativeConfigs.getMockExamRecordPath(RuntimeEnvironment.getApplication());
    }

    /** 0.6 s of 8 kHz 8-bit mono silence under each name in the paper audio directory. */
    private static void putAudio(String... names) throws Exception {
        // 4800 bytes is 0.6 s at 8000 one-byte samples per second.
        int size = 4800;
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // A 44-byte WAV header. The RIFF size is 36 + 4800 = 4836, then a 16-byte fmt chunk for
        // PCM: 1 channel, 8000 Hz, byte rate 8000, block align 1, 8 bits per sample, then the data
        // size.
        head.put("RIFF".getBytes()).putInt(36 + size).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(size);
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write(head.array());
        wav.write(new byte[size]);
        for (String name : names) {
            // Every name gets identical bytes, overwriting any earlier file.
            try (FileOutputStream out = new FileOutputStream(new File(dir(), name))) {
                wav.writeTo(out);
            }
        }
    }

    /** Logs in, opens 模拟考场 from the study tab and the paper from its list. */
    private AnswerHomeActivity openAnswerHome(Paper paper) throws Exception {
        // Gives this user a module map. The loop below waits until it reaches the local database
        // before `MainActivity` is built from it.
        backend.tabs.modules.put(user.userId, Map.of("xsmk", "1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(user.userName);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(user.password);
        login.findViewById(R.id.loginBtn).performClick();
        Intent next = awaitStarted(login);
        // At most 40 rounds of about 30 ms each.
        for (int i = 0; i < 40 && DBManager.getStudyBaoSystemModuleDao().findStudyBaoSystemModule(user.userId) == null; i++) {
            settle();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        GridView grid = main.findViewById(R.id.grid_module_layout);
        await(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Tiles come straight from the adapter because the grid is never laid out. A tile is
            // clicked whenever its name matches.
            View tile = grid.getAdapter().getView(i, null, grid);
            if ("模拟考场".equals(((TextView) tile.findViewById(R.id.appName)).getText().toString())) {
                tile.findViewById(R.id.appLayout).performClick();
            }
        }
        XSYYActivity xsyy = Robolectric.buildActivity(XSYYActivity.class, awaitStarted(main)).setup().get();
        // The paper list is the first `RecyclerView` found depth-first in the practice screen.
        RecyclerView list = find(xsyy.getWindow().getDecorView());
        // Exactly one paper must be listed, the one added by `addPaper`.
        await(() -> list.getAdapter() != null && ((BaseAdapter<?>) list.getAdapter()).getData().size() == 1);
        // Without a manual measure and layout, no view holder exists and the lookup below returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = awaitStarted(xsyy);
        assertEquals(paper.id, intent.getStringExtra("id"));
        AnswerHomeActivity home = Robolectric.buildActivity(AnswerHomeActivity.class, intent).setup().get();
        await(() -> "听说模考".equals(text(home, com.ixnevel.mockexam.R.id.paper_name)));
        return home;
    }

    /** 开始考试: the paper opens with its id; from here on the timers run on the test scheduler. */
    private TestPaperActivity startExam(AnswerHomeActivity home) throws InterruptedException {
        home.findViewById(com.ixnevel.mockexam.R.id.start_exam).performClick();
        Intent intent = awaitStarted(home);
        assertEquals(TestPaperActivity.class.getName(), intent.getComponent().getClassName());
        // Installed after the intent but before the activity is built. All computation timers
        // created from then on run on the `TestScheduler`.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        return Robolectric.buildActivity(TestPaperActivity.class, intent).setup().get();
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The `ViewGroup` check in the loop condition makes leaf views return null without
        // casting.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The showing dialog with this message, or null. */
    private static AlertDialog dialog(String message) {
        // `getShownDialogs` keeps dismissed dialogs too, hence the `isShowing` check.
        for (android.app.Dialog d : ShadowAlertDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && message.equals(shadowOf((AlertDialog) d).getMessage().toString())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static void clickDialog(String message, int button) {
        // "考试结束" is an alias for the submit prompt, because that prompt is confirmed from several
        // tests.
        AlertDialog d = "考试结束".equals(message) ? dialog("已完成全部题目，是否提交试卷？") : dialog(message);
        d.getButton(button).performClick();
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Up to 100 rounds of about 30 ms, then fails naming the screen that started nothing.
        for (int i = 0; i < 100; i++) {
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no screen started by " + activity.getClass().getSimpleName());
    }

    private void await(Supplier<Boolean> condition) throws InterruptedException {
        // Up to 300 rounds. Each round gives background threads real time, moves exam timers one
        // second and main-looper time 300 ms. That allows up to 300 s of exam time.
        for (int i = 0; i < 300 && !condition.get(); i++) {
            settle();
            scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(condition.get());
    }

    private static void settle() throws InterruptedException {
        // Lets other threads run before the main looper drains what they posted.
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
