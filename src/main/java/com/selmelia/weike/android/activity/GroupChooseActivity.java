/*
 * Lets the user pick classes from a server list and returns them as comma-joined "groupId" and
 * "groupName" extras. The incoming "groupId" extra pre-selects ids, and "isMulSel" decides whether
 * a tap adds to the selection or replaces it. The selection lives in selectedIds, separate from
 * clazzList, so pre-selected ids survive the asynchronous load. Only ids that match a loaded class
 * are returned. The adapter reads clazzList on every call, so the success callback replaces that
 * list and then notifies the adapter.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Clazz;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ToastUtils;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择班级：返回选中班级的"groupId"、"groupName"（多个以逗号分隔）
 */
public class GroupChooseActivity extends BaseActivity {

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.rightBtn)
    private Button rightBtn;
    @InjectView(R.id.groupListView)
    private ListView groupListView;

    /**
     * Defaults to false, so without the extra the screen allows only a single choice.
     */
    private boolean isMulSel;
    private List<Clazz> clazzList = new ArrayList<Clazz>();
    /**
     * A set, so duplicate incoming ids collapse into one. The returned order follows clazzList,
     * not this set.
     */
    private Set<String> selectedIds = new LinkedHashSet<String>();
    private GroupAdapter groupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_choose);

        isMulSel = getIntent().getBooleanExtra("isMulSel", false);
        String groupId = getIntent().getStringExtra("groupId");
        // StringUtils.split returns null for null input and treats adjacent commas as one
        // separator, so "3,,5" yields 3 and 5.
        String[] groupIds = StringUtils.split(groupId, ",");
        if (groupIds != null) {
            for (String id : groupIds) {
                selectedIds.add(id);
            }
        }

        title.setText("选择班级");
        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightBtn.setText("确定");
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelected();
            }
        });

        groupAdapter = new GroupAdapter();
        groupListView.setAdapter(groupAdapter);
        // The adapter is attached before the request starts, so the list shows empty until the
        // response arrives.
        getClassList();
    }

    private void returnSelected() {
        List<String> ids = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        // Walking clazzList keeps ids and names in list order and drops selected ids that match no
        // loaded class. Example: a pre-selected "7" that the server did not return is left out.
        for (Clazz clazz : clazzList) {
            if (selectedIds.contains(clazz.getId())) {
                ids.add(clazz.getId());
                names.add(clazz.getName());
            }
        }
        // This also triggers when the list failed to load, because nothing can match.
        if (ids.isEmpty()) {
            ToastUtils.displayTextShort(this, "请至少选择一个班级");
            return;
        }
        Intent intent = new Intent();
        // Example: selected ids 3 and 5 named A and B give "3,5" and "A,B". Position i in both
        // strings refers to the same class.
        intent.putExtra("groupId", StringUtils.join(ids.iterator(), ","));
        intent.putExtra("groupName", StringUtils.join(names.iterator(), ","));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 取用户的班级：/group/getGroupListByUserId.htm
     */
    private void getClassList() {
        BaseHttpTask task = new BaseHttpTask(this, true);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void successCallback(Results result) {
                // The field is replaced outright; the adapter reads it afresh on notify, so the
                // new rows appear.
                clazzList = (List<Clazz>) result.getObject();
                groupAdapter.notifyDataSetChanged();
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                ToastUtils.displayTextShort(GroupChooseActivity.this, result.getMessage());
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                // Converts the JSON response into Clazz objects for the logged-in user before the
                // success callback sees it.
                return JsonEntityUtils.getClazzList(jsonObject, getLoginedUser());
            }
        });

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", getLoginedUser().getUserId());
        // Positional arguments: the user's ticket, the endpoint URL built on the region's base
        // URL, and the form parameters.
        task.execute(new Params(getLoginedUser().getTicket()),
                new Params(getLoginedUser().getWebsiteConfig().getEtohUrl() + "/group/getGroupListByUserId.htm"), new Params(paramsMap));
    }

    private class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return clazzList.size();
        }

        @Override
        public Object getItem(int position) {
            return clazzList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, and every field is rebound below, so a reused row never keeps
                // another class's name, check state or listener.
                convertView = LayoutInflater.from(GroupChooseActivity.this).inflate(R.layout.listview_group_choose_item, null);
            }
            final Clazz clazz = clazzList.get(position);
            ((TextView) convertView.findViewById(R.id.groupChooseName)).setText(clazz.getName());
            final CheckBox check = (CheckBox) convertView.findViewById(R.id.groupChooseCheck);
            // The check state is derived from selectedIds on every bind rather than stored in the
            // view.
            check.setChecked(selectedIds.contains(clazz.getId()));
            // Each bind installs a listener bound to this row's class, and the whole row acts as
            // the toggle. Example: in single-choice mode with 3 selected, tapping 5 clears the
            // set, leaves only 5, and notifyDataSetChanged unchecks row 3.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected row deselects it even in single-choice mode, so the set
                    // can become empty; returnSelected catches that case.
                    if (selectedIds.contains(clazz.getId())) {
                        selectedIds.remove(clazz.getId());
                    } else {
                        // 单选时只保留当前一个
                        if (!isMulSel) {
                            selectedIds.clear();
                        }
                        selectedIds.add(clazz.getId());
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
