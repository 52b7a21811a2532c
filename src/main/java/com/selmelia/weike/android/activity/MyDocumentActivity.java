/*
 * Lists the logged-in user's documents and opens the class-circle send screen to share the one
 * tapped. onCreate hooks the adapter to the list before calling getDocumentList, so the list
 * starts empty. The HTTP task then parses the reply into MyDocument objects in its data callback.
 * Its success callback swaps in the new list and refreshes the adapter. The adapter reads the
 * activity's documents field on every call, so that field is the single state the two share.
 */
package com.selmelia.weike.android.activity;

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
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.clazzcircle.ClassSendNoticeActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.MyDocument;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的文件：当前用户的文档，点击分享到班级圈（可多选班级，发送后回到本页）
 */
public class MyDocumentActivity extends BaseActivity {
    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.documentListView)
    private ListView documentListView;

    /**
     * The adapter keeps no list of its own and reads this field on each call, so replacing the
     * field and then calling notifyDataSetChanged is enough to redraw.
     */
    private List<MyDocument> documents = new ArrayList<MyDocument>();
    private DocumentAdapter documentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_document);
        title.setText(getTitle());
        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        documentAdapter = new DocumentAdapter();
        documentListView.setAdapter(documentAdapter);
        getDocumentList();
    }

    /**
     * 取用户的文档：/document/getUserDocumentList.htm
     */
    private void getDocumentList() {
        // Three callbacks are set before execute: the data callback turns the JSON into entities,
        // and the success or fail callback then receives the Results built from it.
        BaseHttpTask task = new BaseHttpTask(this, true);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void successCallback(Results result) {
                // The list object is replaced rather than filled in place, which is why
                // notifyDataSetChanged must follow straight after.
                documents = (List<MyDocument>) result.getObject();
                documentAdapter.notifyDataSetChanged();
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                ToastUtils.displayTextShort(MyDocumentActivity.this, result.getMessage());
            }
        });
        // getMyDocumentData parses the raw JSONObject, and whatever it returns is what
        // result.getObject() hands to the success callback.
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                return JsonEntityUtils.getMyDocumentData(jsonObject);
            }
        });

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", getLoginedUser().getUserId());
        // The three Params go in this order: the login ticket, the full URL on the user's site
        // base, then the form fields holding only userId.
        task.execute(new Params(getLoginedUser().getTicket()),
                new Params(getLoginedUser().getWebsiteConfig().getEtohUrl() + "/document/getUserDocumentList.htm"), new Params(paramsMap));
    }

    private class DocumentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return documents.size();
        }

        @Override
        public Object getItem(int position) {
            return documents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its inflated layout, so only a null convertView inflates a new
            // one.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyDocumentActivity.this).inflate(R.layout.listview_my_document_item, null);
            }
            final MyDocument document = documents.get(position);
            ((TextView) convertView.findViewById(R.id.documentName)).setText(document.getFileName());
            ((TextView) convertView.findViewById(R.id.documentSize)).setText(document.getFileSize());
            // The listener is set again on every bind, so a recycled row shares the document of
            // its current position, not of the row it last showed.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyDocumentActivity.this, ClassSendNoticeActivity.class);
                    intent.putExtra("share.document", document);
                    // 班级在发送页选择
                    intent.putExtra(ClassSendNoticeActivity.GROUP_ID, "");
                    intent.putExtra(ClassSendNoticeActivity.GROUP_NAME, "");
                    // The flag asks the send screen to allow choosing several classes, since no
                    // group is fixed by the empty id and name above.
                    intent.putExtra("isMulSel", true);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
