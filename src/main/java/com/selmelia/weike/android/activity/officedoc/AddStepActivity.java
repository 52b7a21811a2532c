/*
 * Lets the user add a countersign step (加签) to an office document. The user picks one or more
 * responsible people, a step type, an optional reminder time and whether the step joins the flow;
 * some documents also ask for a visibility attribute. init reads the OfficePost and an optional
 * OfficedocSubmitDto from the launching intent. initView then wires each row to a dialog or wheel
 * that writes into the shared addStep object. People chosen on another screen come back through
 * onNewIntent into the grid adapter. On confirm the inputs are checked, then the step is either
 * submitted straight to the server when userType is 3 or forwarded in submitDto to
 * OfficeDetailAuditActivity.
 */
package com.selmelia.weike.android.activity.officedoc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.OfficeBaseActivity;
import com.selmelia.weike.android.adapter.officedoc.LeaderAddAdapter;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.officedoc.OfficeAddStep;
import com.selmelia.weike.android.entity.officedoc.OfficeContact;
import com.selmelia.weike.android.entity.officedoc.OfficePost;
import com.selmelia.weike.android.entity.officedoc.OfficedocSubmitDto;
import com.selmelia.weike.android.entity.officedoc.StepType;
import com.selmelia.weike.android.enums.AddStepEnum;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.popupwindow.OfficePopupWindowUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddStepActivity extends OfficeBaseActivity {

    /**
     * Intent extra key under which the caller must pass the OfficePost; without it the screen
     * closes at once.
     */
    public static final String PARAM_POST = "param_post";

    public static final String TAG = AddStepActivity.class.getSimpleName();
    private LeaderAddAdapter addAdapter;

    /**
     * Copied from submitDto in init; the value 3 makes the confirm button submit directly instead
     * of opening the audit screen.
     */
    private int userType;

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.leader_add_area)
    private GridView leaderAddArea;
    @InjectView(R.id.add_step_type)
    private RelativeLayout typeLayout;
    @InjectView(R.id.type_choose_show)
    private TextView typeShow;
    /**
     * Wheel dialog built once in initView from the post's step types and shown each time the type
     * row is tapped.
     */
    private Dialog typeChoose;

    @InjectView(R.id.multiChange)
    private CheckBox multiChange;
    @InjectView(R.id.add_step_end_time)
    private RelativeLayout endTimelayout;
    @InjectView(R.id.end_time_choose_show)
    private TextView endTimeShow;

    @InjectView(R.id.add_step_attr)
    private RelativeLayout attrLayout;
    @InjectView(R.id.attr_choose_show)
    private TextView attrShow;
    /**
     * Created only when the post's easy level is 1, and null otherwise.
     */
    private Dialog attrChoose;

    /**
     * Carries document type, task id and the chosen step; set up in init, then either forwarded to
     * the audit screen or read from when submitting directly.
     */
    private OfficedocSubmitDto submitDto;
    private OfficePost officePost;

    @InjectView(R.id.add_step_ok_btn)
    private Button okBtn;

    /**
     * Single object that every picker on this screen writes into; the type wheel also attaches it
     * to submitDto, which is how the confirm check knows a type was picked.
     */
    private OfficeAddStep addStep = new OfficeAddStep();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_step);
        init();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // People picked on another screen arrive under the "selectedUser" extra and are handed to
        // the grid adapter; intents without that extra are ignored.
        if (intent.hasExtra("selectedUser")) {
            ArrayList<OfficeContact> officeContactList = (ArrayList<OfficeContact>) intent.getSerializableExtra("selectedUser");
            addAdapter.notifyDataSetChanged(officeContactList);
        }
    }

    private void init() {
        setNeedFinish(true);
        officePost = (OfficePost) getIntent().getSerializableExtra(PARAM_POST);
        // Without a post there are no step types to offer, so the activity closes and returns
        // before any view is wired.
        if (officePost == null) {
            finish();
            return;
        }
        submitDto = (OfficedocSubmitDto) getIntent().getSerializableExtra("submit_obj");
        // A missing submit object is replaced by an empty one, so the setters below and later code
        // never work on null.
        if (submitDto == null) {
            submitDto = new OfficedocSubmitDto();
        }
        // Document type and task id always come from the post, overriding whatever the passed
        // submit object held.
        submitDto.setOfficedocType(officePost.getOfficedocType());
        submitDto.setTaskId(officePost.getTaskId());
        userType = submitDto.getUserType();
        initView();
    }

    private void initView() {
        title.setText("加签");
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //结束提醒
        endTimelayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 		创建Calendar日历类对象
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, final int year, final int month, final int day) {
                        final Calendar cal = Calendar.getInstance();
                        // DatePicker months are 0-based like Calendar.MONTH, so the picked values
                        // compare directly with the current day.
                        final boolean isToday = year == cal.get(Calendar.YEAR) && month == cal.get(Calendar.MONTH)
                                && day == cal.get(Calendar.DAY_OF_MONTH);
                        // The deprecated Date constructor counts years from 1900 and takes a
                        // 0-based month, which is why 1900 is subtracted and month is passed
                        // unchanged.
                        Date datePicked = new Date(year -1900, month, day);
                        LogUtils.debug(TAG, "datePicker--" + DateUtils.date2String(datePicked, "yyyy-MM-dd"));

                        //选择好日期后，再选择时间
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddStepActivity.this);
                        LayoutInflater inflater = LayoutInflater.from(AddStepActivity.this);

                        View v = inflater.inflate(R.layout.time_dialog,null);

                        final TimePicker timePicker = (TimePicker) v.findViewById(R.id.time_picker);
                        timePicker.setIs24HourView(true);
                        timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                        timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));

                        // 通过反射限制可选的最小时、分
                        try {
                            // TimePicker has no public setting for a minimum hour or minute, so
                            // its private spinner fields are read by reflection; if a field is
                            // absent the exception is printed and the picker stays unrestricted.
                            Field field = timePicker.getClass().getDeclaredField("mHourSpinner");
                            field.setAccessible(true);
                            NumberPicker numberPicker = (NumberPicker) field.get(timePicker);
                            // The minimum hour and minute come from the current moment only when
                            // today is picked, and the minute limit only in the current hour.
                            numberPicker.setMinValue(isToday ? cal.get(Calendar.HOUR_OF_DAY) : 0);

                            field = timePicker.getClass().getDeclaredField("mMinuteSpinner");
                            field.setAccessible(true);
                            numberPicker = (NumberPicker) field.get(timePicker);
                            numberPicker.setMinValue(isToday ? cal.get(Calendar.MINUTE) : 0);
                            final NumberPicker minuteSpinner = numberPicker;
                            // Re-evaluated on every wheel change. With today picked and the hour
                            // on the current hour, earlier minutes are blocked; any later hour
                            // frees all minutes. E.g. at 14:35 today, hour 14 allows minutes 35–59
                            // and hour 15 allows 0–59.
                            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                                @Override
                                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                                    minuteSpinner.setMinValue(isToday && hourOfDay == cal.get(Calendar.HOUR_OF_DAY)
                                            ? cal.get(Calendar.MINUTE) : 0);
                                }
                            });
                        } catch(Exception e) {
                            e.printStackTrace();
                        }

                        builder.setView(v);

                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.setPositiveButton("设定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Hour and minute are read when the button is pressed, so the
                                // latest wheel values are used.
                                Date datePicked = new Date(year -1900, month, day, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                                LogUtils.debug(TAG, "timePicker--" + DateUtils.date2String(datePicked, "HH:mm"));
                                // The label uses a localized format, while addStep stores
                                // "yyyy-MM-dd HH:mm", the form later sent as remindTime.
                                endTimeShow.setText(DateUtils.date2String(datePicked, "yyyy年MM月dd日 HH:mm"));
                                endTimeShow.setTextColor(getResources().getColor(R.color.color_main_text));
                                addStep.setRemindTime(DateUtils.date2String(datePicked, "yyyy-MM-dd HH:mm"));
                                dialog.dismiss();
                            }
                        });

                        builder.create().show();
                    }
                };

                // 创建DatePickerDialog并注册监听装置
                DatePickerDialog dialog = new DatePickerDialog(AddStepActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, listener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Past days cannot be picked; the bound sits one millisecond before the current
                // time.
                dialog.getDatePicker().setMinDate(calendar.getTimeInMillis()-1);
                // 显示对话框
                dialog.show();
            }
        });


        //类型滚轮
        typeChoose = OfficePopupWindowUtils.showWheelChoose(AddStepActivity.this, null, new OfficePopupWindowUtils.OnPopupItemClick() {
            @SuppressWarnings("unused")
            @Override
            public void onClick(int resultlCode, int choosePosition) {
                // The wheel was built from this same list, so choosePosition indexes it directly.
                StepType stepType = officePost.getStepTypeList().get(choosePosition);
                addStep.setAddStepId(stepType.getThisId());
                addStep.setAddStepName(stepType.getContent());

                typeShow.setText(stepType.getContent());
                typeShow.setTextColor(getResources().getColor(R.color.color_main_text));
                // Attaching addStep here is what satisfies the confirm button's type check; until
                // a type is chosen, that check depends on the step submitDto arrived with.
                submitDto.setAddStep(addStep);
            }
        }, officePost.getStepTypeList(), false);

        typeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                typeChoose.show();
            }
        });


        //是否参与流程
        multiChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked maps to 1 and unchecked to 0; until the box is toggled, the field keeps
                // the value OfficeAddStep starts with.
                addStep.setFlowStepType(isChecked ? 1 : 0);
            }
        });

        //公开属性
        if (officePost.getEasyLevel() == 1) {
            attrChoose = OfficePopupWindowUtils.showAttrChoose(AddStepActivity.this, null, new OfficePopupWindowUtils.OnPopupItemClick() {
                @SuppressWarnings("unused")
                @Override
                public void onClick(int resultCode, int choosePosition) {
                    // resultCode is stored as the permission even when it is 0; that value also
                    // resets the label to its grey placeholder.
                    addStep.setPermission(resultCode);

                    if (resultCode == 0) {
                        attrShow.setText("请选择");
                        attrShow.setTextColor(Color.parseColor("#cccccc"));
                    } else {
                        attrShow.setText(AddStepEnum.getChoosedName(resultCode));
                        attrShow.setTextColor(getResources().getColor(R.color.color_main_text));
                    }

                }
            }, false);
            attrLayout.setVisibility(View.VISIBLE);
            attrLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    attrChoose.show();
                }
            });
        }

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<OfficeContact> contacts = addAdapter.getDatas();
                // Checks run in order, at least one person and then a type; the first failure
                // shows its toast and nothing is submitted.
                if (Validators.isEmpty(contacts)) {
                    ToastUtils.displayTextShort(AddStepActivity.this, "请选择至少一个负责人");
                } else if (submitDto.getAddStep() == null) {
                    ToastUtils.displayTextShort(AddStepActivity.this, "请选择类型");
                } else {
                    // Person ids are joined at confirm time, so the grid's current contents are
                    // used.
                    addStep.setAddStepUserIds(getChoosedLeader(contacts));
                    //userType为3时直接提交
                    if (userType == 3) {
                        submitRealtedData();
                    } else {
                        // Other user types go through the audit screen, which receives submitDto
                        // with audit type 1.
                        Intent intent = new Intent(AddStepActivity.this, OfficeDetailAuditActivity.class);
                        intent.putExtra("audit_type", 1);
                        intent.putExtra("submit_obj", submitDto);
                        startActivity(intent);
                    }
                }
            }
        });

        //负责人列表初始化
        addAdapter = new LeaderAddAdapter(this);
        leaderAddArea.setAdapter(addAdapter);
    }


    //直接提交加签相关数据
    private void submitRealtedData() {
        // Posts the step as form fields together with the login ticket and the API URL. On success
        // it shows a toast, opens the work list for this document type and closes the screen.
        BaseHttpTask submitTask = new BaseHttpTask(this, true, true);
        submitTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results results) {
                ToastUtils.displayTextShort(AddStepActivity.this, "操作成功");
                goWorkList(AddStepActivity.this, submitDto.getOfficedocType(), false);
                finish();
            }
        });

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getLoginedUser().getSyncUserId());
        params.put("unitId", getLoginedUser().getSchoolId());
        // archId comes only from the passed submit object, since init never sets it.
        params.put("archId", submitDto.getArchId() );
        params.put("taskId", submitDto.getTaskId());
        params.put("officedocType", submitDto.getOfficedocType());
        params.put("addStepId", addStep.getAddStepId());
        params.put("addStepName", addStep.getAddStepName());
        params.put("addStepUser", addStep.getAddStepUserIds());
        // The numeric fields are turned into strings with + "" because the body map holds only
        // strings.
        params.put("permission", addStep.getPermission() + "");
        params.put("flowStepType", addStep.getFlowStepType() + "");
        // The reminder is optional, so remindTime is left out of the request unless a time was
        // set.
        if (!Validators.isEmpty(addStep.getRemindTime())) {
            params.put("remindTime", addStep.getRemindTime());
        }
        String ticket = getLoginedUser().getTicket();
        String url = getLoginedUser().getOaApiDomain() + "/remote/openapi/office/remotePassWithAddStepOfficedoc";
        // The three Params are passed to the task in this order: ticket, URL, body.
        Params p0 = new Params(ticket);
        Params p1 = new Params(url);
        Params p2 = new Params(params);

        submitTask.execute(p0, p1, p2);
    }

    /**
     * 将选中负责人的id以逗号拼接
     */
    private String getChoosedLeader(List<OfficeContact> contacts) {
        // An empty list gives an empty string, though the confirm check already rejects that case.
        if (contacts.size() == 0) {
            return "";
        } else {
            // Each id is followed by a comma and the last comma is then removed, so ids 7 and 9
            // give "7,9," and then "7,9".
            StringBuffer sb = new StringBuffer();
            for (OfficeContact contact : contacts) {
                sb.append(contact.getId()).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
    }
}
