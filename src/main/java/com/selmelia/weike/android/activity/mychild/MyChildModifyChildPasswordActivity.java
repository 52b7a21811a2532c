/*
 * Lets the user set a new password for the child whose id arrives in the child_id intent extra.
 * The Done button trims both fields and checks that neither is empty and that they match, stopping
 * at the first failed check. Only then does modifyPasswordTask send the request. That request
 * carries the ticket, the modifyChildPwd URL and a form in which both passwords are encrypted with
 * SecurityUtils. On success it shows a toast and finishes the activity; on failure it shows the
 * server's message.
 */
package com.selmelia.weike.android.activity.mychild;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.ToastUtils;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.NetWorkUtils;
import com.selmelia.weike.android.util.SecurityUtils;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class MyChildModifyChildPasswordActivity extends BaseActivity {

	@InjectView(R.id.returnBtn)
	private RelativeLayout returnBtn;
	@InjectView(R.id.title)
	private TextView title;

	@InjectView(R.id.rightBtn2)
	private TextView doneBtn;

	@InjectView(R.id.passwordEt01)
	private EditText passwordEt01;
	@InjectView(R.id.passwordEt02)
	private EditText passwordEt02;

	private String oldChildName;

	/**
	 * The intent extra key that onCreate reads.
	 */
	public static final String CHILDID = "child_id";

	public static final String CHILDNAME = "child_name";

	private String childId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_child_modify_password);
		// If the extra is absent, childId stays null and is put into the request map as null.
		childId = getIntent().getStringExtra(CHILDID);
		initView();
	}

	private void initView() {
		title.setText("修改孩子密码");
		returnBtn.setVisibility(View.VISIBLE);
		returnBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		doneBtn.setVisibility(View.VISIBLE);
		doneBtn.setText("完成");
		doneBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both values are trimmed, so input made only of spaces counts as empty.
				String newPassword = passwordEt01.getText().toString().trim();
				String conPassword = passwordEt02.getText().toString().trim();
				// Checks run in order: new password empty, confirmation empty, values differ. The
				// first failure shows a toast and returns. Example: "abc" and "abd" pass the first
				// two checks and stop at the mismatch.
				if ("".equals(newPassword)) {
					ToastUtils.displayTextShort(MyChildModifyChildPasswordActivity.this, "新密码不能为空!");
					return;
				} else if ("".equals(conPassword)) {
					ToastUtils.displayTextShort(MyChildModifyChildPasswordActivity.this, "确认密码不能为空!");
					return;
				} else if (!StringUtils.equals(newPassword, conPassword)) {
					ToastUtils.displayTextShort(MyChildModifyChildPasswordActivity.this, "两次输入的密码不相等!");
					return;
				} else {
					
					// Any exception thrown while building or starting the request is only printed,
					// and the user sees no toast.
					try {
						modifyPasswordTask(newPassword, conPassword);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	private void modifyPasswordTask(String newPassword, String conPassword) throws Exception {
		BaseHttpTask modifyTask = new BaseHttpTask(this, true);
		modifyTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

			@Override
			public void successCallback(Results result) {
				// On success the activity closes after the toast, returning to whichever screen
				// opened it.
				ToastUtils.displayTextLong(MyChildModifyChildPasswordActivity.this, "修改成功");
				finish();
			}
		});

		modifyTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {

			@Override
			public void failCallback(Results result) {
				ToastUtils.displayTextShort(MyChildModifyChildPasswordActivity.this, result.getMessage());
			}
		});

		modifyTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

			@Override
			public Object dataCallback(JSONObject jsonObject) throws JSONException {
				// The success callback does not read the parsed value.
				return JsonEntityUtils.modifyClassName(jsonObject);
			}
		});

		// The Params order is ticket, URL, then form fields, the same order used by the other
		// requests in these activities.
		Params param1 = new Params(getLoginedUser().getTicket());

		final String httpUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/group/2" + "/modifyChildPwd.htm";
		Params param2 = new Params(httpUrl);

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("childId", childId);
		// Both fields are encrypted with the same key string before sending, so the server gets
		// both values even though they were already compared here.
		paramsMap.put("newPassword", SecurityUtils.encrypt(newPassword, "abcd1234ABCD1234"));
		paramsMap.put("conPassword", SecurityUtils.encrypt(conPassword, "abcd1234ABCD1234"));
		paramsMap.put("userId", getLoginedUser().getUserId());
		paramsMap.put("osVersion", android.os.Build.VERSION.RELEASE);
		paramsMap.put("netType", NetWorkUtils.getNetType(this));

		Params param3 = new Params(paramsMap);

		modifyTask.execute(param1, param2, param3);
		LogUtils.info("info.out", "已经执行了");
	}
}
