/*
 * Shows a paper's answer home page. onCreate reads the paper id from the intent, registers for
 * event-bus events and requests the answer-home data. On success the data is stored, written into
 * the header texts and shown as one inflated row per question category. The start button opens
 * TestPaperActivity with the same id, unless the paper needs VIP and the user is not VIP; then it
 * routes to a pay page instead. Event 50102 triggers a new request so the completion states
 * refresh. The event listener is unregistered in onDestroy.
 */
package com.ixnevel.mockexam.ui.mockexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.galnerex.mrouter.CoreRouter;
import com.galnerex.mrouter.callback.RouterNavCallback;
import com.galnerex.mrouter.core.BuildConfigs;
import com.galnerex.mrouter.core.UserInfoConfigs;
import com.ixnevel.corelib.core.EventBusManager;
import com.ixnevel.corelib.core.network.RetrofitRequestManager;
import com.ixnevel.corelib.core.network.observer.ObserverCallback;
import com.ixnevel.corelib.utils.DialogUtils;
import com.ixnevel.corelib.utils.ToastUtils;
import com.ixnevel.mockexam.R;
import com.ixnevel.mockexam.entity.answer.AnswerHomeEntity;
import com.ixnevel.mockexam.entity.answer.AnswerPaperEntity;
import com.ixnevel.mockexam.entity.answer.AnswerQuestionsEntity;
import com.ixnevel.mockexam.ui.mockexam.testpaper.TestPaperActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 答题首页：试卷的总分、时长、题数和各题型，开始考试
 */
public class AnswerHomeActivity extends Activity implements EventBusManager.OnEventListener {

    /**
     * The intent key shared by startActivity when writing and onCreate when reading.
     */
    private static final String EXTRA_ID = "id";
    /**
     * 答题首页：access-token、id
     */
    private static final String PATH_ANSWER_HOME = "/v1/paper/answer-home";

    private String mPaperId;
    /**
     * Null until the first successful response; startExam checks it so taps before loading do
     * nothing.
     */
    private AnswerHomeEntity mAnswerHomeEntity;
    private TextView mPaperNameView;
    private TextView mPaperInfoView;
    private TextView mPaperScoreView;
    private LinearLayout mCategoryListView;

    public static void startActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, AnswerHomeActivity.class);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_home);
        mPaperId = getIntent().getStringExtra(EXTRA_ID);

        mPaperNameView = (TextView) findViewById(R.id.paper_name);
        mPaperInfoView = (TextView) findViewById(R.id.paper_info);
        mPaperScoreView = (TextView) findViewById(R.id.paper_score);
        mCategoryListView = (LinearLayout) findViewById(R.id.category_list);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        findViewById(R.id.start_exam).setOnClickListener(v -> startExam());

        // Registration here is paired with unregister in onDestroy, so events stop once the page
        // is gone.
        EventBusManager.getInstance().register(this);
        requestAnswerHome();
    }

    @Override
    protected void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    private void requestAnswerHome() {
        // The loading dialog is closed in both the success and the failure branch.
        DialogUtils.showLoadingDialog(this, "加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("access-token", BuildConfigs.getInstance().getAccessToken());
        map.put("id", mPaperId);

        // The request is bound to this activity, and AnswerHomeEntity is the type the response
        // data is parsed into.
        RetrofitRequestManager<AnswerHomeEntity> request = new RetrofitRequestManager<>(this);
        request.setSourceObservable(RetrofitRequestManager.get(BuildConfigs.getInstance().getNativeUrl() + PATH_ANSWER_HOME, map));
        request.setObserverCallback(new ObserverCallback<AnswerHomeEntity>() {
            @Override
            public void onSuccess(AnswerHomeEntity data) {
                DialogUtils.closeLoadingDialog();
                // Each refresh replaces the previous data before the view is redrawn.
                mAnswerHomeEntity = data;
                updateView();
            }

            @Override
            public void onFailure(String code, String message, boolean isHttpError) {
                DialogUtils.closeLoadingDialog();
                ToastUtils.showShort(AnswerHomeActivity.this, "加载失败：" + message);
            }
        });
        request.subscribe();
    }

    private void updateView() {
        // A null paper leaves the header texts as they were, but the category rows are still
        // rebuilt.
        AnswerPaperEntity paper = mAnswerHomeEntity.paper;
        if (paper != null) {
            mPaperNameView.setText(paper.aname);
            // For example, total score 100.0, 60 minutes and 20 questions read "总分：100分    时长：60分钟
            // 共20题".
            mPaperInfoView.setText("总分：" + formatScore(paper.totalScore) + "分    时长：" + paper.totalTime
                    + "分钟    共" + paper.totalQuestion + "题");
            mPaperScoreView.setText("我的成绩：" + formatScore(paper.myScore) + "分");
        }
        // The old rows are removed first so a refresh after event 50102 does not duplicate them.
        mCategoryListView.removeAllViews();
        if (mAnswerHomeEntity.category != null) {
            for (AnswerQuestionsEntity question : mAnswerHomeEntity.category) {
                mCategoryListView.addView(createCategoryView(question));
            }
        }
    }

    private View createCategoryView(AnswerQuestionsEntity question) {
        // Inflated with attachToRoot false so it takes the list's layout params while updateView
        // adds it. The state text shows completed only when completed equals 1; every other value
        // shows not completed.
        View view = LayoutInflater.from(this).inflate(R.layout.item_answer_category, mCategoryListView, false);
        ((TextView) view.findViewById(R.id.category_name)).setText(question.name);
        ((TextView) view.findViewById(R.id.category_info)).setText("共" + question.quantity + "题，每题"
                + formatScore(question.score) + "分，共" + question.totalScore + "分");
        ((TextView) view.findViewById(R.id.category_state)).setText(question.completed == 1 ? "已完成" : "未完成");
        return view;
    }

    /**
     * 需要会员的试卷，非会员去开通会员（与模考列表相同的会员页面）
     */
    private void startExam() {
        if (mAnswerHomeEntity == null || mAnswerHomeEntity.paper == null) {
            return;
        }
        // VIP gate: vipNeed 1 with getIsVip not equal to 1 routes to a pay page. For example,
        // vipNeed 1 and isVip 0 routes to payment, and the exam is not opened.
        if (mAnswerHomeEntity.paper.vipNeed == 1 && UserInfoConfigs.getInstance().getIsVip() != 1) {
            // onLost runs when the router cannot find the pay page. It then falls back to the pay
            // callback from BuildConfigs, or shows a toast when none is set.
            RouterNavCallback callback = new RouterNavCallback() {
                @Override
                public void onLost(Postcard postcard) {
                    super.onLost(postcard);
                    if (BuildConfigs.getInstance().getPayActivityCallback() != null) {
                        BuildConfigs.getInstance().getPayActivityCallback().payActivityCallback();
                    } else {
                        ToastUtils.showShort(AnswerHomeActivity.this, "未添加支付页面");
                    }
                }
            };
            // An app whose id equals this literal goes to the VIP info page; every other app goes
            // to the VIP center.
            if ("YOUR_APP_ID".equals(BuildConfigs.getInstance().getAppId())) {
                CoreRouter.getInstance().payActivityVipInfo(this, callback);
            } else {
                CoreRouter.getInstance().payActivityVipCenter(this, callback);
            }
            // Returning here keeps the exam from opening after the pay route starts.
            return;
        }
        TestPaperActivity.startActivity(this, mPaperId);
    }

    /**
     * 整数分不显示小数，例如 85.0 显示为 85
     */
    private static String formatScore(double score) {
        // The long cast truncates, so the comparison holds only for whole values. For example,
        // 85.5 does not equal 85, so it prints "85.5".
        return score == (long) score ? String.valueOf((long) score) : String.valueOf(score);
    }

    @Override
    public void onEventHandler(EventBusManager.MessageEvent event) {
        // 提交试卷后刷新完成情况
        if (event.eventType == 50102) {
            // Other event types are ignored. The new request shows the loading dialog again and
            // replaces mAnswerHomeEntity.
            requestAnswerHome();
        }
    }
}
