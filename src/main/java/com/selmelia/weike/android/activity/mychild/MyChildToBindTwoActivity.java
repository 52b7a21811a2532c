/*
 * Second step of binding a child: it shows the name from the "child_name" extra and, on each bind
 * button press, posts the user id and the "child_id" extra to bindChildren.htm. On success it
 * toasts, broadcasts a child-list refresh and returns to MyChildListActivity; on failure it only
 * toasts the server message.
 */
package com.selmelia.weike.android.activity.mychild;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.NetWorkUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.HashMap;

/**
 * 绑定孩子第二步：确认绑定上一步查到的孩子
 */
public class MyChildToBindTwoActivity extends BaseActivity {

	@InjectView(R.id.returnBtn)
	private RelativeLayout returnBtn;
	@InjectView(R.id.title)
	private TextView title;
	@InjectView(R.id.bindChildName)
	private TextView bindChildName;
	@InjectView(R.id.bindChildBtn)
	private Button bindChildBtn;

	/**
	 * Read once from the "child_id" extra and sent as childId on every bind press.
	 */
	private String childId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_child_bind_two);

		childId = getIntent().getStringExtra("child_id");
		title.setText("绑定孩子账号");
		bindChildName.setText(getIntent().getStringExtra("child_name"));
		returnBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bindChildBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bindChild();
			}
		});
	}

	/**
	 * 绑定孩子：/group/2/bindChildren.htm，成功后刷新孩子列表并回到列表
	 */
	private void bindChild() {
		// A new task is built on each press, so repeated taps each send their own request.
		BaseHttpTask task = new BaseHttpTask(this, true);
		task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
			@Override
			public void successCallback(Results result) {
				ToastUtils.displayTextShort(MyChildToBindTwoActivity.this, "绑定成功");
				// Any receiver registered for this action can reload the child list, so the action
				// string must match its filter exactly.
				sendBroadcast(new Intent("action.refersh.my.childlist"));
				Intent intent = new Intent(MyChildToBindTwoActivity.this, MyChildListActivity.class);
				// CLEAR_TOP with SINGLE_TOP drops the screens above an existing
				// MyChildListActivity and reuses it instead of stacking a new copy; finish() then
				// closes this screen as well.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		});
		task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
			@Override
			public void failCallback(Results result) {
				ToastUtils.displayTextShort(MyChildToBindTwoActivity.this, result.getMessage());
			}
		});

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", getLoginedUser().getUserId());
		paramsMap.put("childId", childId);
		paramsMap.put("osVersion", android.os.Build.VERSION.RELEASE);
		paramsMap.put("netType", NetWorkUtils.getNetType(this));
		// Same argument order as the other requests: ticket, endpoint URL on the configured base,
		// then parameters.
		task.execute(new Params(getLoginedUser().getTicket()),
				new Params(getLoginedUser().getWebsiteConfig().getEtohUrl() + "/group/2/bindChildren.htm"), new Params(paramsMap));
	}
}
