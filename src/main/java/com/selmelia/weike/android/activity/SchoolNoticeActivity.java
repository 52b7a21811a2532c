/*
 * Shows the logged-in user's school or unit notices as a paged list: rows saved in the local
 * database appear first, then the server list is fetched over HTTP. onCreate configures the
 * AutoListView, initWidgits sets the title and row adapter and reads the target id from the
 * intent, and initListener wires back, load-more and pull-to-refresh before seeding the list and
 * possibly starting an automatic refresh. getNoticeList builds a request whose cursor comes from
 * the last shown notice, then replaces or extends noticeList in its success callback. noticeList
 * is the shared state: the callbacks write it and NoticeAdapter reads it to build each row.
 */
package com.selmelia.weike.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.SchoolNoticeDaoAdapter;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.SchoolNotice;
import com.selmelia.weike.android.enums.DocumentTypeEnums;
import com.selmelia.weike.android.enums.EventTypeEnum;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.interfaces.NoDoubleClickListener;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.FileUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.TextViewHtmlUtil;
import com.selmelia.weike.android.view.AutoListView;
import com.selmelia.weike.android.view.ChooseDialog;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolNoticeActivity extends BaseActivity {

    /**
     * Filled first from the local database, then cleared and refilled by each successful refresh
     * or extended by each load-more; NoticeAdapter reads it by position.
     */
    private List<SchoolNotice> noticeList = new ArrayList<>();

    private NoticeAdapter noticeListAdapter;

    /**
     * 返回按钮
     */
    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;

    @InjectView(R.id.title)
    private TextView title;

    /**
     * 分页加载View
     */
    @InjectView(R.id.schoolNoticeList)
    private AutoListView schoolNoticeList;

    /**
     * Suffix of the unread-count cache key "noread_num" + toId; when the extra is missing it stays
     * null and the key becomes "noread_numnull".
     */
    private String toId;

    public final static String PARAM_TO_ID = "toId";

    /**
     * 本地后台操作数据库的__adapter
     */
    private final SchoolNoticeDaoAdapter adapter = DBManager.getSchoolNoticeDaoAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_notice);

        schoolNoticeList.setNoDataSchoolNoticeImage("暂无通知");
        schoolNoticeList.setLoadFullText("");
        // Must stay equal to the "pageSize" value sent in getNoticeList, which is also 50.
        schoolNoticeList.setPageSize(50);

        // Runs after the list view is configured, because it attaches the adapter and wires
        // listeners to that same view.
        initWidgits();
    }

    private void initWidgits() {
        // 设置标题
        if (getLoginedUser().getUserType() == UserType.TEACHER) {
            title.setText("单位通知");
        } else {
            title.setText("学校通知");
        }
        noticeListAdapter = new NoticeAdapter();
        schoolNoticeList.setAdapter(noticeListAdapter);
        // Read before initListener runs, since initListener builds the unread-cache key from it
        // and uses it to decide on an automatic refresh.
        toId = getIntent().getStringExtra(PARAM_TO_ID);

        initListener();
    }

    private void initListener() {
        // 返回按钮
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        schoolNoticeList.setDividerHeight(0);

        schoolNoticeList.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for older notices with PAGE_UP and appends them, while
                // pull-to-refresh below uses PAGE_DOWN and replaces the whole list.
                getNoticeList(EventTypeEnum.PAGE_UP.getValue());
            }
        });
        schoolNoticeList.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNoticeList(EventTypeEnum.PAGE_DOWN.getValue());
            }
        });

        // Local rows show at once; a later successful PAGE_DOWN clears them and shows the server
        // list instead.
        loadLocalDataAndRefresh();

        Object unReadNumObj = CacheUtils.getHomePageCache("noread_num" + toId);
        // Refreshes when the cached unread count is above zero or a toId was passed. For example,
        // a cached count of 3 with no toId refreshes, while no cache entry and an empty toId shows
        // only the local rows until the user pulls down.
        if ((unReadNumObj != null && (Integer) unReadNumObj > 0) || !TextUtils.isEmpty(toId)) {
            // 自动刷新
            schoolNoticeList.setRefreshing(true);
            getNoticeList(EventTypeEnum.PAGE_DOWN.getValue());

        }
    }

    /**
     * 获取通知列表
     */
    public void getNoticeList(final int type) {
        BaseHttpTask noticeTask = new BaseHttpTask(this, false);

        noticeTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

            @Override
            public void successCallback(Results results) {
                // 清零未读消息的缓存
                CacheUtils.setHomePageCache("noread_num" + toId, 0);

                // Holds whatever dataCallback returned, so it is the list built by
                // dealWithSchoolNotice for this request type.
                ArrayList<SchoolNotice> receives = (ArrayList<SchoolNotice>) results.getObject();

                // An empty or null page stops the spinner here; for null nothing below runs, so
                // the current list stays. An empty non-null PAGE_DOWN page still clears the list.
                if (Validators.isEmpty(receives)) {
                    schoolNoticeList.setRefreshing(false);
                }

                if (receives != null) {

                    // setResultSize gets the size of the fetched page only, not the total list
                    // size, in both branches.
                    if (type == EventTypeEnum.PAGE_DOWN.getValue()) {
                        noticeList.clear();
                        noticeList.addAll(receives);
                        noticeListAdapter.notifyDataSetChanged();
                        schoolNoticeList.onRefreshComplete();
                        schoolNoticeList.setResultSize(receives.size());

                    } else if (type == EventTypeEnum.PAGE_UP.getValue()) {
                        noticeList.addAll(receives);
                        noticeListAdapter.notifyDataSetChanged();
                        schoolNoticeList.onLoadComplete();
                        schoolNoticeList.setResultSize(receives.size());

                    }

                }
            }
        });

        // On failure the list is left unchanged and only the matching spinner is stopped; a failed
        // load-more is also marked as a load error.
        noticeTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {

            @Override
            public void failCallback(Results results) {
                if (type == EventTypeEnum.PAGE_UP.getValue()) {
                    schoolNoticeList.onLoadComplete();
                    schoolNoticeList.setLoadError();

                } else if (type == EventTypeEnum.PAGE_DOWN.getValue()) {
                    schoolNoticeList.onRefreshComplete();
                }
            }
        });

        noticeTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

            @Override
            public Object dataCallback(JSONObject data) throws JSONException {
                // Parsing happens in this callback, with the request type passed through, before
                // successCallback receives the result.
                return JsonEntityUtils.dealWithSchoolNotice(data, getLoginedUser(), type);
            }
        });

        Params ticketParams = new Params(getLoginedUser().getTicket());
        String httpUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/schoolNotice/schoolNoticeList.htm";
        Params urlParams = new Params(httpUrl);
        Map<String, String> paramsMap = new HashMap<String, String>();

        // The cursor for older pages is the creation time of the last shown notice; for example,
        // if the last row has creationTime 1500, salt is sent as "1500". PAGE_UP on an empty list
        // sends 0.
        long salt = 0L;
        if (type == EventTypeEnum.PAGE_UP.getValue() && noticeList.size() != 0) {
            SchoolNotice receive = noticeList.get(noticeList.size() - 1);
            if (receive != null) {
                salt = receive.getCreationTime();
            }
        }

        // PAGE_DOWN sends an empty salt so the server starts from the newest notices; any other
        // type value sends neither eventType nor salt.
        if (type == EventTypeEnum.PAGE_UP.getValue()) {
            paramsMap.put("eventType", type + "");
            paramsMap.put("salt", salt + "");
        } else if (type == EventTypeEnum.PAGE_DOWN.getValue()) {
            paramsMap.put("eventType", type + "");
            paramsMap.put("salt", "");
        }
        paramsMap.put("pageSize", "50");
        paramsMap.put("userId", getLoginedUser().getUserId());

        Params paramsParams = new Params(paramsMap);
        // The task receives its parameters in this order: ticket, then URL, then the form map.
        noticeTask.execute(ticketParams, urlParams, paramsParams);
    }

    /**
     * 加载本地列表数据
     */
    private void loadLocalDataAndRefresh() {
        // Looks up the local rows by the user's id, even though the DAO method name says school
        // id.
        List<SchoolNotice> tempList = adapter.getSchoolNoticeBySchoolId(getLoginedUser().getUserId());
        // Appends rather than replaces; this is safe only because it runs once, from initListener,
        // while the list is still empty.
        noticeList.addAll(tempList);
        noticeListAdapter.notifyDataSetChanged();
        schoolNoticeList.setResultSize(tempList.size());
    }

    /**
     * Reads noticeList directly by position; getItem and getItemId return placeholders (null and
     * 0), so callers must not rely on them.
     */
    private class NoticeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return noticeList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is never reused, so each row
            // starts from the layout defaults; that is why the padding below is only ever added,
            // never reset.
            View view = getLayoutInflater().inflate(R.layout.listview_school_notice_item, null);
            final SchoolNotice notice = noticeList.get(position);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView schoolName = (TextView) view.findViewById(R.id.schoolName);
            TextView content = (TextView) view.findViewById(R.id.content);

            ImageView imagePic = (ImageView) view.findViewById(R.id.pic);

            RelativeLayout documentLayout = (RelativeLayout) view.findViewById(R.id.documentLayout);
            ImageView documentImageType = (ImageView) view.findViewById(R.id.documentImageType);
            TextView documentName = (TextView) view.findViewById(R.id.documentName);
            TextView documentSize = (TextView) view.findViewById(R.id.documentSize);

            TextView sender = (TextView) view.findViewById(R.id.sender);

            time.setText(DateUtils.getChatDateString3(new Date(notice.getCreationTime())));
            schoolName.setText(notice.getSchoolName());

            final String picUrl = notice.getPicUrl();
            final String attachmentUrl = notice.getAttachmentUrl();
            final String senderName = notice.getSender();

            // 没有图片、附件和发件人时给正文补底部间距
            if (Validators.isEmpty(picUrl) && Validators.isEmpty(attachmentUrl) && Validators.isEmpty(senderName)) {
                // Adds 10dp of bottom spacing to the text only when no picture, attachment or
                // sender line follows it.
                content.setPadding(0, 0, 0, (int) DisplayUtils.getPxByDp(SchoolNoticeActivity.this, 10));
            }

            if (Validators.isEmpty(picUrl)) {
                imagePic.setVisibility(View.GONE);
            } else {
                imagePic.setVisibility(View.VISIBLE);
                // Fixes the picture box at 540 by 288, scaled by getRealPx, before Glide loads
                // into it; a gray color shows until the image arrives.
                imagePic.getLayoutParams().width = (int) DisplayUtils.getRealPx(540);
                imagePic.getLayoutParams().height = (int) DisplayUtils.getRealPx(288);
                Glide.with(SchoolNoticeActivity.this)
                    .load(picUrl)
                    .placeholder(R.color.color_gray_content)
                    .into(imagePic);
            }

            if (Validators.isEmpty(attachmentUrl)) {
                documentLayout.setVisibility(View.GONE);
            } else {
                documentLayout.setVisibility(View.VISIBLE);

                // Takes the file name between the last "/" and the last ".". For example,
                // ".../files/report.pdf" gives "report", and ".../files/report" with no dot gives
                // "report" through the second check. A URL whose last "/" is at index 0, or that
                // has none, keeps the default label "附件".
                int start = attachmentUrl.lastIndexOf("/");
                int end = attachmentUrl.lastIndexOf(".");
                String fileName = "附件";

                if (start > 0 && start < end && end < attachmentUrl.length()) {
                    fileName = attachmentUrl.substring(start + 1, end);
                }

                if (start > 0 && end < start) {
                    fileName = attachmentUrl.substring(start + 1);
                }

                // The extension selects both the icon and the type passed to openDocument when the
                // attachment is tapped.
                final int docType = DocumentTypeEnums.getType(FileUtils.getExtension(attachmentUrl));
                int resId = DocumentTypeEnums.getTypeImage(docType);
                documentImageType.setImageResource(resId);
                documentName.setText(fileName);

                // The tap handler needs an effectively final copy of the name worked out above.
                final String finalFileName = fileName;
                documentLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        openDocument(SchoolNoticeActivity.this, finalFileName, attachmentUrl, docType);
                    }
                });
            }

            if (Validators.isEmpty(senderName)) {
                sender.setVisibility(View.GONE);
            } else {
                sender.setVisibility(View.VISIBLE);
                sender.setText("发件人：" + notice.getSender());
            }

            // The notice text is rendered through the HTML helper, while the copy action below
            // copies the raw notice content string.
            TextViewHtmlUtil.setTextFinalVersion(SchoolNoticeActivity.this, content, notice.getContent(), true);

            // 复制
            content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    v.setTag(false);

                    List<String> eventsList = new ArrayList<>();
                    eventsList.add("复制");

                    ChooseDialog.Builder builder = new ChooseDialog.Builder(SchoolNoticeActivity.this);
                    builder.setItems(eventsList, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog has a single item, so index 0 is the only choice that
                            // does anything.
                            switch (which) {
                                case 0:
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(notice.getContent());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    Dialog dialog = builder.createNew();
                    dialog.show();

                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    // The width is set after show() on the dialog window's attributes, as 600
                    // scaled by getRealPx.
                    lp.width = DisplayUtils.getRealPx(SchoolNoticeActivity.this, 600);
                    dialog.getWindow().setAttributes(lp);
                    // Returning true marks the long press as consumed, so Android does not also
                    // fire a normal click on the text.
                    return true;
                }
            });

            return view;
        }

    }

    @Override
    protected void onDestroy() {
        // Only calls the superclass; this activity holds no extra resources to release here.
        super.onDestroy();
    }

}
