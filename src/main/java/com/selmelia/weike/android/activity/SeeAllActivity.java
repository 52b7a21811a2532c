/*
 * Shows the answer card for one homework. It reads the homework, group, user and status values
 * from the launching Intent, asks the server for the per-question overview, and lists each
 * question's number, full mark and earned score. The request runs through BaseHttpTask in three
 * stages: the data callback parses the JSON into a HomeworkDetail list and passes homeworkFinished
 * to the parser, and the success callback then stores that list in arrayList before attaching the
 * adapter. The status strings decide whether the ranking screen may open and how each row is
 * coloured, and the identifiers go unchanged to SeePartActivity and ReportRankingActivity.
 */
package com.selmelia.weike.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.ToastUtils;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.HomeworkDetail;
import com.selmelia.weike.android.entity.HomeworkFinished;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.FinishedStatusEnum;
import com.selmelia.weike.android.enums.HomeworkStatusEnum;
import com.selmelia.weike.android.enums.HomeworkTypeEnum;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//作业的题目统计界面
public class SeeAllActivity extends BaseActivity {
	@InjectView(R.id.returnBtn)
	private RelativeLayout returnBtn;
	@InjectView(R.id.childTitle)
	private TextView childTitle;
	@InjectView(R.id.finalScore)
	private TextView finalScore;
	@InjectView(R.id.seeRank)
	private TextView seeRank;
	@InjectView(R.id.rankList)
	private ListView rankList;
	@InjectView(R.id.seeAnswer)
	private TextView seeAnswer;
	/**
	 * Created in onCreate before initWedget runs, so the success callback can attach it as soon as
	 * the data arrives.
	 */
	private QuestionCardAdapter questionCardAdapter;

	/**
	 * Handed to the JSON parser in dataCallback; its total score is read for finalScore once the
	 * request succeeds.
	 */
	private HomeworkFinished homeworkFinished = new HomeworkFinished();
	private String homeworkId;
	private String groupId;
	private String userId;
	/**
	 * Completion status (fStatus) and marking status (hStatus) as strings; they are compared
	 * against enum values turned into text, such as "" + HAS_MARKED.getValue().
	 */
	private String fStatus;
	private String hStatus;
	/**
	 * Defaults to true when the Intent has no showTips extra; it is only forwarded to
	 * SeePartActivity.
	 */
	private boolean showTips;
	private String homeworkTitle;
	/**
	 * Starts empty, so the adapter reports 0 rows before the request finishes; the success
	 * callback then replaces it with the parsed list.
	 */
	private ArrayList<HomeworkDetail> arrayList = new ArrayList<HomeworkDetail>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_card_has_marked);
		questionCardAdapter = new QuestionCardAdapter(this);
		initWedget();
	}

	private void initWedget() {
		Intent intent = getIntent();
		homeworkId = intent.getStringExtra("homeworkId");
		groupId = intent.getStringExtra("groupId");
		userId = intent.getStringExtra("userId");
		fStatus = intent.getStringExtra("fStatus");
		hStatus = intent.getStringExtra("hStatus");
		homeworkTitle = intent.getStringExtra("homeworkTitle");
		showTips = intent.getBooleanExtra("showTips", true);
		returnBtn.setVisibility(View.VISIBLE);
		returnBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops the inherited mediaPlayer if it is playing before the screen closes.
				if (mediaPlayer.isPlaying()) {
					ClosePlayer();
				}
				finish();
			}
		});
		childTitle.setVisibility(View.VISIBLE);
		childTitle.setText("答题卡");
		LoginedUser loginedUser = getLoginedUser();
		BaseHttpTask ttask = new BaseHttpTask(SeeAllActivity.this, false);
		ttask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

			@SuppressWarnings("unchecked")
			@Override
			public void successCallback(Results result) {
				// Whatever dataCallback returned comes back through result.getObject(); the cast
				// relies on getSeeQuestion returning an ArrayList of HomeworkDetail.
				ArrayList<HomeworkDetail> hList = (ArrayList<HomeworkDetail>) result.getObject();
				arrayList = hList;
				finalScore.setText(homeworkFinished.getTotalScore() + "分");
				// The adapter is attached only after arrayList has been replaced, so the
				// ListView's first read already sees the fetched rows.
				rankList.setAdapter(questionCardAdapter);
			}
		});
		ttask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {

			@Override
			public void failCallback(Results result) {
				ToastUtils.displayTextShort(SeeAllActivity.this, "请求失败，请重试！");
			}
		});
		ttask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

			@Override
			public Object dataCallback(JSONObject jsonObject) throws JSONException {
				return JsonEntityUtils.getSeeQuestion(jsonObject, null, homeworkFinished);
			}
		});
		// The task takes three Params in order: the login ticket, the endpoint URL built on the
		// configured base, and the form fields. The ticket is also sent inside the form under
		// "ticket".
		Params param1 = new Params(getLoginedUser().getTicket());
		String httpUrl = loginedUser.getWebsiteConfig().getEtohUrl() + "/family/homework/overview.htm";

		Params param2 = new Params(httpUrl);
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("ticket", loginedUser.getTicket());
		paramsMap.put("userId", userId);
		paramsMap.put("wid", homeworkId);
		paramsMap.put("groupId", groupId);
		Params param3 = new Params(paramsMap);
		ttask.execute(param1, param2, param3);

		seeRank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Ranking opens only for marked homework, when hStatus equals the HAS_MARKED value
				// as text; any other status, including null, shows the "not yet reviewed" toast.
				if (("" + HomeworkStatusEnum.HAS_MARKED.getValue()).equals(hStatus)) {
					Intent intent = new Intent();
					intent.setClass(SeeAllActivity.this, ReportRankingActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					intent.putExtra("type", HomeworkTypeEnum.ONLINE.getValue());
					intent.putExtra("homeworkId", homeworkId);
					intent.putExtra("groupId", groupId);
					intent.putExtra("userId", userId);
					intent.putExtra("homeworkTitle", homeworkTitle);
					startActivity(intent);
				} else {
					com.selmelia.weike.android.util.ToastUtils.displayTextShort(SeeAllActivity.this, "该作业还未批阅");
				}
			}
		});

		seeAnswer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SeeAllActivity.this, SeePartActivity.class);
				intent.putExtra("homeworkId", homeworkId);
				intent.putExtra("groupId", groupId);
				intent.putExtra("userId", userId);
				intent.putExtra("hStatus", hStatus);
				intent.putExtra("fStatus", fStatus);
				intent.putExtra("showTips", showTips);
				intent.putExtra("homeworkTitle", homeworkTitle);
				// CLEAR_TOP reuses a SeePartActivity already in the task and closes the activities
				// above it, instead of stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivity(intent);

			}
		});
	}

	/**
	 * Renders the rows of arrayList; tapping a row's number opens SeePartActivity at that
	 * question.
	 */
	private class QuestionCardAdapter extends BaseAdapter {

		private final Context context;
		private final List<View> viewList = new ArrayList<View>();

		public QuestionCardAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Returns 0 when the parsed list is null, so the ListView shows nothing rather than
			// failing.
			return arrayList != null ? arrayList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// Inflates a row only when the ListView offers no recycled view; otherwise it takes
			// the ViewHolder stored in the tag and skips the findViewById lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.work_ranking_adapt, null);

				viewHolder.tiNum = (TextView) convertView.findViewById(R.id.tiNum);
				viewHolder.tiScore = (TextView) convertView.findViewById(R.id.tiScore);
				viewHolder.score = (TextView) convertView.findViewById(R.id.score);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Keeps the last view built for each position: it appends when the position equals the
			// current size and replaces the entry otherwise.
			if (viewList.size() == position) {
				viewList.add(convertView);
			} else {
				viewList.set(position, convertView);
			}
			final HomeworkDetail hDetail = arrayList.get(position);
			// Question numbers are 1-based, so position 0 shows "1".
			viewHolder.tiNum.setText("" + (position + 1));

			viewHolder.tiNum.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtils.debug("chenc", "" + (position + 1));
					Intent intent = new Intent();
					intent.setClass(SeeAllActivity.this, SeePartActivity.class);
					intent.putExtra("homeworkId", homeworkId);
					intent.putExtra("groupId", groupId);
					intent.putExtra("userId", userId);
					intent.putExtra("hStatus", hStatus);
					intent.putExtra("fStatus", fStatus);
					// index is also 1-based, so the third row sends 3. Unlike the seeAnswer
					// button, this Intent sets no flags and no homeworkTitle.
					intent.putExtra("index", position + 1);
					intent.putExtra("showTips", showTips);
					startActivity(intent);

				}
			});

			// The full mark as text; the earned score is compared to it as a string below.
			String tiScore = "" + hDetail.getScoreValue();
			viewHolder.tiScore.setText(tiScore);
			// For unfinished homework the score column reads 未完成 and the number's background is
			// left as it is.
			if (("" + FinishedStatusEnum.WWC.getValue()).equals(fStatus)) {
				viewHolder.score.setText("未完成");
			} else {
				String score = hDetail.getScore();
				// Traced on a 5-point question: a score of "0" gives red, "5" matches the full
				// mark and gives green, and "3" gives yellow.
				if (("0").equals(score)) {// 零分
					viewHolder.tiNum.setBackgroundResource(R.drawable.rounded_homework_circle_red);
				} else if (tiScore.equals(score)) {// 与满分相等
					viewHolder.tiNum.setBackgroundResource(R.drawable.rounded_homework_circle_green);
				} else {// 得分不够
					viewHolder.tiNum.setBackgroundResource(R.drawable.rounded_homework_circle_yellow);
				}
				viewHolder.tiNum.setTextColor(getResources().getColor(R.color.color_white));
				viewHolder.score.setText(score);
			}
			return convertView;
		}
	}

	/**
	 * Holds the three TextViews of one row, stored in the row's tag so a recycled view needs no
	 * fresh lookups.
	 */
	private static class ViewHolder {
		TextView tiNum;
		TextView tiScore;
		TextView score;
	}

	@Override
	public void onBackPress() {
		// Sends the back action through the return button, so the player is stopped the same way
		// before finishing.
		returnBtn.performClick();
	}
}
