/*
 * Shows attendance records for a parent's children: a horizontal strip with one tab per child, and
 * under it a pull-to-refresh list of the selected child's records. For a parent user, onCreate
 * resets the unread count and calls init. init loads the children from cache or from the server,
 * builds the tabs, selects the child named in the intent (or the first child) and fills the list
 * from local history. Pulling down or up calls setAdapter, which asks the server for records newer
 * or older than the loaded ones, using a salt taken from the matching end of the list. Results are
 * merged into the shared attendanceList, and pull-down results are also written to local history.
 * MyAdapter draws attendanceList and styles today's first record differently from older ones.
 */
package com.selmelia.weike.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.db.AttendanceHistoryAdapter;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.entity.Attendance;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.Student;
import com.selmelia.weike.android.enums.EventTypeEnum;
import com.selmelia.weike.android.enums.RecordFlagEnum;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.WidgetController;
import com.selmelia.weike.android.view.pulltorefresh.PullToRefreshBase;
import com.selmelia.weike.android.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class AttendanceActivity extends BaseActivity
{
	/**
	 * Intent extra key for the id of the child whose tab is selected first. When it is absent or
	 * matches no child, the first child is used.
	 */
	public static final String CHILD_ID = "child_id";

	@InjectView(R.id.attlistView)
	private PullToRefreshListView listView;
	@InjectView(R.id.returnBtn)
	private RelativeLayout returnBtn;
	@InjectView(R.id.title)
	private TextView title;
	@InjectView(R.id.noticeContent)
	private TextView noticeContent;
	@InjectView(R.id.noticeImage)
	private ImageView noticeImage;
	@InjectView(R.id.no_history)
	private RelativeLayout noHistory;
	/**
	 * Local per-child record store. The static case reads from it, and pull-down results are
	 * written to it.
	 */
	private AttendanceHistoryAdapter attendanceHistoryAdapter = DBManager.getAttendanceHistoryAdapter();
	private BaseAdapter msgListAdapter;
	@InjectView(R.id.tabScrollView)
	private HorizontalScrollView tabScrollView;
	@InjectView(R.id.childTabs)
	private LinearLayout childTabs;
	/**
	 * Tab labels in the same order as children, so setSelector can index both with one position.
	 */
	private ArrayList<TextView> textViews = new ArrayList<TextView>();
	/**
	 * Rows shown by MyAdapter, newest first. Pull-down prepends, pull-up appends, and a static
	 * load replaces or clears the list.
	 */
	private List<Attendance> attendanceList = new ArrayList<Attendance>();
	private String currentChildId;
	private List<Student> children;
	/**
	 * Position of the selected tab, also used to find its scroll offset in scrollXValue.
	 */
	private int currentIndex;
	/**
	 * For each tab, the sum of the widths of the tabs before it, which is the x offset that puts
	 * that tab at the left edge. Example: widths 120, 90 and 100 give offsets 0, 120 and 210.
	 */
	private ArrayList<Integer> scrollXValue = new ArrayList<Integer>();
	/**
	 * Created while the activity is set up on the main thread, so the runnables posted to it touch
	 * views on that thread.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance);
		// Only a parent user gets tabs and list set up. For any other user the layout is shown but
		// left empty.
		if (getLoginedUser().getUserType() == UserType.PARENT)
		{
			currentChildId = getIntent().getStringExtra(CHILD_ID);
			// Opening this screen resets the stored unread attendance count to 0, under a key that
			// includes the user id.
			getPreferenceModel().saveSystemProperties("attendance_unreadnum" + getLoginedUser().getUserId(), 0, Types.INTEGER);
			init();
		}
	}

	@Override
	public void onBackPress()
	{
		super.onBackPress();
	}

	private void init()
	{
		title.setText("平安考勤消息");
		noticeImage.setBackgroundResource(R.drawable.not_available_attendance);
		noticeContent.setText("暂无打卡记录");
		returnBtn.setVisibility(View.VISIBLE);
		returnBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		msgListAdapter = new MyAdapter();

		// A cached children list under "children" avoids the request. The server branch stores its
		// result under the same key.
		Object o = CacheUtils.getObjectFromCache("children");
		if (o != null)
		{
			children = (List<Student>) o;
			// An empty list returns from init before the pull-to-refresh mode and listener below
			// are set.
			if (children.size() == 0)
			{
				return;
			}
			int index = getIndexOfChildren(children, currentChildId);
			getTab(children);
			setSelector(index);
			/**
			 * 延时调用scrollTo，滚动到当前孩子的tab
			 */
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// Runs after getTab has filled scrollXValue and setSelector has set
					// currentIndex, so the lookup matches the selected tab.
					tabScrollView.scrollTo(scrollXValue.get(currentIndex), 0);
				}
			}, 100);
			// 页面静态 加载最新的历史记录
			setAdapter(EventTypeEnum.PAGE_STATIC, currentChildId);
		}
		else
		{
			// The request runs asynchronously, so the pull listeners below are registered before
			// the tabs exist.
			BaseHttpTask childrenInfoTask = new BaseHttpTask(this, false);
			childrenInfoTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback()
			{
				@Override
				public void successCallback(Results results)
				{
					children = (List<Student>) results.getObject();
					CacheUtils.setObjectToCache("children", children);
					// 添加孩子tab栏
					if (children.size() == 0)
					{
						return;
					}
					int index = getIndexOfChildren(children, currentChildId);
					getTab(children);
					setSelector(index);

					handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							tabScrollView.scrollTo(scrollXValue.get(currentIndex), 0);
						}
					}, 10);
					// 页面静态 加载最新的历史记录
					setAdapter(EventTypeEnum.PAGE_STATIC, currentChildId);
				}
			});
			childrenInfoTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback()
			{
				@Override
				public Object dataCallback(JSONObject jsonObject) throws JSONException
				{
					return JsonEntityUtils.getChildrenInfo(jsonObject);
				}
			});
			// The task takes its arguments in this order: ticket, URL, then the form parameters.
			Params params1 = new Params(getLoginedUser().getTicket());
			String url = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/user/getChildListByUserId.htm";
			Params params2 = new Params(url);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userId", getLoginedUser().getUserId());
			Params params3 = new Params(params);
			childrenInfoTask.execute(params1, params2, params3);
		}

		// Pulling down fetches newer records and pulling up fetches older ones. An empty pull-up
		// later narrows this to pull-from-start.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				setAdapter(EventTypeEnum.PAGE_DOWN, currentChildId);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				setAdapter(EventTypeEnum.PAGE_UP, currentChildId);
			}
		});
	}

	/**
	 * Returns the position of the child whose id equals id, or 0 when nothing matches or the list
	 * is null. The loop doesn't stop early, so the last match wins. Example: ids a, b, c with id
	 * "c" give 2, and a null id gives 0.
	 */
	private int getIndexOfChildren(List<Student> children, String id)
	{
		int index = 0;
		if (children != null)
			for (int i = 0; i < children.size(); i++)
			{
				if (children.get(i).getId().equals(id))
				{
					index = i;
				}
			}
		return index;
	}

	/**
	 * Inflates one tab per child in list order and appends it to childTabs. Each tab's label and
	 * scroll offset are stored at the same index as the child.
	 */
	private void getTab(List<Student> children)
	{
		int initValue = 0;
		for (int i = 0; i < children.size(); i++)
		{
			LayoutInflater inflater = LayoutInflater.from(this);
			final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.tab_item, null);
			TextView view = (TextView) layout.findViewById(R.id.tabTextView);
			view.setText(children.get(i).getName());

			final int id = i;
			// setSelector runs first so that currentChildId is the tapped child's before
			// reloading. Restoring BOTH undoes a narrowing left by an earlier empty pull-up.
			layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setSelector(id);
					noHistory.setVisibility(View.GONE);
					listView.setMode(PullToRefreshBase.Mode.BOTH);
					setAdapter(EventTypeEnum.PAGE_STATIC, currentChildId);
				}
			});
			childTabs.addView(layout);
			textViews.add(view);
			// The offset is stored before this tab's width is added, so each entry is where that
			// tab begins.
			scrollXValue.add(initValue);
			// Uses whatever width WidgetController.getWidth reports for the freshly inflated tab.
			initValue += WidgetController.getWidth(layout);
		}
	}

	/**
	 * Makes tab id current by updating currentIndex and currentChildId, highlights only that label
	 * with the skin drawable and colour, and resets the others. Needs getTab to have filled
	 * textViews, and id must be within 0 to children.size() - 1.
	 */
	public void setSelector(int id)
	{
		if (children.size() != 0)
		{
			currentIndex = id;
			currentChildId = children.get(currentIndex).getId();
			for (int i = 0; i < children.size(); i++)
			{
				if (id == i)
				{
					textViews.get(i).setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.border_bottom_6));
					textViews.get(i).setTextColor(SkinResourcesUtils.getColor(R.color.color_login_green));
				}
				else
				{
					textViews.get(i).setBackgroundResource(R.color.color_transparent);
					textViews.get(i).setTextColor(getResources().getColor(R.color.color_black_text));
				}
			}
		}
	}

	/**
	 * userId here is the child id. Events 1 and 2 call the server with a salt taken from the
	 * loaded list (pull-down on an empty list sends 0). Event 3 only reads local history.
	 */
	public void setAdapter(final EventTypeEnum eventTypeEnum, final String userId)
	{
		// Stays 0 unless taken from a loaded record.
		long salt = 0;
		switch (eventTypeEnum.getValue())
		{
		case 1:// 下拉
			// With no records loaded the salt stays 0, which asks the server for the newest records.
			if (attendanceList.size() != 0)
			{
				// Pull-down sends the salt of the first (newest) record in the list.
				salt = attendanceList.get(0).getRequestSalt();
			}
			break;
		case 2:// 上拉
			if (attendanceList.size() != 0)
			{
				// Pull-up sends the salt of the last (oldest) record in the list.
				salt = attendanceList.get(attendanceList.size() - 1).getRequestSalt();
			}
			else
			{
				// With nothing loaded there is no oldest salt to page from. The spinner is closed
				// in a posted runnable, after the current refresh callback returns, and no request
				// is made.
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						listView.onRefreshComplete();
					}
				});
				return;
			}
			break;
		case 3:// 页面静态 显示历史记录
			// The static case makes no server call. It reads the newest stored time for this child
			// and loads the history matching it.
			Date lastHistoryTime = attendanceHistoryAdapter.getLastHistoryTime(userId);
			if (lastHistoryTime != null)
			{
				attendanceList = attendanceHistoryAdapter.getAttendanceHistory(userId, lastHistoryTime);
				listView.setVisibility(View.VISIBLE);
			}
			else
			{
				// The empty list stays visible under the notice so it can still be pulled down.
				attendanceList.clear();
				noHistory.setVisibility(View.VISIBLE);
			}
			// Setting the adapter again makes the list re-read attendanceList, which may now be a
			// different list object.
			listView.setAdapter(msgListAdapter);
			return;
		default:
			return;
		}
		// Only pull-down and pull-up reach this shared request.
		BaseHttpTask attendanceTask = new BaseHttpTask(this, false);
		attendanceTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback()
		{
			@Override
			public void successCallback(Results results)
			{
				List<Attendance> attendanceOlderList = (List<Attendance>) results.getObject();
				// The spinner stops before the results are examined, so an empty response also
				// ends it.
				listView.onRefreshComplete();
				if (eventTypeEnum == EventTypeEnum.PAGE_DOWN)
				{
					if (attendanceOlderList.size() != 0)
					{
						// Newer records go in front, keeping the newest at index 0, where the next
						// pull-down takes its salt.
						attendanceList.addAll(0, attendanceOlderList);
						msgListAdapter.notifyDataSetChanged();
						noHistory.setVisibility(View.GONE);
						// 最新的消息入库
						Attendance[] attendances = new Attendance[attendanceOlderList.size()];
						// The new records are saved locally so that a later static load shows
						// them. deleteHistory then runs for the same child.
						attendanceHistoryAdapter.addHistory(attendanceOlderList.toArray(attendances));
						attendanceHistoryAdapter.deleteHistory(userId);
					}
				}
				else if (eventTypeEnum == EventTypeEnum.PAGE_UP)
				{
					if (attendanceOlderList.size() != 0)
					{
						// 添加更早的消息
						attendanceList.addAll(attendanceOlderList);
						msgListAdapter.notifyDataSetChanged();
					}
					else
					{
						// An empty pull-up means nothing older was returned, so pulling up stays
						// off until a tab tap restores BOTH.
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				}
			}
		});
		attendanceTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback()
		{
			@Override
			public void failCallback(Results results)
			{
				// On failure only the spinner stops, and the list is left as it was.
				listView.onRefreshComplete();
			}
		});
		attendanceTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback()
		{
			@Override
			public Object dataCallback(JSONObject jsonObject) throws JSONException
			{
				// This local list shadows the field. It is only returned here, and the success
				// callback does the merging.
				List<Attendance> attendanceList = JsonEntityUtils.getAttendenceList(jsonObject, userId);
				return attendanceList;
			}
		});
		Params params1 = new Params(getLoginedUser().getTicket());
		String url = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/user/getAttendRecord.htm";
		Params params2 = new Params(url);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userId", userId);
		// The enum's number is sent as text. Example: a pull-up sends "2" with the oldest record's
		// salt.
		param.put("eventType", eventTypeEnum.getValue() + "");
		param.put("salt", salt + "");
		Params params3 = new Params(param);
		attendanceTask.execute(params1, params2, params3);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Builds one row per attendanceList entry, inflating a new view each time without reusing
	 * convertView. Because of that, the visibility, margin and background changes below never
	 * carry over between rows.
	 */
	private class MyAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return attendanceList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			Attendance attendance = attendanceList.get(position);
			View localView = getLayoutInflater().inflate(R.layout.attendance_item, null);
			LinearLayout item_date = (LinearLayout) localView.findViewById(R.id.dateArea);
			View item_desc = localView.findViewById(R.id.attendItemContent);
			TableLayout attabView = (TableLayout) localView.findViewById(R.id.att_table);
			TextView attstate = (TextView) localView.findViewById(R.id.stateText);
			TextView attamessage = (TextView) localView.findViewById(R.id.attendText);
			Button attpoint = (Button) localView.findViewById(R.id.statePoint);
			TextView attdate = (TextView) localView.findViewById(R.id.dataText);
			ImageView attstatus = (ImageView) localView.findViewById(R.id.stateImg);
			ImageView attline = (ImageView) localView.findViewById(R.id.linestate);
			View itemUpLine = localView.findViewById(R.id.upLine);
			View itemDownLine = localView.findViewById(R.id.downLine);
			ImageView healthPic = (ImageView) localView.findViewById(R.id.att_pic);
			// A date header appears on the first row and wherever the day differs from the row
			// above. Example: records at 18:00 and 08:00 today, then one from yesterday, show
			// headers on rows 0 and 2.
			if (position == 0
					|| !DateUtils.isInOneDay(attendance.getAttTime(), ((Attendance) attendanceList.get(position - 1)).getAttTime()))
			{
				// Only row 0, when dated today, gets the current look: white text, a coloured
				// bubble and a green or yellow point. Type 1 or 5 counts as normal.
				if (position == 0)
				{
					// No timeline line is drawn above the first row.
					itemUpLine.setVisibility(View.INVISIBLE);
					if (DateUtils.isInOneDay(attendance.getAttTime(), new Date()))
					{
						attamessage.setTextColor(Color.parseColor("#ffffff"));
						attstate.setTextColor(Color.parseColor("#ffffff"));
						attline.setBackgroundResource(R.color.color_bg1);
						if (attendance.getAttType() == 1 || attendance.getAttType() == 5)
						{
							attstatus.setBackgroundResource(R.drawable.normaling);
							attpoint.setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.point_attendance_item_green));
							showHeathView(item_desc, attabView, healthPic, true, false, attendance);
						}
						else
						{
							attstatus.setBackgroundResource(R.drawable.abnormaling);
							attpoint.setBackgroundResource(R.drawable.point_attendance_item_yellow);
							showHeathView(item_desc, attabView, healthPic, false, false, attendance);
						}
					}
				}
				attdate.setText(DateUtils.getChatDateString4(attendance.getAttTime(), "yyyy年M月d日, E"));
				item_date.setVisibility(View.VISIBLE);
			}

			// Any record not from today is drawn as past, with a grey line, a past icon and a
			// white bubble.
			if (!DateUtils.isInOneDay(attendance.getAttTime(), new Date()))
			{
				attline.setBackgroundColor(Color.parseColor("#ececec"));
				if (attendance.getAttType() == 1 || attendance.getAttType() == 5)
				{
					attstatus.setBackgroundResource(R.drawable.normaled);
				}
				else
				{
					attstatus.setBackgroundResource(R.drawable.abnormaled);
				}
				showHeathView(item_desc, attabView, healthPic, true, true, attendance);
			}

			// 今天不是第一条的历史考勤
			if (DateUtils.isInOneDay(attendance.getAttTime(), new Date()) && position > 0)
			{
				if (attendance.getAttType() == 1 || attendance.getAttType() == 5)
				{
					attstatus.setBackgroundResource(R.drawable.normaled);
				}
				else
				{
					attstatus.setBackgroundResource(R.drawable.abnormaled);
				}
				showHeathView(item_desc, attabView, healthPic, true, true, attendance);
			}
			// 最后一个item
			if (position == (getCount() - 1))
			{
				// The last row has no line below it.
				itemDownLine.setVisibility(View.GONE);
			}

			attamessage.setText(attendance.getDescription());
			// Types 1 to 5 map to RecordFlagEnum names. Any other type gets one of two labels,
			// chosen by whether the description contains the entry marker text.
			switch (attendance.getAttType())
			{
			case 1:
				attstate.setText(RecordFlagEnum.JXZC.getNameValue());
				break;// 进校正常
			case 2:
				attstate.setText(RecordFlagEnum.JXCD.getNameValue());
				break;// 进校迟到
			case 3:
				attstate.setText(RecordFlagEnum.WSK.getNameValue());
				break;// 无刷卡
			case 4:
				attstate.setText(RecordFlagEnum.LSZT.getNameValue());
				break;// 离校早退
			case 5:
				attstate.setText(RecordFlagEnum.LSZC.getNameValue());
				break;// 离校正常
			default:
				if (attendance.getDescription().contains("进校"))
					attstate.setText("进校");
				else
					attstate.setText("离校");
				break;
			}
			return localView;
		}

		/**
		 * Picks the bubble background: white for past rows, green or yellow for current ones. When
		 * health data exists, the att_ variants replace that choice, the photo is shown if a URL
		 * exists, and the step table is shown only when step data exists.
		 */
		private void showHeathView(View item_desc, final TableLayout attabView, final ImageView healthPic, boolean isNormal,
				boolean isHistory, Attendance attendance)
		{
			if (isHistory)
			{
				item_desc.setBackgroundResource(R.drawable.write_bubble_past);
			}
			else
			{
				item_desc.setBackgroundResource(isNormal ? R.drawable.green_bubble_now : R.drawable.yellow_bubble_now);
			}
			// 有健康数据
			if (attendance.showHealthyData())
			{
				if (isHistory)
				{
					item_desc.setBackgroundResource(R.drawable.att_white);
				}
				else
				{
					item_desc.setBackgroundResource(isNormal ? R.drawable.att_green : R.drawable.att_yellow);
				}
				// 有照片
				if (Validators.isEmpty(attendance.getPicUrl()))
				{
					healthPic.setVisibility(View.GONE);
				}
				else
				{
					healthPic.setVisibility(View.VISIBLE);
					// The photo is sized via DisplayUtils.getRealPx from 550 by 290 before Glide
					// loads it over a grey placeholder.
					healthPic.getLayoutParams().width = (int) DisplayUtils.getRealPx(550f);
					healthPic.getLayoutParams().height = (int) DisplayUtils.getRealPx(290f);
					Glide.with(AttendanceActivity.this).load(attendance.getPicUrl()).placeholder(R.color.color_gray_content).into(healthPic);
				}
				// Without a photo, the table gets 10dp margins above and below.
				if (healthPic.getVisibility() == View.GONE)
				{
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) attabView.getLayoutParams();
					layoutParams.setMargins(0, (int) DisplayUtils.getPxByDp(AttendanceActivity.this, 10f), 0,
							(int) DisplayUtils.getPxByDp(AttendanceActivity.this, 10f));
				}

				// 有步数数据
				if (attendance.showStepData())
				{
					attabView.setVisibility(View.VISIBLE);
					TextView attstep = (TextView) item_desc.findViewById(R.id.att_step);
					TextView attcalorie = (TextView) item_desc.findViewById(R.id.att_calorie);
					TextView attdistance = (TextView) item_desc.findViewById(R.id.att_distance);
					attstep.setText(attendance.getStep());
					attcalorie.setText(attendance.getCalorie());
					attdistance.setText(attendance.getDistance());
				}
				else
				{
					attabView.setVisibility(View.GONE);
				}
			}
		}
	}
}
