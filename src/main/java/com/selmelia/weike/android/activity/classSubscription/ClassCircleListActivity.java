/*
 * Lists the logged-in user's classes and opens the class circle of the tapped one. onCreate wires
 * the back button and adapter, then calls getClassList, which posts the user id to the group-list
 * endpoint through BaseHttpTask. The data callback turns the JSON into Clazz objects, and the
 * success callback replaces clazzList, refreshes the list and toggles the noResult label.
 * ClassAdapter reads clazzList on every call, so replacing that field and calling
 * notifyDataSetChanged is how new data reaches the screen. A tap passes the class id, name and
 * cached unread count on to ClassCircleActivity.
 */
package com.selmelia.weike.android.activity.classSubscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Clazz;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 班级圈列表（标题取自清单）：当前用户的班级，点击进入该班的班级圈
 */
public class ClassCircleListActivity extends BaseActivity {

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.classListView)
    private ListView classListView;
    @InjectView(R.id.noResult)
    private TextView noResult;

    /**
     * Starts as an empty list so the adapter reports zero rows until the request returns.
     */
    private List<Clazz> clazzList = new ArrayList<Clazz>();
    private ClassAdapter classAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_list);

        title.setText(getTitle());
        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is attached before the request starts, so the success callback always has an
        // adapter to notify.
        classAdapter = new ClassAdapter();
        classListView.setAdapter(classAdapter);
        getClassList();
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
                // The field is replaced, not filled in place; the adapter still sees the new list
                // because it reads clazzList on every call.
                clazzList = (List<Clazz>) result.getObject();
                classAdapter.notifyDataSetChanged();
                // The empty-state label is shown only when the returned list is empty, and hidden
                // otherwise.
                noResult.setVisibility(Validators.isEmpty(clazzList) ? View.VISIBLE : View.GONE);
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                ToastUtils.displayTextShort(ClassCircleListActivity.this, result.getMessage());
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                // Parses the response JSON into the class list for the logged-in user; whatever is
                // returned here is what result.getObject yields in the success callback.
                return JsonEntityUtils.getClazzList(jsonObject, getLoginedUser());
            }
        });

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", getLoginedUser().getUserId());
        // The task takes three Params in order: the login ticket, the full URL built from the
        // user's configured base address, and the form fields.
        task.execute(new Params(getLoginedUser().getTicket()),
                new Params(getLoginedUser().getWebsiteConfig().getEtohUrl() + "/group/getGroupListByUserId.htm"), new Params(paramsMap));
    }

    private void gotoClassCircle(Clazz clazz) {
        // The unread count comes from the home-page cache under "nostatus_banjiquan" plus the
        // class id; a missing entry or a value that is not an Integer becomes 0 below.
        Object unReadNum = CacheUtils.getHomePageCache("nostatus_banjiquan" + clazz.getId());
        Intent intent = new Intent(this, ClassCircleActivity.class);
        intent.putExtra(ClassCircleActivity.PRARM_GROUPID, clazz.getId());
        intent.putExtra(ClassCircleActivity.PRARM_GROUPNAME, clazz.getName());
        intent.putExtra(ClassCircleActivity.PRARM_MESSAHENUM, unReadNum instanceof Integer ? (Integer) unReadNum : 0);
        intent.putExtra("isGraduation", false);
        intent.putExtra("isShowClass", false);
        startActivity(intent);
    }

    private class ClassAdapter extends BaseAdapter {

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
            // Row ids are just positions, since the list has no stable ids of its own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and a new one is inflated only when none is given, so every
            // view below is set on each bind: the icon in both branches and both divider lines.
            if (convertView == null) {
                convertView = LayoutInflater.from(ClassCircleListActivity.this).inflate(R.layout.listview_item_my_class, null);
            }
            final Clazz clazz = clazzList.get(position);
            ImageView leftIcon = (ImageView) convertView.findViewById(R.id.leftIcon);
            ((TextView) convertView.findViewById(R.id.name)).setText(clazz.getName());
            // Classes without an icon URL show the bundled default icon; otherwise the image is
            // loaded from the URL at small avatar size.
            if (Validators.isEmpty(clazz.getClazzIconUrl())) {
                leftIcon.setImageResource(R.drawable.me_clazz);
            } else {
                BitmapUtils.loadImg4Url(ClassCircleListActivity.this, leftIcon, clazz.getClazzIconUrl(), ImageEnums.AVATAR_SMALL);
            }
            // Only the last row shows the full-width line; the others show the shorter one. With 3
            // classes, position 2 gives 2 + 1 == 3 and is the last.
            boolean isLast = position + 1 == clazzList.size();
            convertView.findViewById(R.id.noFullLine).setVisibility(isLast ? View.GONE : View.VISIBLE);
            convertView.findViewById(R.id.fullLine).setVisibility(isLast ? View.VISIBLE : View.GONE);
            // A new listener is set on each bind and captures this position's clazz, so a recycled
            // row opens the class it shows now.
            convertView.findViewById(R.id.itemLayout).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoClassCircle(clazz);
                }
            });
            return convertView;
        }
    }
}
