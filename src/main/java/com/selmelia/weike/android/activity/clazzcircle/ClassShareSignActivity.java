package com.selmelia.weike.android.activity.clazzcircle;

import android.graphics.Color;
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
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通知的签阅情况（家长、学生已读未读名单）
 */
public class ClassShareSignActivity extends BaseActivity {

    public static final String PARAM_GROUPID = "param.groupid";
    public static final String PARAM_SHAREID = "param.shareid";
    public static final String PARAM_USERID = "param.userid";
    public static final String PARAM_WORDS = "param.words";
    public static final String PARAM_PICS = "param.pics";
    public static final String PARAM_SOUNDS = "param.sounds";

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.shareWords)
    private TextView shareWords;
    @InjectView(R.id.parentTab)
    private TextView parentTab;
    @InjectView(R.id.studentTab)
    private TextView studentTab;
    @InjectView(R.id.signCountText)
    private TextView signCountText;
    @InjectView(R.id.signListView)
    private ListView signListView;

    private String groupId;
    private String shareId;
    private List<SignItem> signItemList = new ArrayList<SignItem>();
    private SignAdapter signAdapter;

    /**
     * 签阅名单中的一项
     */
    public static class SignItem {
        public String name;
        public int isSign;
        public String userId;
        public UserType userType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_share_sign);

        groupId = getIntent().getStringExtra(PARAM_GROUPID);
        shareId = getIntent().getStringExtra(PARAM_SHAREID);
        String words = getIntent().getStringExtra(PARAM_WORDS);

        title.setText("签阅情况");
        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (Validators.isEmpty(words)) {
            shareWords.setVisibility(View.GONE);
        } else {
            shareWords.setText(words);
        }

        parentTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSignList(UserType.PARENT);
            }
        });
        studentTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSignList(UserType.STUDENT);
            }
        });

        signAdapter = new SignAdapter();
        signListView.setAdapter(signAdapter);
        loadSignList(UserType.PARENT);
    }

    /**
     * 取签阅名单：/group/getSignList.htm
     */
    private void loadSignList(final UserType ownerType) {
        parentTab.setSelected(ownerType == UserType.PARENT);
        studentTab.setSelected(ownerType == UserType.STUDENT);

        BaseHttpTask task = new BaseHttpTask(this, true);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void successCallback(Results result) {
                Object[] data = (Object[]) result.getObject();
                signCountText.setText(data[0] + "人已读，" + data[1] + "人未读");
                signItemList = (List<SignItem>) data[2];
                signAdapter.notifyDataSetChanged();
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                ToastUtils.displayTextShort(ClassShareSignActivity.this, result.getMessage());
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                return JsonEntityUtils.getClassShareSign(jsonObject, ownerType.getValue());
            }
        });

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("groupId", groupId);
        paramsMap.put("shareId", shareId);
        paramsMap.put("userId", getLoginedUser().getUserId());
        paramsMap.put("ownerType", String.valueOf(ownerType.getValue()));
        task.execute(new Params(getLoginedUser().getTicket()),
                new Params(getLoginedUser().getWebsiteConfig().getEtohUrl() + "/group/getSignList.htm"), new Params(paramsMap));
    }

    private class SignAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return signItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return signItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ClassShareSignActivity.this).inflate(R.layout.listview_share_sign_item, null);
            }
            SignItem signItem = signItemList.get(position);
            TextView name = (TextView) convertView.findViewById(R.id.signName);
            TextView state = (TextView) convertView.findViewById(R.id.signState);
            name.setText(signItem.name);
            if (signItem.isSign == 1) {
                state.setText("已读");
                state.setTextColor(Color.parseColor("#2eb872"));
            } else {
                state.setText("未读");
                state.setTextColor(Color.parseColor("#999999"));
            }
            return convertView;
        }
    }
}
