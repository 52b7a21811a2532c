/*
 * Shows one child's details. The name from the "child_name" extra appears at once; then
 * getChildInfo posts the user id and the "child_id" extra to getChildDetail.htm, and on success
 * showChildInfo fills in avatar, code, relationship and classes. childId is shared by the request
 * and by the two rows that open password change and attendance for that child. Failures only toast
 * the server message.
 */
package com.selmelia.weike.android.activity.mychild;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.AttendanceActivity;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.entity.MyChildInClass;
import com.selmelia.weike.android.entity.MyChildInfo;
import com.selmelia.weike.android.entity.MyChildInfoType;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.NetWorkUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.HashMap;

/**
 * 孩子信息：显示一个孩子，可修改孩子密码、查看孩子考勤
 */
public class MyChildInfoActivity extends BaseActivity {

	@InjectView(R.id.returnBtn)
	private RelativeLayout returnBtn;
	@InjectView(R.id.title)
	private TextView title;
	@InjectView(R.id.childHead)
	private ImageView childHead;
	@InjectView(R.id.childName)
	private TextView childName;
	@InjectView(R.id.childWeikeCode)
	private TextView childWeikeCode;
	@InjectView(R.id.childRelationship)
	private TextView childRelationship;
	@InjectView(R.id.childClasses)
	private TextView childClasses;
	@InjectView(R.id.modifyPasswordLayout)
	private RelativeLayout modifyPasswordLayout;
	@InjectView(R.id.attendanceLayout)
	private RelativeLayout attendanceLayout;

	/**
	 * Read once from the "child_id" extra in onCreate and reused by the request and both
	 * navigation rows; it is null if the extra was not supplied.
	 */
	private String childId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_child_info);

		childId = getIntent().getStringExtra("child_id");
		title.setText("孩子信息");
		// The passed-in name fills the header before the request returns, and showChildInfo later
		// overwrites it with the server's value.
		childName.setText(getIntent().getStringExtra("child_name"));
		returnBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		modifyPasswordLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyChildInfoActivity.this, MyChildModifyChildPasswordActivity.class);
				// The child id is forwarded under each target activity's own extra key constant.
				intent.putExtra(MyChildModifyChildPasswordActivity.CHILDID, childId);
				startActivity(intent);
			}
		});
		attendanceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyChildInfoActivity.this, AttendanceActivity.class);
				intent.putExtra(AttendanceActivity.CHILD_ID, childId);
				startActivity(intent);
			}
		});

		// Started last, after every view and listener is set up, because the success callback
		// writes into those views.
		getChildInfo();
	}

	/**
	 * 取孩子信息：/group/2/getChildDetail.htm
	 */
	private void getChildInfo() {
		BaseHttpTask task = new BaseHttpTask(this, true);
		task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
			@Override
			public void successCallback(Results result) {
				// The cast relies on the data callback below returning a MyChildInfoType.
				MyChildInfoType infoType = (MyChildInfoType) result.getObject();
				showChildInfo(infoType);
			}
		});
		task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
			@Override
			public void failCallback(Results result) {
				ToastUtils.displayTextShort(MyChildInfoActivity.this, result.getMessage());
			}
		});
		task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
			@Override
			public Object dataCallback(JSONObject jsonObject) throws JSONException {
				// Parses the response JSON into a MyChildInfoType for the current user, handing
				// the parser the user id and the two child DAOs.
				return JsonEntityUtils.getOneChildInfo(jsonObject, getLoginedUser().getUserId(), DBManager.getMyChildInfoDao(),
						DBManager.getMyChildInClassDao());
			}
		});

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userId", getLoginedUser().getUserId());
		paramsMap.put("childId", childId);
		paramsMap.put("osVersion", android.os.Build.VERSION.RELEASE);
		paramsMap.put("netType", NetWorkUtils.getNetType(this));
		// Arguments go in a fixed order: the user's ticket, the full endpoint URL built on the
		// configured base URL, then the form parameters.
		task.execute(new Params(getLoginedUser().getTicket()),
				new Params(getLoginedUser().getWebsiteConfig().getEtohUrl() + "/group/2/getChildDetail.htm"), new Params(paramsMap));
	}

	private void showChildInfo(MyChildInfoType infoType) {
		MyChildInfo info = infoType.getMyChildInfo();
		childName.setText(info.getChildName());
		// The code is prefixed by the area's short app name, so a short name X and code 123 give
		// "X：123".
		childWeikeCode.setText(AreaPackageConfig.getAppShortNumber() + "：" + info.getWeikeCode());
		childRelationship.setText(info.getRelationship());
		// An empty avatar URL falls back to the bundled default avatar; otherwise the image is
		// loaded from the URL in the small avatar size.
		if (Validators.isEmpty(info.getChildHead())) {
			childHead.setImageResource(R.drawable.avatar_default_80);
		} else {
			BitmapUtils.loadImg4Url(this, childHead, info.getChildHead(), ImageEnums.AVATAR_SMALL);
		}
		// Class names are joined one per line, so classes A and B give "A\nB"; a null list leaves
		// the text empty.
		StringBuilder classNames = new StringBuilder();
		if (infoType.getMyChildInClassList() != null) {
			for (MyChildInClass childInClass : infoType.getMyChildInClassList()) {
				if (classNames.length() > 0) {
					classNames.append("\n");
				}
				classNames.append(childInClass.getClassName());
			}
		}
		childClasses.setText(classNames.toString());
	}
}
