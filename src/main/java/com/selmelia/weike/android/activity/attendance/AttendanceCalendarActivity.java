/*
 * Shows the logged-in user's monthly attendance calendar and the clock-in records for one selected
 * day. requestData loads a month from the server into entity. After that, injectDayInfo redraws
 * the remarks, the detail rows and the make-up-clock buttons for one day; it is called after a
 * load, on a calendar cell click, and when a clock broadcast arrives. The broadcast receiver also
 * patches the cached day in entity before redrawing it. Three values are shared across these
 * paths: entity, selectTime, and the selected day's millis stored as a tag on timeText. The buka
 * buttons read that tag.
 */
package com.selmelia.weike.android.activity.attendance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.android.lib.attendance.AttendanceCalendar;
import com.selmelia.android.lib.attendance.CustomDate;
import com.selmelia.android.lib.attendance.DateUtil;
import com.selmelia.weike.android.AppConstants;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.OfficeBaseActivity;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.attendance.ApplyInfo;
import com.selmelia.weike.android.entity.attendance.AttCalDayInfo;
import com.selmelia.weike.android.entity.attendance.AttCalEntity;
import com.selmelia.weike.android.entity.attendance.ClockInfo;
import com.selmelia.weike.android.entity.attendance.Leave;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.model.attendance.AttendanceModel;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 打卡日历
 */
public class AttendanceCalendarActivity extends OfficeBaseActivity {
    @InjectView(R.id.title)
    private TextView title;
    // 左上角返回键区域
    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    // 头像
    @InjectView(R.id.att_stat_icon)
    private ImageView headIcon;
    // 姓名
    @InjectView(R.id.att_stat_name)
    private TextView nameView;
    // 时间
    @InjectView(R.id.att_stat_time)
    private TextView timeText;
    /**
     * Make-up button for a holiday with no clock records; injectDayInfo hides it when the selected
     * day lies after the server's current time.
     */
    @InjectView(R.id.att_btn_buka)
    private TextView buka;
    // 放假补卡
    @InjectView(R.id.att_btn_buka1)
    private TextView buka1;
    // 日历
    @InjectView(R.id.calendar_view)
    private AttendanceCalendar calendarView;
    // 异常区域
    @InjectView(R.id.att_cal_abnormal_area)
    private LinearLayout abnormalLayout;
    // 打卡次数说明
    @InjectView(R.id.daka_tip)
    private TextView dakaTimes;
    // 放假区域
    @InjectView(R.id.holiday_area)
    private RelativeLayout holidayArea;
    // 打卡区域的说明
    @InjectView(R.id.att_cal_daka_tip_area)
    private RelativeLayout dakaTipArea;
    // 详细的打卡区域
    @InjectView(R.id.att_cal_detail_area)
    private LinearLayout detailLayout;

    // 当前的数据
    private AttCalEntity entity;
    // 进入该Activity传递过来的时间
    private long time;
    /**
     * Millis of the selected day, set by a cell click or by a successful load. injectDayInfo
     * compares it against the server time.
     */
    private long selectTime;

    /**
     * Pixel width of "88:88" at text size 13, measured once in init; addClockView applies it to
     * every time column so the rows line up.
     */
    private float textPaintWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_calendar);
        // Defaults to 0 when the extra is missing, and a 0 here makes requestData send no year or
        // month.
        time = getIntent().getLongExtra("attTime", 0);
        init();

        setAttendanceReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context mContext, Intent intent) {
                // A broadcast without a clockInfo extra is ignored.
                ClockInfo clockInfo = (ClockInfo) intent.getSerializableExtra("clockInfo");
                if (clockInfo != null) {
                    ApplyInfo applyInfoT = clockInfo.getApplyInfo();
                    long time = clockInfo.getAttendanceTimeLong();
                    // Only the day of month is used, as a 1-based index into dayInfos; for
                    // example, the 15th maps to index 14.
                    int days = DateUtils.getDayInMonth(time);
                    // Skipped until a month has loaded, or when the list is shorter than that day
                    // number.
                    if (entity != null && entity.getDayInfos().size() >= days) {
                        AttCalDayInfo attCalDayInfo = entity.getDayInfos().get(days - 1);
                        // On a holiday the record is appended as a new entry. On other days the
                        // fields are copied onto the existing slot whose scheduled time equals the
                        // broadcast's; if no slot matches, nothing is changed.
                        if (attCalDayInfo.isHoliday()) {
                            attCalDayInfo.getClockInfos().add(clockInfo);
                        }
                        else {
                            for (ClockInfo info : attCalDayInfo.getClockInfos()) {
                                if (info.getAttendanceTimeLong() == time) {
                                    // The state is stored as text through this setter, so the int
                                    // is concatenated with an empty string.
                                    info.setClockState(clockInfo.getClockState() + "");
                                    info.setClockStateName(clockInfo.getClockStateName());
                                    info.setClockTime(clockInfo.getClockTime());
                                    info.setApplyInfo(applyInfoT);
                                }
                            }
                        }
                        // Redraws the detail area from the patched day.
                        injectDayInfo(attCalDayInfo);
                    }
                }
            }
        });
    }

    private void init() {
        // This TextView is never added to a layout; it exists only so its paint can measure the
        // widest expected time text at the row's text size.
        TextView text = new TextView(this);
        text.setText("88:88");
        text.setTextSize(13);
        textPaintWidth = text.getPaint().measureText("88:88");
        // Views are set up before the request so the success callback finds the listeners and
        // layout already in place.
        initView();
        requestData(time);
    }

    private void initView() {
        title.setText("打卡月历");
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nameView.setText(getLoginedUser().getNickName());
        String headIconUrl = getLoginedUser().getHeadIcon();
        if (!TextUtils.isEmpty(headIconUrl)) {
            BitmapUtils.loadImg4Url(AttendanceCalendarActivity.this, headIcon, headIconUrl, ImageEnums.AVATAR_SMALL_C);
        }

        // 根据当月的行数设置日历高度
        int cellHeight = getResources().getDimensionPixelSize(R.dimen.att_cal_row_height);
        // The calendar height is the row height times the number of week rows in the month
        // containing time. For example, a month spanning 5 rows gets 5 × cellHeight.
        int row = DateUtil.getMonthRows(time);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                cellHeight * row);

        calendarView.setLayoutParams(params);

        calendarView.setmCellClickListener(new AttendanceCalendar.OnCellClickListener() {

            @Override
            public void clickDate(CustomDate customerDate) {
                // Millis of the clicked day, used later by injectDayInfo for the server-time
                // comparison.
                selectTime = DateUtils.getDate(customerDate.getYear(), customerDate.getMonth(), customerDate.getDay())
                        .getTime();
                // Built by hand, so month and day are not zero-padded here, unlike the yyyy-MM-dd
                // text from getShowTime.
                timeText.setText(customerDate.getYear() + "-" + customerDate.getMonth() + "-" + customerDate.getDay()
                        + " " + DateUtils.weekDays[customerDate.getWeek()]);
                // The same millis are stored as a tag, and both buka click handlers read them
                // back.
                timeText.setTag(R.id.current_day, DateUtils.getDate(customerDate.getYear(),
                        customerDate.getMonth(), customerDate.getDay()).getTime());
                // Days are 1-based, so day d reads index d - 1. Before data arrives, or past the
                // list's end, the area is cleared instead.
                if (entity != null && entity.getDayInfos().size() >= customerDate.getDay()) {
                    injectDayInfo(entity.getDayInfos().get(customerDate.getDay() - 1));
                }
                else {
                    resetView();
                }

            }

            @Override
            public void changeDate(CustomDate customerDate) {
            }
        });

        buka.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tag holds a boxed Long; before any day is stored it is null and 0 is passed.
                Object loacalDate = timeText.getTag(R.id.current_day);
                gotoBuKa(true, null, loacalDate != null ? ((Long) loacalDate).longValue() : 0l);
            }
        });

        // 放假补卡
        buka1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Object loacalDate = timeText.getTag(R.id.current_day);
                // Same call as the regular make-up button, using the selected day's millis.
                gotoBuKa(true, null, loacalDate != null ? ((Long) loacalDate).longValue() : 0l);
            }
        });

        // 普通的手机和平板需要根据日历的位置来显示
        int paddingLeft = (AppConstants.screenWidth / 7 - getResources().getDimensionPixelSize(R.dimen.dimen15dp)) / 2;
        // Indents the info areas so they start roughly centred under a calendar column. It is half
        // the gap between one seventh of the screen width and 15dp. For example, with a 1080 px
        // screen and 15dp = 45 px: (1080/7 = 154, integer division) → (154 − 45)/2 = 54 px. When
        // the result is 0, the padding is left unchanged.
        if (paddingLeft != 0) {
            abnormalLayout.setPadding(paddingLeft, 0, 0, 0);
            dakaTipArea.setPadding(paddingLeft, 0, 0, 0);
            detailLayout.setPadding(paddingLeft, 0, 0, 0);
        }
    }

    private String getShowTime(long time) {
        // A date formatted as yyyy-MM-dd, followed by the weekday text from DateUtils.
        return DateUtils.date2String(new Date(time), "yyyy-MM-dd") + " " + DateUtils.getWeekOfDate(new Date(time));
    }

    /**
     * 请求数据
     * 
     * @param time
     */
    private void requestData(long time) {
        BaseHttpTask task = new BaseHttpTask(AttendanceCalendarActivity.this, true, true);

        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

            @Override
            public void successCallback(Results result) {
                // Casts the result to the AttCalEntity type produced by the data callback below.
                entity = (AttCalEntity) result.getObject();
                // The server's current date becomes the selected day. It also sets the calendar's
                // highlighted day and marked dates and the tag the buka buttons read.
                long currentTime = entity.getCurrDate();
                selectTime = currentTime;
                calendarView.setCurrent(currentTime);
                calendarView.setSourceDate(entity.getDates());
                calendarView.update();
                timeText.setText(getShowTime(currentTime));
                timeText.setTag(R.id.current_day, currentTime);
                // The same 1-based day-of-month indexing as in the click handler; if the list is
                // too short, nothing is drawn.
                int days = DateUtils.getDayInMonth(currentTime);

                if (entity.getDayInfos().size() >= days) {
                    injectDayInfo(entity.getDayInfos().get(days - 1));
                }
            }
        });

        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                // Converts the response JSON into the AttCalEntity read back in the success
                // callback.
                return JsonEntityUtils.getAttCalEntity(jsonObject);
            }
        });

        // The task receives the token, the URL and the body, in that order.
        Params tokenParams = new Params(getLoginedUser().getTicket());
        String url = getLoginedUser().getOaApiDomain() + "/remote/openapi/office/tacherAttendance/attendanceMonth";
        Params urlParams = new Params(url);

        Params bodyParams = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("syncUserId", getLoginedUser().getSyncUserId());
        // Calendar.MONTH is 0-based, hence the +1; with time 0 only syncUserId is sent.
        if (time != 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            String year = (cal.get(Calendar.YEAR) + "");
            String month = ((cal.get(Calendar.MONTH) + 1) + "");
            params.put("year", year);
            params.put("month", month);
        }
        bodyParams = new Params(params);

        task.execute(tokenParams, urlParams, bodyParams);
    }

    private void resetView() {
        // Clears the remark rows and detail rows and hides the tip and holiday areas, so each
        // redraw starts empty.
        abnormalLayout.removeAllViews();
        dakaTipArea.setVisibility(View.GONE);
        detailLayout.removeAllViews();
        holidayArea.setVisibility(View.GONE);
    }

    /**
     * Inflates one clock row and appends it to detailLayout. It increments count for states 0–3
     * only, so make-up-eligible (98) and unknown states are not included in the day's total.
     */
    private void addClockView(final ClockInfo clockInfo, int index, int size, boolean hasLeave, AtomicInteger count) {
        final LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.att_cal_dayinfo_item, null);
        TextView attTime = (TextView) view.findViewById(R.id.att_time);
        TextView attSta = (TextView) view.findViewById(R.id.att_stat);
        TextView bukaBtn = (TextView) view.findViewById(R.id.att_item_buka_btn);
        View applyStatus = view.findViewById(R.id.applyStatus);
        // The row is attached before it is filled in, so rows keep the order of the loop in
        // injectDayInfo.
        detailLayout.addView(view);

        View lineTop = view.findViewById(R.id.line_att_top);
        View lineBottom = view.findViewById(R.id.line_att_bottom);

        // The connector lines form a vertical timeline: the first row hides its top line, the last
        // hides its bottom line, and a lone row hides both.
        if (index == 0) {
            lineTop.setVisibility(View.INVISIBLE);
        }

        if (index == size - 1) {
            lineBottom.setVisibility(View.INVISIBLE);
        }

        // A clock time of 0 means no clock record, shown as "无".
        if (clockInfo.getClockTime() != 0) {
            attTime.setText(DateUtils.getTimeIgnoreSecond(new Date(clockInfo.getClockTime())));
        }
        else {
            attTime.setText("无");
        }
        // 保持对齐
        attTime.setWidth((int) textPaintWidth);
        final ApplyInfo applyInfo = clockInfo.getApplyInfo();

        // State codes: 0 not clocked/leave, 1 late, 2 left early, 3 normal, 98 make-up allowed;
        // any other value just keeps the row's default text.
        switch (clockInfo.getClockState()) {
        // 未打卡、请假(请假后面显示打卡的图标)
            case 0:
                // Not-clocked rows are greyed. If an application exists, its status badge is shown
                // and tapping it opens the application's URL in a web view.
                attSta.setTextColor(Color.parseColor("#999999"));
                attSta.setText(clockInfo.getClockStateName());
                count.addAndGet(1);
                if (applyInfo != null) {
                    applyStatus.setVisibility(View.VISIBLE);
                    AttendanceModel.setBukaButton(applyStatus, applyInfo.getState(), applyInfo.getStateName());
                    applyStatus.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            CommonWebViewActivity.showWebViewPageByUrl(AttendanceCalendarActivity.this,
                                    applyInfo.getUrl());
                        }
                    });
                }
                break;
            // 迟到
            case 1:
                // Lateness is clock time minus scheduled time. For example, scheduled 08:00 and
                // clocked 08:12 gives 720000 ms, formatted by getRemainTime and appended to the
                // state name. A non-positive gap shows the name alone.
                long time = clockInfo.getClockTime() - clockInfo.getAttendanceTimeLong();
                if (time > 0) {
                    String timeStr = DateUtils.getRemainTime(time);
                    attSta.setText(clockInfo.getClockStateName() + timeStr);
                }
                else {
                    attSta.setText(clockInfo.getClockStateName());
                }
                count.addAndGet(1);
                break;
            // 早退
            case 2:
                // Early leave is the mirror case: scheduled time minus clock time, shown only when
                // positive.
                long time1 = clockInfo.getAttendanceTimeLong() - clockInfo.getClockTime();
                if (time1 > 0) {
                    String timeStr = DateUtils.getRemainTime(time1);
                    attSta.setText(clockInfo.getClockStateName() + timeStr);
                }
                else {
                    attSta.setText(clockInfo.getClockStateName());
                }
                count.addAndGet(1);
                break;
            // 正常
            case 3:
                attSta.setText(clockInfo.getClockStateName());
                count.addAndGet(1);
                break;
            // 可补卡
            case 98:
                attSta.setText(clockInfo.getClockStateName());
                // Without an application, a per-row make-up button is offered for this clock slot.
                // Once an application exists, its status badge replaces the button.
                if (applyInfo == null) {
                    bukaBtn.setVisibility(View.VISIBLE);
                    bukaBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Unlike the day-level buttons, this call passes the clock record and
                            // a zero date.
                            gotoBuKa(false, clockInfo, 0l);
                        }
                    });
                }
                else {
                    applyStatus.setVisibility(View.VISIBLE);
                    AttendanceModel.setBukaButton(applyStatus, applyInfo.getState(), applyInfo.getStateName());
                    applyStatus.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            CommonWebViewActivity.showWebViewPageByUrl(AttendanceCalendarActivity.this,
                                    applyInfo.getUrl());
                        }
                    });
                }
                break;
            default:
                break;
        }

        // Tapping anywhere on the row opens the detail screen with this slot's scheduled time.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AttendanceCalendarActivity.this, AttendanceDetailActivity.class);
                intent.putExtra("time", clockInfo.getAttendanceTimeLong());
                startActivity(intent);
            }
        });
    }

    /**
     * 注入单日信息
     * 
     * @param dayInfo
     */
    private void injectDayInfo(AttCalDayInfo dayInfo) {
        // Clears earlier rows first; otherwise each click or broadcast would stack another copy of
        // the day under the previous one.
        resetView();
        LayoutInflater inflater = getLayoutInflater();
        boolean hasLeave = false;
        // Every remark on the day is added to the abnormal area; a remark of type W06 sets
        // hasLeave.
        for (Leave leave : dayInfo.getRemarks()) {
            AttendanceModel.addAbnormalView(inflater, abnormalLayout, leave);
            if ("W06".equals(leave.getType())) {
                hasLeave = true;
            }
        }

        // A holiday with no records shows the holiday area. Its make-up button appears only if the
        // selected day is not after the server's current time.
        if (dayInfo.isHoliday() && dayInfo.getClockInfos().size() == 0) {
            holidayArea.setVisibility(View.VISIBLE);
            // 超过了当前服务器的时间
            long serverTime = entity.getCurrServerDate();
            if (selectTime > serverTime) {
                buka.setVisibility(View.GONE);
            }
            else {
                buka.setVisibility(View.VISIBLE);
            }
        }
        else {
            List<ClockInfo> clockInfos = dayInfo.getClockInfos();
            AtomicInteger count = new AtomicInteger(0);
            // The size and index are passed so each row knows whether it is the first or last for
            // the timeline lines.
            for (int i = 0; i < clockInfos.size(); i++) {
                ClockInfo clockInfo = clockInfos.get(i);
                addClockView(clockInfo, i, clockInfos.size(), hasLeave, count);
            }

            // The tip appears only when the day has records; it shows how many rows were counted
            // in states 0–3.
            if (dayInfo.getClockInfos().size() > 0) {
                dakaTipArea.setVisibility(View.VISIBLE);
                dakaTimes.setText("今日打卡" + count.get() + "次");

                // 放假且打卡记录少于两条时显示补卡按钮
                if (dayInfo.isHoliday() && dayInfo.getClockInfos().size() < 2) {
                    buka1.setVisibility(View.VISIBLE);
                }
                else {
                    buka1.setVisibility(View.GONE);
                }
            }
        }
    }
}
