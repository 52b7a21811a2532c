/*
 * Shows one day's attendance detail for the logged-in user: a header with name, avatar and date, a
 * list of leave or abnormal entries, and one row per clock record. onCreate reads the "time"
 * extra, builds the header and sends a request. On success, injectData fills the abnormal area and
 * sets isLeave, then initWorkSpace rebuilds the rows from mDetail. A broadcast carrying a
 * ClockInfo patches the matching record in mDetail and rebuilds the rows, so the receiver expects
 * the detail to have loaded first. Each row is inflated by getWorkView and configured by
 * setHasDoView according to its clock state and apply info.
 */
package com.selmelia.weike.android.activity.attendance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.OfficeBaseActivity;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.activity.officedoc.AttendanceApplyActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.attendance.ApplyInfo;
import com.selmelia.weike.android.entity.attendance.AttendanceDetail;
import com.selmelia.weike.android.entity.attendance.ClockInfo;
import com.selmelia.weike.android.entity.attendance.Leave;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.model.attendance.AttendanceModel;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 打卡详情
 */

public class AttendanceDetailActivity extends OfficeBaseActivity {

    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.att_stat_name)
    private TextView nameView;
    @InjectView(R.id.att_stat_time)
    private TextView timeText;
    @InjectView(R.id.att_stat_icon)
    private ImageView headIcon;

    @InjectView(R.id.att_cal_abnormal_area)
    private LinearLayout abnormalArea;
    @InjectView(R.id.att_cal_detail_area)
    private LinearLayout workArea;
    /**
     * Millisecond timestamp of the day being shown; it is both formatted in the header and sent as
     * attendanceDate.
     */
    private long time;
    /**
     * Set by the request's success callback, then read by the row builders and the broadcast
     * receiver.
     */
    private AttendanceDetail mDetail;
    /**
     * Becomes true when any leave entry has type "W06"; it is passed to every row that
     * initWorkSpace builds.
     */
    boolean isLeave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail);
        // Without a "time" extra the screen falls back to the current moment, that is, today.
        time = getIntent().getLongExtra("time", System.currentTimeMillis());
        init();
        // For every record whose type equals the incoming one, the receiver copies the state,
        // state name, clock time and apply info, then redraws all rows. If several records share a
        // type, all of them are updated. The state is stored through + "" because the setter takes
        // a String.
        setAttendanceReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ClockInfo clockInfo = (ClockInfo) intent.getSerializableExtra("clockInfo");
                if (clockInfo != null) {
                    ApplyInfo applyInfo = clockInfo.getApplyInfo();
                    // Dereferences mDetail, so a broadcast that arrives before the detail request
                    // succeeds finds no loaded data.
                    for (ClockInfo tmp : mDetail.getClockInfos()) {
                        if (tmp.getType() == clockInfo.getType()) {
                            tmp.setClockState(clockInfo.getClockState() + "");
                            tmp.setClockStateName(clockInfo.getClockStateName());
                            tmp.setClockTime(clockInfo.getClockTime());
                            tmp.setApplyInfo(applyInfo);
                        }
                    }
                    initWorkSpace();
                }
            }
        });
    }

    private void init() {
        initView();
        requestDetail(time);
    }

    private void initView() {
        title.setText("考勤详情");
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        nameView.setText(getLoginedUser().getNickName());
        String headIconUrl = getLoginedUser().getHeadIcon();
        if (!TextUtils.isEmpty(headIconUrl)){
            BitmapUtils.loadImg4Url(this, headIcon, headIconUrl, ImageEnums.AVATAR_SMALL_C);
        }

        // The header shows the date as "yyyy-MM-dd", then a space, then the weekday name that
        // DateUtils.getWeekOfDate gives for the same date.
        String timeStr = DateUtils.date2String(new Date(time), "yyyy-MM-dd") + " " + DateUtils.getWeekOfDate(new Date(time));
        timeText.setText(timeStr);
    }

    private void requestDetail(long time) {
        BaseHttpTask task = new BaseHttpTask(this, true, true);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            public void successCallback(Results results) {
                // The object was produced by the data callback below, so the cast matches what
                // JsonEntityUtils.getAttendanceDetail returns. If it is null, nothing is drawn.
                mDetail = (AttendanceDetail) results.getObject();
                if (mDetail != null) {
                    injectData();
                }
            }
        });

        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            public void failCallback(Results results) {
                ToastUtils.displayTextShort(AttendanceDetailActivity.this, (results.getMessage()));
            }
        });

        // Parses the raw JSON response into the detail entity that the success callback reads back
        // through results.getObject().
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject response) throws JSONException {
                return JsonEntityUtils.getAttendanceDetail(response);
            }
        });

        // The three Params go to execute in this order: login ticket, endpoint URL built on the
        // user's OA domain, then the form fields.
        Params params1 = new Params(getLoginedUser().getTicket());
        Params params2 = new Params(getLoginedUser().getOaApiDomain() + "/remote/openapi/office/tacherAttendance/attendanceDetail");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // This time is the parameter, not the field. attendanceDate is sent only for a positive
        // value, while syncUserId is always sent.
        if (time > 0) {
            paramsMap.put("attendanceDate", String.valueOf(time));
        }
        paramsMap.put("syncUserId", getLoginedUser().getSyncUserId());
        Params params3 = new Params(paramsMap);
        task.execute(params1, params2, params3);
    }

    private void injectData() {
        List<Leave> leaves = mDetail.getLeaves();
        // With no leaves the abnormal area keeps its existing visibility and children, and isLeave
        // is reset to false.
        if (Validators.isEmpty(leaves)) {
            isLeave = false;
        }else{
            abnormalArea.setVisibility(View.VISIBLE);
            // The area is cleared before being refilled, so repeated loads do not stack duplicate
            // leave views.
            abnormalArea.removeAllViews();
            for (Leave leave : leaves) {
                String type = leave.getType();
                AttendanceModel.addAbnormalView(getLayoutInflater(), abnormalArea, leave);
                // Every leave is drawn, but only type "W06" sets isLeave.
                if ("W06".equals(type)){
                    isLeave = true;
                }
            }
        }
        initWorkSpace();
    }

    private void initWorkSpace() {
        // Rows are rebuilt from scratch on every call: once after the first load and again after
        // each clock broadcast.
        workArea.removeAllViews();
        List<ClockInfo> mClockInfo = mDetail.getClockInfos();
        for (ClockInfo info : mClockInfo){
            // Type 1 marks the on-duty (to-work) record. Any other type is drawn as an off-duty
            // row.
            boolean toWork = info.getType() == 1;
            setHasDoView(toWork, info, isLeave, mDetail.isHoliday());
        }
    }

    /**
     * Inflates a fresh row, sets the timeline lines and time text, and picks the status badge by
     * state. A later block lets an existing apply override the switch's choices, and the row is
     * then appended to workArea, so rows appear in clock-info order.
     */
    private void setHasDoView(boolean toWork, final ClockInfo info, boolean isLeave, boolean isHoliday) {
        List<Object> list = getWorkView();
        View view = (View) list.get(0);
        final Holder holder = (Holder) list.get(1);
        holder.workLayout.setVisibility(View.VISIBLE);
        holder.iconLayout.setVisibility(View.VISIBLE);
        final int state = info.getClockState();
        final ApplyInfo applyInfo = info.getApplyInfo();
        holder.icon.setImageResource(R.drawable.icon_towork);

        if (toWork) {
            // The on-duty row hides its upper connector and the off-duty row hides its lower one,
            // which joins the two rows into a timeline.
            holder.lineAbove.setVisibility(View.INVISIBLE);
            holder.lineBelow.setVisibility(View.VISIBLE);
        } else {
            holder.lineAbove.setVisibility(View.VISIBLE);
            holder.lineBelow.setVisibility(View.INVISIBLE);
        }

        String clockTime;
        String stateName;
        clockTime = DateUtils.getTimeIgnoreSecond(new Date(info.getClockTime()));
        stateName = info.getClockStateName();
        // The optional controls start hidden, and the switch and apply block only reveal what the
        // current state needs.
        holder.applyCardLayout.setVisibility(View.GONE);
        holder.applyBtn.setVisibility(View.GONE);
        holder.refreshBtn.setVisibility(View.GONE);
        holder.applyStatus.setVisibility(View.GONE);
        StringBuilder workTimeStr = new StringBuilder();
        String strPre = "下班时间";
        if (toWork) {
            strPre = "上班时间";
        }
        // 98: 未打卡
        if (state == 98){
            // An unpunched record shows only the scheduled time, e.g. "上班时间09:00". A punched one
            // shows "打卡时间08:55 (上班时间09:00)" on a workday, and drops the bracketed part on a
            // holiday.
            workTimeStr.append(strPre).append(info.getAttendanceTime());
        }else {
            workTimeStr.append("打卡时间").append(clockTime);
            if (!isHoliday) {
                workTimeStr.append(" (").append(strPre).append(info.getAttendanceTime()).append(")");
            }
        }
        holder.workTime.setText(workTimeStr.toString());
        holder.lookRemark.setVisibility(View.GONE);
        // States 0 to 3 are punched records. State 0 gets the normal badge, while 1 to 3 get the
        // abnormal badge and show a remark when one exists. On a holiday, states 1 and 2 hide the
        // status entirely. Any state other than 98 or 0 to 3 hides the whole work layout.
        switch (state){
            case 98:
                if (!isHoliday){
                    holder.applyCardLayout.setVisibility(View.VISIBLE);
                    holder.applyBtn.setVisibility(View.VISIBLE);
                    holder.refreshBtn.setVisibility(View.GONE);
                    // Opens the apply screen with the record type as a string, isHoliday false,
                    // the detail's date and the scheduled time. The button is only wired up on
                    // non-holidays.
                    holder.applyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AttendanceDetailActivity.this, AttendanceApplyActivity.class);
                            intent.putExtra("type", info.getType() + "");
                            intent.putExtra("isHoliday", false);
                            intent.putExtra("time", mDetail.getAttendanceDate());
                            intent.putExtra("typeTime", info.getAttendanceTime());
                            startActivity(intent);
                        }
                    });
                }
                holder.lookRemark.setVisibility(View.GONE);
                holder.locationLayout.setVisibility(View.GONE);
                holder.status.setText(stateName);
                holder.status.setBackgroundResource(R.drawable.abnormal_clock_status);
                break;
            case 0:
            case 1:
            case 2:
            case 3:
                if (isHoliday && (state == 1 || state == 2)){
                    holder.statusLayout.setVisibility(View.GONE);
                    holder.status.setVisibility(View.GONE);
                }else {
                    holder.status.setText(stateName);
                }
                holder.locationLayout.setVisibility(View.VISIBLE);
                holder.locationLayout.setText(info.getClockPlace());
                if (state == 0) {
                    holder.status.setBackgroundResource(R.drawable.normal_clock_status);
                } else{
                    holder.status.setBackgroundResource(R.drawable.abnormal_clock_status);
                    if (!Validators.isEmpty(info.getRemark())) {
                        holder.lookRemarkText.setVisibility(View.VISIBLE);
                        holder.lookRemarkText.setText("备注：" + info.getRemark());
                    }
                }
                break;
            default:
                holder.workLayout.setVisibility(View.GONE);
                break;
        }

        // Runs after the switch so that an existing apply wins. It hides the location, remark and
        // apply button, and shows the apply status through AttendanceModel.setBukaButton. A tap
        // opens the apply's URL in the web view only when that URL is non-empty.
        if (applyInfo != null) {
            holder.lookRemark.setVisibility(View.GONE);
            holder.locationLayout.setVisibility(View.GONE);
            holder.applyStatus.setVisibility(View.VISIBLE);
            holder.applyCardLayout.setVisibility(View.VISIBLE);
            holder.applyBtn.setVisibility(View.GONE);
            holder.refreshBtn.setVisibility(View.GONE);
            AttendanceModel.setBukaButton(holder.applyStatus, applyInfo.getState(), applyInfo.getStateName());
            holder.applyStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = applyInfo.getUrl();
                    if (!Validators.isEmpty(url)){
                        CommonWebViewActivity.showWebViewPageByUrl(AttendanceDetailActivity.this, applyInfo.getUrl(), true);
                    }
                }
            });
        }
        workArea.addView(view);
    }

    /**
     * Returns a two-element list with the inflated row at index 0 and its Holder at index 1.
     * setHasDoView casts by position, so this order must be kept. Each call inflates a new row,
     * and it is inflated without a parent.
     */
    private List<Object> getWorkView() {
        List<Object> list = new ArrayList<>();
        Holder holder = new Holder();
        View view = getLayoutInflater().inflate(R.layout.include_attendance_towork, null);
        holder.workLayout = (RelativeLayout) view.findViewById(R.id.workLayout);
        holder.iconLayout = (RelativeLayout) view.findViewById(R.id.iconLayout);
        holder.lineAbove = view.findViewById(R.id.line_above);
        holder.icon = (ImageView) view.findViewById(R.id.icon_toWork);
        holder.lineBelow = view.findViewById(R.id.line_below);
        holder.dutyArea = (RelativeLayout) view.findViewById(R.id.dutyArea);
        holder.workTime = (TextView) view.findViewById(R.id.workTime);
        holder.locationLayout = (TextView) view.findViewById(R.id.locationLayout);
        holder.statusLayout = (LinearLayout) view.findViewById(R.id.statusLayout);
        holder.status = (TextView) view.findViewById(R.id.status);
        holder.lookRemark = (Button) view.findViewById(R.id.lookRemark);
        holder.applyCardLayout = (LinearLayout) view.findViewById(R.id.applyCardLayout);
        holder.applyBtn = (TextView) view.findViewById(R.id.applyBtn);
        holder.refreshBtn = (TextView) view.findViewById(R.id.refreshBtn);
        holder.applyStatus = (LinearLayout) view.findViewById(R.id.applyStatus);
        holder.applyStatusText = (TextView) view.findViewById(R.id.applyStatusText);
        holder.lookRemarkText = (TextView) view.findViewById(R.id.lookRemarkText);
        list.add(view);
        list.add(holder);
        return list;
    }

    /**
     * Keeps the row's looked-up subviews, so setHasDoView can configure them without repeating
     * findViewById. There is one holder per inflated row.
     */
    class Holder {
        RelativeLayout workLayout;
        RelativeLayout iconLayout;
        View lineAbove;
        ImageView icon;
        View lineBelow;
        RelativeLayout dutyArea;
        TextView workTime;//打卡时间
        TextView locationLayout;//打卡地点
        LinearLayout statusLayout;
        TextView status;//状态
        Button lookRemark;//查看备注
        TextView lookRemarkText;
        LinearLayout applyCardLayout;
        TextView applyBtn;//补卡
        TextView refreshBtn;//刷新
        LinearLayout applyStatus;//补卡审核状态
        TextView applyStatusText;
    }

}
