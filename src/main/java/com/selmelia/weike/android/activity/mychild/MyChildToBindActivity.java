/*
 * First step of binding an existing child account to the logged-in user. The user enters the
 * child's number, whose label text comes from AreaPackageConfig.getAppShortNumber, and the child's
 * password. After a check that both fields are non-empty, getChildToBindTask posts the number with
 * the encrypted password to getChildToBind. The data callback parses the reply with
 * JsonEntityUtils.getChildBindOne. When that yields a MyChildList, the success callback opens
 * MyChildToBindTwoActivity with the child's id and name; when it yields null, nothing happens.
 */
package com.selmelia.weike.android.activity.mychild;

import android.content.Intent;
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
import com.selmelia.weike.android.entity.MyChildList;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.NetWorkUtils;
import com.selmelia.weike.android.util.SecurityUtils;

import java.util.HashMap;

public class MyChildToBindActivity extends BaseActivity {

	@InjectView(R.id.returnBtn)
	private RelativeLayout returnBtn;
	@InjectView(R.id.title)
	private TextView title;

	@InjectView(R.id.title01)
	private TextView title01;

	@InjectView(R.id.rightBtn2)
	private TextView doneBtn;

	@InjectView(R.id.passwordEt01)
	private EditText passwordEt01;
	@InjectView(R.id.passwordEt02)
	private EditText passwordEt02;

	private String oldChildName;

	public static final String CHILDID = "child_id";

	public static final String CHILDNAME = "child_name";

	private String childId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_child_bind_child);
		initView();
	}

	private void initView() {
		title.setText("绑定孩子账号");
		// The label and the hint both use the short-number text from AreaPackageConfig, so they
		// change with that configuration.
		title01.setText("孩子" + AreaPackageConfig.getAppShortNumber());
		passwordEt01.setHint("输入孩子的" + AreaPackageConfig.getAppShortNumber());
		returnBtn.setVisibility(View.VISIBLE);
		returnBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The right-hand button reads "下一步" because this screen only looks up the child, and the
		// next activity continues the binding.
		doneBtn.setVisibility(View.VISIBLE);
		doneBtn.setText("下一步");
		doneBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// passwordEt01 holds the child's number, as its hint shows; passwordEt02 holds the
				// password.
				String weiKeCode = passwordEt01.getText().toString().trim();
				String password = passwordEt02.getText().toString().trim();
				// The number is checked first, then the password. Each check shows its own toast
				// and returns before any request is made.
				if ("".equals(weiKeCode)) {
					ToastUtils.displayTextShort(MyChildToBindActivity.this,
							"孩子" + AreaPackageConfig.getAppShortNumber() + "不能为空!");
					return;
				} else if ("".equals(password)) {
					ToastUtils.displayTextShort(MyChildToBindActivity.this, "孩子密码不能为空!");
					return;
				} else {
					
					// An exception while building the request, for example from encryption, is
					// only printed.
					try {
						getChildToBindTask(weiKeCode, password);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	private void getChildToBindTask(String weiKeCode, String password) throws Exception {
		BaseHttpTask modifyTask = new BaseHttpTask(this, true);
		modifyTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results result) {
                // The object comes from getChildBindOne in the data callback. If it is null the
                // callback does nothing, and the user stays on this screen without a message.
                MyChildList child = (MyChildList) result.getObject();
                if (child != null) {
                    Intent intent = new Intent();
                    intent.setClass(MyChildToBindActivity.this, MyChildToBindTwoActivity.class);
                    Bundle bundle = new Bundle();
                    // The extras use the keys "child_id" and "child_name", the same strings as the
                    // CHILDID and CHILDNAME constants.
                    bundle.putString("child_id", child.getChildId());
                    bundle.putString("child_name", child.getChildName());
                    intent.putExtras(bundle);
                    // This activity is not finished, so going back from the second step returns
                    // here with the fields still filled.
                    startActivity(intent);
                }
            }
        });

		modifyTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {

			@Override
			public void failCallback(Results result) {
				// The failure path only shows the server's message; the entered fields are kept.
				ToastUtils.displayTextShort(MyChildToBindActivity.this, result.getMessage());
			}
		});

		modifyTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

			@Override
			public Object dataCallback(JSONObject jsonObject) throws JSONException {
				return JsonEntityUtils.getChildBindOne(jsonObject);
			}
		});

		Params param1 = new Params(getLoginedUser().getTicket());

		// The endpoint is the user's configured base URL plus a fixed path.
		final String httpUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/group/2" + "/getChildToBind.htm";
		Params param2 = new Params(httpUrl);

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// The child's number is sent as "sequence" unchanged, while only the password is
		// encrypted.
		paramsMap.put("sequence", weiKeCode);
		paramsMap.put("password", SecurityUtils.encrypt(password, "abcd1234ABCD1234"));
		paramsMap.put("userId", getLoginedUser().getUserId());
		paramsMap.put("osVersion", android.os.Build.VERSION.RELEASE);
		paramsMap.put("netType", NetWorkUtils.getNetType(this));

		Params param3 = new Params(paramsMap);

		modifyTask.execute(param1, param2, param3);
		LogUtils.info("info.out", "已经执行了");
	}
}
