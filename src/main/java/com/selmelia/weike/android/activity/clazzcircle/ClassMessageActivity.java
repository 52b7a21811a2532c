package com.selmelia.weike.android.activity.clazzcircle;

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
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.GroupMessage;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.ShareTypeEnum;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 班级圈中与我有关的新消息（评论、赞）
 */
public class ClassMessageActivity extends BaseActivity {

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.messageListView)
    private ListView messageListView;
    @InjectView(R.id.noMessage)
    private TextView noMessage;

    private String groupId;
    private List<GroupMessage> messageList = new ArrayList<GroupMessage>();
    private MessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_message);

        groupId = getIntent().getStringExtra("groupId");
        title.setText("消息");
        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        messageAdapter = new MessageAdapter();
        messageListView.setAdapter(messageAdapter);
        loadMessage();
    }

    /**
     * 取新消息：/group/getMessage4Me.htm，解析时清除未读数并标记已读
     */
    private void loadMessage() {
        BaseHttpTask task = new BaseHttpTask(this, true);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void successCallback(Results result) {
                messageList = (List<GroupMessage>) result.getObject();
                messageAdapter.notifyDataSetChanged();
                noMessage.setVisibility(Validators.isEmpty(messageList) ? View.VISIBLE : View.GONE);

                // 未读数已清零，班级圈需要重绘
                Intent intent = new Intent();
                intent.putExtra("needRefresh", true);
                setResult(RESULT_OK, intent);
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                ToastUtils.displayTextShort(ClassMessageActivity.this, result.getMessage());
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                return JsonEntityUtils.getClassMessage(jsonObject, groupId, getLoginedUser());
            }
        });

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("groupId", groupId);
        paramsMap.put("userId", getLoginedUser().getUserId());
        task.execute(new Params(getLoginedUser().getTicket()),
                new Params(getLoginedUser().getWebsiteConfig().getEtohUrl() + "/group/getMessage4Me.htm"), new Params(paramsMap));
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ClassMessageActivity.this).inflate(R.layout.listview_class_message_item, null);
            }
            GroupMessage message = messageList.get(position);
            ((TextView) convertView.findViewById(R.id.messageName)).setText(message.getRealName());
            String content;
            if (message.getShareType() == ShareTypeEnum.PRAISE.getValue()) {
                content = "赞了你";
            } else if (!Validators.isEmpty(message.getWords())) {
                content = message.getWords();
            } else {
                content = "[语音]";
            }
            ((TextView) convertView.findViewById(R.id.messageContent)).setText(content);
            ((TextView) convertView.findViewById(R.id.messageTopWords)).setText(message.getTopWords());
            ((TextView) convertView.findViewById(R.id.messageTime)).setText(
                    DateUtils.date2String(new Date(message.getCreationTime()), "yyyy-MM-dd HH:mm"));
            return convertView;
        }
    }
}
