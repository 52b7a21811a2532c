/*
 * Shows the logged-in user's children as a list and lets them add, bind, create or open a child.
 * onCreate registers two broadcast receivers and then starts a server request through
 * BaseHttpTask. The data callback hands the JSON, the user id and MyChildListDao to
 * JsonEntityUtils.getMyChildList. The success callback then reads the list back from
 * MyChildListDao and passes it to setViewShow, which switches between the empty state and a
 * freshly built ChildAdapter. The refresh broadcast repeats the whole server request, while the
 * head-icon broadcast only rereads the local DAO. Both receivers are unregistered in onDestroy.
 */
package com.selmelia.weike.android.activity.mychild;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.ToastUtils;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.MyChildListDao;
import com.selmelia.weike.android.entity.MyChildList;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.NetWorkUtils;
import com.selmelia.weike.android.util.ReceiverUtils;
import com.selmelia.weike.android.util.remarkname.RemarkNameUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MyChildListActivity extends BaseActivity {

	@InjectView(R.id.returnBtn)
	private RelativeLayout returnBtn;
	@InjectView(R.id.title)
	private TextView title;
	@InjectView(R.id.noResult)
	private RelativeLayout noResult;
	@InjectView(R.id.noResultText)
	private RelativeLayout noResultText;
	@InjectView(R.id.addClassBtnArea)
	private LinearLayout addClassBtnArea;

	@InjectView(R.id.intoClassBtn)
	private TextView bindChildBtn;

	@InjectView(R.id.createClassBtn)
	private TextView createChildBtn;

	@InjectView(R.id.classListView)
	private ListView classListView;

	/**
	 * Replaced by a new adapter on every setViewShow call; the existing adapter is never updated
	 * in place.
	 */
	private ChildAdapter calssAdapter;

	/**
	 * Reassigned to whatever list the DAO returns, so the initial empty list only matters before
	 * the first load.
	 */
	private ArrayList<MyChildList> childList = new ArrayList<MyChildList>();

	/**
	 * Static, so it is fetched once when the class loads and is shared by every instance of this
	 * activity.
	 */
	private static MyChildListDao myChildListDao = DBManager.getMyChildListDao();

	private BroadcastReceiver refershReceiver;
	
	private BroadcastReceiver headIconChangedReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_child_list);
		// Receivers are registered before initView starts the first fetch, and onDestroy
		// unregisters both.
		initReceiver();
		initView();
	}

	private void initView() {
		returnBtn.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("我的孩子");
		returnBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Starts hidden; setViewShow decides its final visibility once data is available.
		addClassBtnArea.setVisibility(View.GONE);
		addClassBtnArea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyChildListActivity.this, MyChildToAddActivity.class);
				startActivity(intent);
			}
		});

		bindChildBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyChildListActivity.this, MyChildToBindActivity.class);
				startActivity(intent);
			}
		});

		createChildBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyChildListActivity.this, MyChildToCreateChildActivity.class);
				startActivity(intent);
			}
		});
		// Only starts the request; nothing is shown until a callback runs setViewShow.
		getChildList();
	}

	private void initReceiver() {
		refershReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A full reload: it issues a new server request rather than reading the local
				// copy.
				getChildList();
			}
		};
		ReceiverUtils.registerReceiver(this, refershReceiver, "action.refersh.my.childlist");
		
		headIconChangedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				childList.clear();
				// Reads only the local DAO, with no network call, then rebuilds the list view from
				// that data.
				childList = (ArrayList<MyChildList>) myChildListDao.getAllChildList(getLoginedUser().getUserId());
				setViewShow(childList);
			}
		};
		ReceiverUtils.registerReceiver(this, headIconChangedReceiver, "action.refersh.childlist.head");
	}

	private void getChildList() {
		BaseHttpTask getChildListTask = new BaseHttpTask(this, false);
		getChildListTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

			@Override
			public void successCallback(Results result) {
				// The Results object is not used here; the list shown is whatever MyChildListDao
				// returns for this user after the data callback has run the parser with that DAO.
				childList = (ArrayList<MyChildList>) myChildListDao.getAllChildList(getLoginedUser().getUserId());
				setViewShow(childList);
			}
		});

		getChildListTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {

			@Override
			public void failCallback(Results result) {
				// The failure toast shows the server's message after a fixed prefix.
				ToastUtils.displayTextLong(MyChildListActivity.this, "发送失败：" + result.getMessage());
			}
		});

		getChildListTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

			@Override
			public Object dataCallback(JSONObject jsonObject) throws JSONException {
				// The parser receives the user id and the DAO together with the JSON.
				return JsonEntityUtils.getMyChildList(jsonObject, getLoginedUser().getUserId(), myChildListDao);
			}
		});

		// Three Params go to execute in this order: the ticket, the URL, then the form fields.
		Params param1 = new Params(getLoginedUser().getTicket());

		// The endpoint is built from the base URL in the user's website config plus a fixed path.
		final String httpUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/group/2" + "/getUserChildList.htm";
		Params param2 = new Params(httpUrl);

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", getLoginedUser().getUserId());
		paramsMap.put("osVersion", android.os.Build.VERSION.RELEASE);
		paramsMap.put("netType", NetWorkUtils.getNetType(this));
		Params param3 = new Params(paramsMap);

		getChildListTask.execute(param1, param2, param3);
		LogUtils.info("info.out", "已经执行了");
	}

	private void setViewShow(ArrayList<MyChildList> clazzList) {
		// A null list and an empty list both lead to the empty state: no list and no add area.
		if (clazzList == null || clazzList.isEmpty()) {
			addClassBtnArea.setVisibility(View.GONE);
			noResult.setVisibility(View.VISIBLE);
			classListView.setVisibility(View.GONE);
		} else {
			addClassBtnArea.setVisibility(View.VISIBLE);
			noResult.setVisibility(View.GONE);
			classListView.setVisibility(View.VISIBLE);
			// A new adapter wraps the list that was passed in.
			calssAdapter = new ChildAdapter(clazzList);
			classListView.setVisibility(View.VISIBLE);
			classListView.setAdapter(calssAdapter);
		}

		// mapType 不为 100 时隐藏添加入口
		if (getLoginedUser().getMapType() != 100) {

			// Overrides the branch above for any mapType other than 100. The add area is hidden
			// and loses its click listener, and the empty state uses noResultText instead of
			// noResult. Example: with no children and mapType 100, noResult is visible; with any
			// other mapType, noResult is hidden and noResultText is shown.
			addClassBtnArea.setVisibility(View.GONE);
			addClassBtnArea.setOnClickListener(null);

			noResult.setVisibility(View.GONE);

			if (clazzList == null || clazzList.isEmpty()) {
				noResultText.setVisibility(View.VISIBLE);
			} else {
				noResultText.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Holds the list given to its constructor, and every row is read from that list.
	 */
	private class ChildAdapter extends BaseAdapter {
		private ArrayList<MyChildList> childList = new ArrayList<MyChildList>();

		public ChildAdapter(ArrayList<MyChildList> clazzList) {
			this.childList = clazzList;
		}

		public int getCount() {
			return childList.size();
		}

		/**
		 * Returns no item; getView reads rows directly from childList.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row reuses the ViewHolder stored in its tag, which avoids repeated
			// findViewById calls.
			if (convertView != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(MyChildListActivity.this).inflate(R.layout.listview_item_my_class,
						null);
				viewHolder = new ViewHolder();
				viewHolder.leftIcon = (ImageView) convertView.findViewById(R.id.leftIcon);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
				viewHolder.noFullLine = convertView.findViewById(R.id.noFullLine);
				viewHolder.fullLine = convertView.findViewById(R.id.fullLine);
				convertView.setTag(viewHolder);
			}

			// Only the last row switches to the full-width divider. Example: with 3 children,
			// position 2 gives 2 + 1 == 3.
			if (position + 1 == childList.size()) {
				viewHolder.noFullLine.setVisibility(View.GONE);
				viewHolder.fullLine.setVisibility(View.VISIBLE);
			}

			final MyChildList child = childList.get(position);
			// The displayed name comes from RemarkNameUtil, given the logged-in user's id, the
			// child's id and the child's name.
			viewHolder.name.setText(RemarkNameUtil.getShowName(getLoginedUser().getUserId(), child.getChildId(),
					child.getChildName()));

			ImageView leftIcon = viewHolder.leftIcon;
			if (child != null) {
				// A non-null, non-empty head icon URL is loaded as a small avatar; anything else
				// gets the default drawable.
				if (child.getHeadIconUrl() != null && !"".equals(child.getHeadIconUrl())) {
					BitmapUtils.loadImg4Url(MyChildListActivity.this, leftIcon, child.getHeadIconUrl(),
                            ImageEnums.AVATAR_SMALL);
				} else {
					// 默认头像
					leftIcon.setImageResource(R.drawable.avatar_default_80);
				}

			}

			// The listener is set again on every bind, so a recycled row opens the child captured
			// for its current position.
			viewHolder.itemLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(MyChildListActivity.this, MyChildInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("child_id", child.getChildId());
					bundle.putString("child_name", child.getChildName());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			return convertView;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes both receivers registered in initReceiver.
		ReceiverUtils.unregisterReceiver(this, refershReceiver);
		ReceiverUtils.unregisterReceiver(this, headIconChangedReceiver);
	}

	/**
	 * Cached in each row's tag by getView.
	 */
	private class ViewHolder {
		RelativeLayout itemLayout;
		ImageView leftIcon;
		TextView name;
		View noFullLine;
		View fullLine;
	}

}
