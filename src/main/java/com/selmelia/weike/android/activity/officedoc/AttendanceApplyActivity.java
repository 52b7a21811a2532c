/*
 * Submits a request to make up a missed attendance clock-in or clock-out for one day (补卡申请). The
 * caller passes the day in milliseconds, a type of "1" or "2", a holiday flag and a duty-time
 * label. On a holiday the user must pick on or off duty from a wheel; otherwise the day, weekday
 * and fixed duty time are shown read-only. Submitting checks the reason length and posts the
 * request. On success it broadcasts the parsed ClockInfo under the action "attendance_apply_info"
 * and closes; on failure it shows the server's message.
 */
package com.selmelia.weike.android.activity.officedoc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.OfficeBaseActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.attendance.ClockInfo;
import com.selmelia.weike.android.inputbox.EmotionEditText;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.popupwindow.OfficePopupWindowUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AttendanceApplyActivity extends OfficeBaseActivity {
    /**
     * Day of the request in epoch milliseconds from the intent, 0 when the extra is missing; it is
     * both displayed and sent unchanged as attendanceDate.
     */
    private long time;
    /**
     * "1" for start of work and "2" for end of work; it starts as the intent value and, on a
     * holiday, is set by the wheel.
     */
    private String type;
    /**
     * Chooses between the type wheel and the fixed read-only time line.
     */
    private boolean isHoliday;
    private Dialog typeChoose;
    @InjectView(R.id.seletTimeLayout)
    private RelativeLayout seletTimeLayout;
    @InjectView(R.id.seletTimes)
    private TextView seletTimes;
    @InjectView(R.id.content)
    private EmotionEditText content;
    @InjectView(R.id.time_layout)
    private LinearLayout timeLayout;
    @InjectView(R.id.timeTx)
    private TextView timeTx;
    @InjectView(R.id.submit)
    private Button submit;
    private Date date;
    private String workTime;
    private String weekTime;
    /**
     * Wheel entries; the wheel callback maps index 0 to type "1" and index 1 to type "2".
     */
    private List<String> typeList = new ArrayList<String>();
    /**
     * Time label appended after the on-duty or off-duty prefix in the read-only line.
     */
    private String typeTime;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.returnWriteBtn)
    private RelativeLayout returnBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fill_card_application, null);

        setContentView(view);

        Intent intent = getIntent();
        time = intent.getLongExtra("time", 0);
        type = intent.getStringExtra("type");
        isHoliday = intent.getBooleanExtra("isHoliday", false);
        typeTime = intent.getStringExtra("typeTime");
        typeList.add("上班");
        typeList.add("下班");
        LogUtils.debug("TAG", "TIME:" + time + "  isHoliday" + isHoliday);
        initView();
    }

    private void initView() {

        title.setText("补卡申请");
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only one of the two rows is shown, and initTime fills the fixed line only in the
        // non-holiday case.
        if (isHoliday) {
            seletTimeLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
        } else {
            seletTimeLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            initTime();
        }

        //时间选择
        typeChoose = OfficePopupWindowUtils.showWheelChoose(AttendanceApplyActivity.this, null, new OfficePopupWindowUtils.OnPopupItemClick() {
            @Override
            public void onClick(int resultCode, int choosePosition) {
                // Position 0 is the first entry of typeList, so choosing it sets "1" and any other
                // position sets "2".
                if (choosePosition == 0) {
                    type = "1";
                } else {
                    type = "2";
                }
                Date date = new Date(time);
                // The label combines the request day, formatted as yyyy-MM-dd, with the chosen
                // on-duty or off-duty word.
                seletTimes.setText(DateUtils.date2String(date, "yyyy-MM-dd") + " " + typeList.get(choosePosition).toString());

                LogUtils.debug("TAG", "seletTimes:" + typeList.get(choosePosition).toString());
            }
        }, typeList, false);

        seletTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                typeChoose.show();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only holidays need a type picked here, since otherwise type came from the
                // intent. In both cases the raw reason text, before trimming, must be at most 100
                // characters.
                if (isHoliday && Validators.isEmpty(type)) {
                    ToastUtils.displayTextShort(AttendanceApplyActivity.this, "请选择补卡时间！");
                } else if (isHoliday && !Validators.isEmpty(type)) {
                    if (content.getEditableText().toString().length() > 100) {
                        ToastUtils.displayTextShort(AttendanceApplyActivity.this, "缺卡原因不能超过100个字！");
                    } else {
                        submitApply();
                    }

                } else if (!isHoliday) {
                    if (content.getEditableText().toString().length() > 100) {
                        ToastUtils.displayTextShort(AttendanceApplyActivity.this, "缺卡原因不能超过100个字！");
                    } else {
                        submitApply();
                    }

                }

            }
        });
    }

    private void initTime() {
        Date date = new Date(time);

        // workTime depends on type, so the line names a duty time only when the intent carried "1"
        // or "2".
        if ("1".equals(type)) {
            workTime = "上班时间" + typeTime;
        } else if ("2".equals(type)) {
            workTime = "下班时间" + typeTime;
        }
        weekTime = DateUtils.getWeekOfDate(date);
        // The line reads the date, the weekday and the duty time, separated by full-width commas.
        timeTx.setText(DateUtils.date2String(date, "yyyy-MM-dd") + "，" + weekTime + "，" + workTime);
    }

    //限制字数
    private void initEditext() {
        content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = content.getSelectionStart();
                selectionEnd = content.getSelectionEnd();

                if (temp.length() > 100) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    content.setText(s);
                    content.setSelection(temp.length());
                }
            }
        });
    }

    //提交申请
    private void submitApply() {

        BaseHttpTask getApplyTask = new BaseHttpTask(this, true, true);
        getApplyTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results results) {
                // The object here is what the data callback below returned, i.e. the ClockInfo
                // built by JsonEntityUtils.getApplyInfo.
                ClockInfo info = (ClockInfo) results.getObject();
                Intent intent = new Intent("attendance_apply_info");
                intent.putExtra("clockInfo", info);

                // The broadcast lets any registered receiver pick up the new clock record before
                // this screen closes.
                sendBroadcast(intent);
                finish();
            }
        });

        getApplyTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results results) {
                ToastUtils.displayTextShort(AttendanceApplyActivity.this, results.getMessage());
            }
        });
        getApplyTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {

                // Turns the JSON response into the object that the success callback casts to
                // ClockInfo.
                return JsonEntityUtils.getApplyInfo(jsonObject);
            }
        });

        Params p0 = new Params(getLoginedUser().getTicket());
        String url = getLoginedUser().getOaApiDomain() + "/remote/openapi/office/tacherAttendance/attendanceApply";
        Params p1 = new Params(url);

        HashMap<String, String> bodyParams = new HashMap<String, String>();
        // time is sent as its millisecond number in text form; the remark is trimmed before
        // sending.
        bodyParams.put("attendanceDate", time + "");
        bodyParams.put("remark", content.getEditableText().toString().trim());
        bodyParams.put("type", type);
        bodyParams.put("syncUserId", getLoginedUser().getSyncUserId());
        Params params = new Params(bodyParams);
        // The Params go in the order ticket, URL, body.
        getApplyTask.execute(p0, p1, params);
    }

}
