/*
 * Shows an attendance clock-in screen. It fetches one day's attendance detail from the server,
 * draws rows for the start-of-work and end-of-work records, and lets the user clock in from the
 * current location. requestDetail stores the response in mDetail and sets isToday, isHistory or
 * isFuture. initView then rebuilds workArea from mDetail and, for today, starts a one-second tick
 * that advances currTime. AMap location callbacks set isLocationSuccess, isInRange and clockPlace,
 * which setClockState turns into the state code used for the button and the submission.
 * attendanceSubmit confirms the clock, then requestSubmit posts it, merges the returned ClockInfo
 * into mDetail and redraws.
 */
package com.selmelia.weike.android.attendancefragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.ioc.ViewUtils;
import com.selmelia.andframe.bigapple.utils.ContextUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.attendance.AttendanceDetailActivity;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.activity.officedoc.AttendanceApplyActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.attendance.ApplyInfo;
import com.selmelia.weike.android.entity.attendance.AttendanceDetail;
import com.selmelia.weike.android.entity.attendance.ClockInfo;
import com.selmelia.weike.android.entity.attendance.Leave;
import com.selmelia.weike.android.entity.attendance.NoClock;
import com.selmelia.weike.android.entity.attendance.Place;
import com.selmelia.weike.android.enums.LocationTypeEnum;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.model.attendance.AttendanceModel;
import com.selmelia.weike.android.tabfragment.BaseFragment;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.PermissionUtils;
import com.selmelia.weike.android.util.StringUtil;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.alterdialog.ClockConfirmDialogUtils;
import com.selmelia.weike.android.util.alterdialog.ClockDialogUtils;
import com.selmelia.weike.android.util.alterdialog.CommonDialogUtils;
import com.selmelia.weike.android.util.alterdialog.ForgetClockDialogUtils;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 考勤-打卡
 */
public class AttendanceFragment extends BaseFragment implements AMapLocationListener {

	/**
	 * Used only to read the HTTP Date header of its response, which requestNetTime takes as the
	 * current time.
	 */
	private static final String TIME_URL = "http://www.beijing-time.org";
    private static final String TAG = AttendanceFragment.class.getSimpleName();
    @InjectView(R.id.returnWriteBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;

    @InjectView(R.id.date)
    private TextView date;
    @InjectView(R.id.week)
    private TextView week;

    @InjectView(R.id.restArea)
    private LinearLayout restArea;
    @InjectView(R.id.workArea)
    private LinearLayout workArea;

    /**
     * The main clock button; setClockView switches its background and the label in curTip
     * according to the clock state.
     */
    @InjectView(R.id.btnToWork)
    private LinearLayout btnToWork;
    /**
     * Holds the clock button. It is hidden for past and future days and once both records exist;
     * calculateBottom sets its margins.
     */
    @InjectView(R.id.clockLayout)
    private RelativeLayout clockLayout;
    @InjectView(R.id.address)
    private TextView address;
    @InjectView(R.id.curTip)
    private TextView curTip;
    @InjectView(R.id.curTime)
    private TextView curTime;
    @InjectView(R.id.aboveLayout)
    private LinearLayout aboveLayout;
    /**
     * Shown only when workArea is not visible, as decided at the end of initView.
     */
    @InjectView(R.id.spaceView)
    private View spaceView;
    /**
     * Spinner over the clock button, shown only while a new (non-update) clock is waiting for its
     * dialog or request.
     */
    @InjectView(R.id.daka_load)
    private ImageView dakaLoad;
    @InjectView(R.id.btn_relocation)
    private TextView btnRelocation;
    /**
     * Spinning icon shown by reLocationing when progress is requested, and hidden on either
     * location outcome.
     */
    @InjectView(R.id.icon_relocation)
    private ImageView iconRelocation;
    @InjectView(R.id.scrollView)
    private ScrollView scrollView;

    /**
     * True once a detail request has succeeded and false after a failure. init builds the screen
     * only while it is false, and onResume relocates and syncs time only while it is true.
     */
    private boolean isSuccess;
    /**
     * Latest attendance detail. It is replaced on each successful fetch and edited in place by
     * addClockInfo, updateCurrTime, deleteNoClockInfo and callByActivity.
     */
    private AttendanceDetail mDetail;
    /**
     * Start of the chosen day in millis. It starts at today in onCreate and changes through
     * callByActivity command 100.
     */
    private long selectedDate;
    /**
     * Displayed clock in millis and the clockTime sent on submit. initView resets it from mDetail,
     * requestNetTime from the network Date header, and the tick adds 1000 per second.
     */
    private long currTime = System.currentTimeMillis();
    /**
     * Day class from the last successful fetch; requestDetail clears all three before setting one
     * from dataType.
     */
    private boolean isToday;
    private boolean isFuture;
    private boolean isHistory;

    private Animation clockAnimation;
    private Animation locationAnimation;
    private boolean isLocationSuccess;
    private boolean isInRange;
    /**
     * Value of currTime when today's view was last built; the tick compares it with the threshold
     * times to detect a threshold crossed since then.
     */
    private long oriTime;
    /**
     * Place sent with a clock. It holds the matched place's full name when in range and the full
     * address otherwise. It is empty after a location failure, which blocks submission.
     */
    private String clockPlace;
    /**
     * Last good coordinates, null after a failure; latitude and longitude are submitted only when
     * it is set.
     */
    private LatLng mLatLng;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mLocationClient;
    private View mViewContent;

    /**
     * Holds the child views of one inflated row so the setter methods can configure the row after
     * inflation. Rows from getOffWorkView fill only five of these fields and leave the others
     * null.
     */
    class Holder {
        RelativeLayout workLayout;
        RelativeLayout iconLayout;
        View lineAbove;
        ImageView icon;
        View lineBelow;
        LinearLayout statusLayout;
        RelativeLayout dutyArea;
        TextView workTime;
        TextView locationLayout;
        TextView status;
        Button lookRemark;
        LinearLayout applyCardLayout;
        TextView applyBtn;
        TextView refreshBtn;
        LinearLayout applyStatus;
        TextView applyStatusText;
    }

    /**
     * Created with the fragment and runs the one-second tick; requestNetTime also reschedules the
     * tick on it from a background thread.
     */
    private Handler handler = new Handler();
    /**
     * Per-second tick: it adds 1000 ms to currTime, redraws the time and reposts itself. It keeps
     * running until removeCallbacks in setEvent, requestNetTime or onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            currTime = currTime + 1000;
            curTime.setText(DateUtils.date2String(new Date(currTime), "HH:mm:ss"));
            long lateTime = mDetail.getLateTime();
            long pmTime = mDetail.getPmTime();
            long earlyTime = mDetail.getEarlyTime();
            long startClockTime = mDetail.getStartClockTime();
            // Crossing lateTime since the view was built re-evaluates the start-of-work state.
            // Because the test is strict, oriTime 08:59:58 with lateTime 09:00:00 fires on the
            // tick that reaches 09:00:01.
            if (oriTime < lateTime && currTime > lateTime) {
                int state = setClockState(true, mDetail.isHoliday());
                setClockView(state, true);
            }
            // Same check for earlyTime, re-evaluating the end-of-work state; after earlyTime,
            // setClockState no longer returns 2 for an end clock.
            if (oriTime < earlyTime && currTime > earlyTime) {
                int state = setClockState(false, mDetail.isHoliday());
                setClockView(state, false);
            }
            // Crossing pmTime or startClockTime reloads today's detail with no progress dialog and
            // no toast, and the response rebuilds the rows.
            if (oriTime < pmTime && currTime > pmTime || oriTime < startClockTime && currTime > startClockTime) {
            	// 时间到时，自动刷新
            	requestDetail(0L, false, false);
            }
            LogUtils.debug(TAG, "---task---");
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Which clock the main button makes: 1 for start of work and 2 for end of work, set by
     * initView from the records that exist. Values 3 and 4 come only from the refresh buttons in
     * setHasDoView and update the start or end record.
     */
    private int workType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG, "---onCreate---");

        Calendar calendar = Calendar.getInstance();
        // Builds the date from year, month and day only, so selectedDate holds the day rather than
        // the current instant. Calendar months are 0-based, hence the +1.
        Date curDate = DateUtils.getDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        selectedDate = curDate.getTime();

        // Both animations are loaded once and reused; the linear interpolator keeps the spin rate
        // constant.
        clockAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.clock);
        locationAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.location);
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        clockAnimation.setInterpolator(lin);
        locationAnimation.setInterpolator(lin);

        // Asks for fine location with request code 100; onRequestPermissionsResult starts locating
        // if it is granted.
        PermissionUtils.checkAndApplyfPermissionFragment(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreation so the screen keeps its rows. It is
        // removed from its old parent before being returned, because a view can have only one
        // parent.
        if (mViewContent == null) {
            mViewContent = inflater.inflate(R.layout.attendance_sign, container, false);
        }
        ViewGroup parent = (ViewGroup) mViewContent.getParent();
        if (parent != null) {
            parent.removeView(mViewContent);
        }
        // Injection runs on every call to bind the annotated fields to the cached view.
        ViewUtils.inject(this, mViewContent);

        LogUtils.debug(TAG, "---onCreateView---");
        // init does work only until the first successful load; after that the cached view already
        // shows the data.
        init();

        return mViewContent;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When granted, starts locating with the progress icon; otherwise shows the permission
        // toast.
        if (PermissionUtils.checkPermission(grantResults)) {
            reLocationing(true);
        } else {
            PermissionUtils.showPermissionsToast(getContext(), permissions);
        }
    }

    private void init() {
        // Until a load succeeds, the content stays hidden and the title and today's detail are
        // requested with a dialog and error toast; initView makes the content visible.
        if (!isSuccess) {
            // 首次
            scrollView.setVisibility(View.GONE);

            initTitle();

            requestDetail(0L, true, true);
        }
    }

    private void initTitle() {
        // 返回键事件
        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        title.setText(getLoginedUser().getSchoolName());

        // The click handler captures the date shown at setup and hands it to the activity as
        // command 100 data; the chosen date comes back through callByActivity.
        final Date curDate = new Date(selectedDate);
        setTopDate(curDate);
        date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callActivity(100, curDate);
            }
        });
    }

    /**
     * Loads the detail for attendanceDate, or for today when it is 0, in which case the parameter
     * is left out. isShowDialog controls the progress dialog and needToast the failure message;
     * the automatic refresh passes false for both.
     */
    private void requestDetail(final long attendanceDate, boolean isShowDialog, final boolean needToast) {
        BaseHttpTask task = new BaseHttpTask(getContext(), isShowDialog, true);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results result) {
                isSuccess = true;
                mDetail = (AttendanceDetail) result.getObject();
                if (mDetail != null) {
                    int dataType = mDetail.getDataType();
                    isHistory = false;
                    isToday = false;
                    isFuture = false;
                    // A zero request date counts as today whatever dataType is. Otherwise dataType
                    // 0, -1 and 1 mean today, past and future, and any other value leaves all
                    // three flags false.
                    if (attendanceDate == 0 || dataType == 0) {
                        isToday = true;
                    } else if (dataType == -1) {
                        isHistory = true;
                    } else if (dataType == 1) {
                        isFuture = true;
                    }
                    // Passing true starts a location request whenever the rebuilt view has a clock
                    // control.
                    initView(true);
                }
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                // Clears isSuccess, so the next onCreateView runs init again.
                isSuccess = false;
                if (needToast && !Validators.isEmpty(result.getMessage())) {
                	ToastUtils.displayTextShort(getContext(), result.getMessage());
                }
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObj) throws JSONException {
                return JsonEntityUtils.getAttendanceDetail(jsonObj);
            }
        });

        // The task takes three Params in order: the login ticket, the full endpoint URL and the
        // form fields.
        Params param1 = new Params(getLoginedUser().getTicket());
        Params param2 = new Params(getLoginedUser().getOaApiDomain() + "/remote/openapi/office/tacherAttendance/attendanceDetail");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (attendanceDate > 0) {
            paramsMap.put("attendanceDate", String.valueOf(attendanceDate));
        }
        paramsMap.put("syncUserId", getLoginedUser().getSyncUserId());
        Params param3 = new Params(paramsMap);
        task.execute(param1, param2, param3);
    }

    private void attendanceSubmit(final boolean updateClock, final int state, final int workType) {
        // Entry for both the main button (updateClock false, workType 1 or 2) and the refresh
        // buttons (updateClock true, workType 3 or 4). Network and a known clockPlace are checked
        // before any dialog or spinner appears.
        if (!ContextUtils.hasNetwork(getContext())) {
            ToastUtils.displayTextShort(getContext(), "请先连接Wifi或蜂窝网络");
            return;
        }

        if (Validators.isEmpty(clockPlace)) {
            ToastUtils.displayTextShort(getContext(), "未获取到位置信息，无法打卡");
            return;
        }

        // Only a new clock shows the spinner. Every path that ends the flow (dialog cancel,
        // request success or request failure) hides it under the same condition.
        if (!updateClock) {
            dakaLoad.setVisibility(View.VISIBLE);
            dakaLoad.startAnimation(clockAnimation);
        }
        
        // stateName stays empty for state 0, which never reaches the dialog that uses it.
        String stateName="";
        if(state == 1){//迟到
        	stateName = "迟到";
    	}else if(state == 2){//早退
    		stateName = "早退";
		}else if(state == 3){//外勤
			stateName = "外勤";
		}
        
        if (state != 0) {
            final String title;
            
			// Example: state 1 gives "确定要打迟到卡吗？" for a new clock and "确定更新为迟到打卡吗？" for an update.
			title = "确定" + (updateClock ? ("更新为" + stateName + "打卡") : "要打" + stateName + "卡") + "吗？";
        	
        	// This dialog for abnormal states shows the time to the minute and the place, and
        	// collects a remark that ok passes on to requestSubmit.
        	ClockConfirmDialogUtils.show(getActivity(), false, title,
        			DateUtils.getTimeIgnoreSecond(new Date(currTime)), clockPlace, "", new ClockConfirmDialogUtils.ClockConfirmListener() {
                @Override
                public void ok(DialogInterface dialog, String remark) {
                    requestSubmit(remark, updateClock, state, workType);
                }

                @Override
                public void cancel() {
                    if (!updateClock) {
                        dakaLoad.clearAnimation();
                        dakaLoad.setVisibility(View.GONE);
                    }
                }

                @Override
                public void close() {
                }
            }, true);
        } else {
            // A normal clock is confirmed only when it replaces an existing record; a first normal
            // clock is submitted at once with no remark.
            if (updateClock) {
                CommonDialogUtils.OkOnclickListner okListener = new CommonDialogUtils.OkOnclickListner() {
                    @Override
                    public void onClick(View view, DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestSubmit("", true, state, workType);
                    }
                };
                CommonDialogUtils.CancelOnclickListner cancelListener = new CommonDialogUtils.CancelOnclickListner() {
                    @Override
                    public void onClick(View view, DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                CommonDialogUtils.show(getActivity(), "确定要更新打卡记录吗？", null,
                        "确定", okListener, "取消", cancelListener, "", null);
            } else {
                requestSubmit("", false, state, workType);
            }
        }
    }

    /**
     * Posts one clock record. The form values are read when the user confirms, so currTime,
     * clockPlace and mLatLng are those current at that moment.
     */
    private void requestSubmit(String remark, final boolean updateClock, final int state, final int workType) {
        BaseHttpTask task = new BaseHttpTask(getContext(), false, true);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results result) {
                if (!updateClock) {
                    dakaLoad.clearAnimation();
                    dakaLoad.setVisibility(View.GONE);
                }
                // getClockInfo returns null when result_json is absent, and that case is reported
                // as a failed clock.
                final ClockInfo info = (ClockInfo) result.getObject();
                if (info == null) {
                    ToastUtils.displayTextShort(getContext(), "打卡失败");
                } else {
                    int clockState = info.getClockState();
                    int type = info.getType();
                    // The result dialog shows success only for server clock state 0; type 1 labels
                    // it as a start clock and any other type as an end clock.
                    ClockDialogUtils.show(getActivity(), false, clockState == 0,
                            DateUtils.getTimeIgnoreSecond(new Date(info.getClockTime())),
                            type == 1 ? "上班" : "下班", new ClockDialogUtils.OkOnclickListner() {
                        @Override
                        public void onClick() {
                            // After the result dialog, a pending forgotten-clock notice from the
                            // detail is offered; every outcome clears it, so it is shown once.
                            final NoClock noClock = mDetail.getNoClock();
                            if (noClock != null) {
                                Date date = new Date(noClock.getAttendanceDate());
                                ForgetClockDialogUtils.show(getActivity(), false, DateUtils.date2String(date, "yyyy-MM-dd") + " " + DateUtils.getWeekOfDate(date),
                                        noClock.getTimeStr(), new ForgetClockDialogUtils.ForgetClockListener() {
                                    @Override
                                    public void cancel() {
                                        // Order matters in each branch. updateCurrTime stores the
                                        // ticking time into mDetail first, because initView resets
                                        // currTime from mDetail. addClockInfo must also come
                                        // before initView so the new record is drawn.
                                        deleteNoClockInfo();
                                        updateCurrTime();
                                        addClockInfo(info);
                                        initView(false);

                                        // Cancel also opens the detail screen at the current time.
                                        Intent intent = new Intent(getContext(), AttendanceDetailActivity.class);
                                        intent.putExtra("time", currTime);
                                        getActivity().startActivity(intent);
                                    }

                                    @Override
                                    public void ok() {
                                        deleteNoClockInfo();
                                        updateCurrTime();
                                        addClockInfo(info);
                                        initView(false);

                                        // Ok opens the application form, prefilled with the
                                        // forgotten record's type, date and time text.
                                        Intent intent = new Intent(getContext(), AttendanceApplyActivity.class);
                                        intent.putExtra("type", noClock.getType());
                                        intent.putExtra("isHoliday", false);
                                        intent.putExtra("time", noClock.getAttendanceDate());
                                        intent.putExtra("typeTime", noClock.getTimeStr());
                                        getActivity().startActivity(intent);
                                    }

                                    @Override
                                    public void close() {
                                        deleteNoClockInfo();
                                        updateCurrTime();
                                        addClockInfo(info);
                                        initView(false);
                                    }
                                }, true);
                            } else {
                                updateCurrTime();
                                addClockInfo(info);
                                initView(false);
                            }
                        }
                    }, true);
                }
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                if (!updateClock) {
                    dakaLoad.clearAnimation();
                    dakaLoad.setVisibility(View.GONE);
                }
                if (!Validators.isEmpty(result.getMessage())) {
                    ToastUtils.displayTextShort(getContext(), result.getMessage());
                }
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObj) throws JSONException {
                return getClockInfo(jsonObj);
            }
        });

        Params param1 = new Params(getLoginedUser().getTicket());
        String httpUrl = getLoginedUser().getOaApiDomain() + "/remote/openapi/office/tacherAttendance/attendanceSubmit";
        Params param2 = new Params(httpUrl);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // attendanceTime is the scheduled start for workType 1 and 3 and the scheduled end for 2
        // and 4. type is "1" or "2" on the same split, so a refresh updates the same kind of
        // record.
        paramsMap.put("attendanceDate", String.valueOf(mDetail.getAttendanceDate()));
        if (workType == 1 || workType == 3) {
            paramsMap.put("attendanceTime", mDetail.getStartTimeStr());
        } else if (workType == 2 || workType == 4) {
            paramsMap.put("attendanceTime", mDetail.getEndTimeStr());
        }
        if (!Validators.isEmpty(clockPlace)) {
            paramsMap.put("clockPlace", clockPlace);
        }
        paramsMap.put("clockState", String.valueOf(state));
        // clockTime is the fragment's ticking clock rather than the device clock, so it follows
        // network time when requestNetTime succeeded.
        paramsMap.put("clockTime", String.valueOf(currTime));
        paramsMap.put("isHoliday", String.valueOf(mDetail.isHoliday()));
        if (mLatLng != null) {
            paramsMap.put("latitude", String.valueOf(mLatLng.latitude));
            paramsMap.put("longitude", String.valueOf(mLatLng.longitude));
        }
        if (!Validators.isEmpty(remark)) {
            paramsMap.put("remark", remark);
        }
        paramsMap.put("syncUserId", getLoginedUser().getSyncUserId());
        paramsMap.put("type", workType == 1 || workType == 3 ? "1" : "2");
        Params param3 = new Params(paramsMap);
        task.execute(param1, param2, param3);
    }

    /**
     * Merges a returned record into mDetail. Every record of the same type is dropped and the new
     * one appended, so exactly one record of that type remains. Example: records of types 1 and 2
     * plus a new type 2 leave the old type 1 followed by the new type 2.
     */
    private void addClockInfo(ClockInfo info) {
        List<ClockInfo> infos = mDetail.getClockInfos();
        if (Validators.isEmpty(infos)) {
            infos = new ArrayList<ClockInfo>();
            infos.add(info);
            mDetail.setClockInfos(infos);
        } else {
            List<ClockInfo> result = new ArrayList<ClockInfo>();
            for (ClockInfo clockInfo : infos) {
                if (clockInfo.getType() != info.getType()) {
                    result.add(clockInfo);
                }
            }
            result.add(info);
            mDetail.setClockInfos(result);
        }
    }

    private void updateCurrTime() {
        mDetail.setCurrTime(currTime);
    }

    private void deleteNoClockInfo() {
        mDetail.setNoClock(null);
    }

    private ClockInfo getClockInfo(JSONObject jsonObject) throws JSONException {
        // Reads the record from the result_json object. clockState and type arrive as strings and
        // go to setters, while getClockState and getType elsewhere return ints.
        if (jsonObject.containsKey("result_json")) {
            JSONObject object = jsonObject.getJSONObject("result_json");
            if (object != null) {
                ClockInfo info = new ClockInfo();
                info.setAttendanceTime(object.getString("attendanceTime"));
                info.setClockPlace(object.getString("clockPlace"));
                info.setClockState(object.getString("clockState"));
                info.setClockStateName(object.getString("clockStateName"));
                info.setClockTime(object.getLongValue("clockTime"));
                info.setRemark(object.getString("remark"));
                info.setType(object.getString("type"));
                return info;
            }
        }
        return null;
    }

    private void initView(boolean needRelocation) {
        // Rebuilds the screen from mDetail: header date, leave rows, then workArea from scratch.
        // needRelocation is true only after a fetch; local redraws pass false and reuse the
        // current location result.
        scrollView.setVisibility(View.VISIBLE);
        
        Date curDate = new Date(mDetail.getAttendanceDate());
        setTopDate(curDate);

        setRest();

        workArea.removeAllViews();

        if (isHistory || isToday) {
            if (isHistory) {
                clockLayout.setVisibility(View.GONE);
            }
            if (isToday) {
                // For today the tick restarts from the server's time and oriTime is reset, so
                // threshold crossings are measured from this rebuild.
                currTime = mDetail.getCurrTime();
                oriTime = currTime;
                curTime.setText(DateUtils.date2String(new Date(currTime), "HH:mm:ss"));
                setEvent();
            }
            List<ClockInfo> clockInfos = mDetail.getClockInfos();
            // With no records, a past day shows nothing, while today offers the start clock with
            // both pending rows.
            if (Validators.isEmpty(clockInfos)) {
                if (isHistory) {
                    workArea.setVisibility(View.GONE);
                } else {
                	workType = 1;
                    if (needRelocation) {
                        reLocationing(true);
                    }
                    clockLayout.setVisibility(View.VISIBLE);
                    workArea.setVisibility(View.VISIBLE);
                    setToWorkView(mDetail.isHoliday());
                    calculateBottom();
                }
            } else {
                // Keeps the last record of each type; type values other than 1 and 2 are ignored.
                boolean hasToWork = false;
                boolean hasOffWork = false;
                ClockInfo toInfo = null;
                ClockInfo offInfo = null;
                for (ClockInfo info : clockInfos) {
                    int type = info.getType();
                    if (type == 1) {
                        hasToWork = true;
                        toInfo = info;
                    } else if (type == 2) {
                        hasOffWork = true;
                        offInfo = info;
                    }
                }
                // Both records done: the clock button is hidden and only a quiet relocation runs,
                // since the refresh buttons still need a place.
                if (hasToWork && hasOffWork) {
                    if (needRelocation) {
                        reLocationing(false);
                    }
                    workArea.setVisibility(View.VISIBLE);
                    clockLayout.setVisibility(View.GONE);
                    setHasDoView(true, toInfo, mDetail.isHoliday());
                    setHasDoView(false, offInfo, mDetail.isHoliday());
                } else if (hasToWork) {
                	workType = 2;
                    if (needRelocation) {
                        reLocationing(true);
                    }
                    workArea.setVisibility(View.VISIBLE);
                    clockLayout.setVisibility(View.VISIBLE);
                    setHasDoView(true, toInfo, mDetail.isHoliday());
                    setToDoView(false, mDetail.isHoliday(), false);
                    calculateBottom();
                } else if (hasOffWork) {
                    // 存在下班打卡不算
                    workArea.setVisibility(View.GONE);
                    clockLayout.setVisibility(View.GONE);
                } else {
                    workArea.setVisibility(View.GONE);
                    clockLayout.setVisibility(View.GONE);
                }
            }
        } else if (isFuture) {
            // Future days show schedule rows only, with no clock control.
            clockLayout.setVisibility(View.GONE);
            if (mDetail.isHoliday()) {
                // 节假日不存在上班和下班
                workArea.setVisibility(View.GONE);
            } else {
                workArea.setVisibility(View.VISIBLE);
                setFutureView(true);
                setFutureView(false);
            }
        }
        if (workArea.getVisibility() != View.VISIBLE) {
            spaceView.setVisibility(View.VISIBLE);
        } else {
            spaceView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置打卡状态
     */
    private int setClockState(boolean toWork, boolean isHoliday) {
        // Returns 3 whenever the last location failed or was out of range. Inside range, holidays
        // always give 0, a start clock at or after lateTime gives 1 and an end clock before
        // earlyTime gives 2. Example: lateTime 09:00 and currTime 09:00:00 give 1 because the test
        // is inclusive, while an end clock exactly at earlyTime gives 0.
        int state = 0;
        if (isInOfficeArea()) {
            if (isHoliday) {
                state = 0;
            } else {
                long lateTime = mDetail.getLateTime();
                long earlyTime = mDetail.getEarlyTime();
                if (toWork) {
                    if (currTime >= lateTime) {
                        state = 1;
                    }
                } else {
                    if (currTime < earlyTime) {
                        state = 2;
                    }
                }
            }
        } else {
            state = 3;
        }
        return state;
    }

    /**
     * Both flags are set by reLocationSuccess and cleared together by relocationFailed.
     */
    private boolean isInOfficeArea() {
        return isLocationSuccess && isInRange;
    }

    /**
     * 设置打卡视图
     */
    private void setClockView(int state, boolean toWork) {
        // The abnormal background and spinner are set first and replaced only for state 0, so
        // states 1 to 3 share the abnormal look; any other value leaves the label unchanged.
        btnToWork.setBackgroundResource(R.drawable.abnormal_daka_selector);
        dakaLoad.setImageResource(R.drawable.btn_punccard_abnorma_load);
        switch (state) {
            case 0:
                btnToWork.setBackgroundResource(R.drawable.normal_daka_selector);
                dakaLoad.setImageResource(R.drawable.btn_punccard_load);
                if (toWork) {
                    curTip.setText("上班打卡");
                } else {
                    curTip.setText("下班打卡");
                }
                break;
            case 1:
                curTip.setText("迟到打卡");
                break;
            case 2:
                curTip.setText("早退打卡");
                break;
            case 3:
                curTip.setText("外勤打卡");
                break;
        }
    }

    /**
     * 设置上班视图
     */
    private void setToWorkView(boolean isHoliday) {
        // On holidays only a start row is drawn; otherwise both start and end rows are shown as
        // pending.
        if (isHoliday) {
            setToDoView(true, true, false);
        } else {
            setToDoView(true, false, true);
            setToDoView(false, false, true);
        }
    }

    /**
     * @param toWork        上班OR下班
     * @param isHoliday     节假日
     * @param isShowOffWork 展示下班
     */
    private void setToDoView(boolean toWork, boolean isHoliday, boolean isShowOffWork) {
        // Appends a pending row for start or end of work to workArea. Rows are added in call
        // order, so callers add them after workArea is cleared and in display order.
        if (toWork) {
            List<Object> list = getWorkView();
            View view = (View) list.get(0);
            Holder holder = (Holder) list.get(1);
            holder.workLayout.setVisibility(View.VISIBLE);
            holder.iconLayout.setVisibility(View.VISIBLE);
            if (isShowOffWork) {
                holder.lineAbove.setVisibility(View.INVISIBLE);
                holder.icon.setImageResource(R.drawable.icon_offwork);
                holder.lineBelow.setVisibility(View.VISIBLE);
            } else {
                holder.lineAbove.setVisibility(View.INVISIBLE);
                holder.icon.setImageResource(R.drawable.icon_offwork);
                holder.lineBelow.setVisibility(View.INVISIBLE);
            }
            if (isHoliday) {
                holder.workTime.setText("上班打卡");
            } else {
                holder.workTime.setText("上班时间" + mDetail.getStartTimeStr());
            }
            holder.locationLayout.setVisibility(View.GONE);
            holder.statusLayout.setVisibility(View.GONE);
            holder.applyCardLayout.setVisibility(View.GONE);
            workArea.addView(view);
        } else {
            // The end row uses the smaller layout, whose holder has no status or apply fields.
            List<Object> list = getOffWorkView();
            View view = (View) list.get(0);
            Holder holder = (Holder) list.get(1);
            if (isShowOffWork) {
                holder.icon.setImageResource(R.drawable.icon_towork);
            } else {
                holder.icon.setImageResource(R.drawable.icon_offwork);
            }
            if (isHoliday) {
                holder.workTime.setText("下班打卡");
            } else {
                holder.workTime.setText("下班时间" + mDetail.getEndTimeStr());
            }
            workArea.addView(view);
        }
    }

    /**
     * Places the clock button in the space left below the rows once layout has measured them. The
     * tab height is read from the hosting AttendanceMainActivity, so the cast needs that activity
     * as host.
     */
    private void calculateBottom() {
        final int screenHeight = DisplayUtils.getDisplayMetrics().heightPixels;
        final int tabHeight = ((AttendanceMainActivity) getActivity()).getTabHost().getTabWidget().getChildAt(0).getHeight();
        final int navigationHeight = DisplayUtils.getNavigationBarHeight(getContext());
        final int statusHeight = DisplayUtils.getStatusBarHeight(getContext());
        workArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the margins are set once per call rather than on
                // every layout pass.
                workArea.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int workHeight = workArea.getBottom();
                int aboveHeight = aboveLayout.getHeight();
                int needHeight = (int) DisplayUtils.getPxByDp(getActivity(), 205);
                // Example: screen 1920, status 72, navigation 144, tab 150, aboveLayout 400 and
                // workArea bottom 600 leave 554 px. With needHeight 410 the surplus is 144, giving
                // top 36, which goes to getPxByDp for both margins.
                int restHeight = screenHeight - statusHeight - navigationHeight - tabHeight - aboveHeight - workHeight;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clockLayout.getLayoutParams();
                if (restHeight > needHeight) {
                    float top = (restHeight - needHeight) / 4F;
                    params.setMargins(0, (int) DisplayUtils.getPxByDp(getActivity(), top), 0, (int) DisplayUtils.getPxByDp(getActivity(), top));
                    clockLayout.setLayoutParams(params);
                } else {
                    // Too little room: a fixed 15 dp top margin with matching bottom padding.
                    int top = (int) DisplayUtils.getPxByDp(getActivity(), 15);
                    params.setMargins(0, top, 0, 0);
                    clockLayout.setLayoutParams(params);
                    clockLayout.setPadding(0, 0, 0, top);
                }
            }
        });
    }

    /**
     * 未来视图
     */
    private void setFutureView(boolean toWork) {
        // Appends one schedule row for a future day, showing the start or end time with the
        // timeline line drawn on the inner side only.
        List<Object> list = getWorkView();
        View view = (View) list.get(0);
        Holder holder = (Holder) list.get(1);
        holder.workLayout.setVisibility(View.VISIBLE);
        if (isFuture) {
            holder.iconLayout.setVisibility(View.VISIBLE);
            if (toWork) {
                holder.lineAbove.setVisibility(View.INVISIBLE);
                holder.icon.setImageResource(R.drawable.icon_towork);
                holder.lineBelow.setVisibility(View.VISIBLE);
                holder.workTime.setText("上班时间" + mDetail.getStartTimeStr());
            } else {
                holder.lineAbove.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(R.drawable.icon_towork);
                holder.lineBelow.setVisibility(View.INVISIBLE);
                holder.workTime.setText("下班时间" + mDetail.getEndTimeStr());
            }
            holder.locationLayout.setVisibility(View.GONE);
            holder.statusLayout.setVisibility(View.GONE);
            holder.applyCardLayout.setVisibility(View.GONE);
        }
        workArea.addView(view);
    }

    /**
     * 已打卡视图
     */
    private void setHasDoView(final boolean toWork, final ClockInfo info, final boolean isHoliday) {
        // Appends a row for an existing record of a past day or today. State decides the icon,
        // time text, status badge, place, remark and refresh or apply buttons. A non-null
        // applyInfo then replaces the buttons with the application status.
        List<Object> list = getWorkView();
        View view = (View) list.get(0);
        Holder holder = (Holder) list.get(1);
        holder.workLayout.setVisibility(View.VISIBLE);
        holder.iconLayout.setVisibility(View.VISIBLE);
        final int state = info.getClockState();
        long pmTime = mDetail.getPmTime();
        long startClockTime = mDetail.getStartClockTime();
        final ApplyInfo applyInfo = info.getApplyInfo();

        if (isHistory) {
            holder.icon.setImageResource(R.drawable.icon_towork);
            if (toWork) {
                holder.lineAbove.setVisibility(View.INVISIBLE);
                holder.lineBelow.setVisibility(View.VISIBLE);
            } else {
                holder.lineAbove.setVisibility(View.VISIBLE);
                holder.lineBelow.setVisibility(View.INVISIBLE);
            }
        } else {
        	// For today, a start field clock before pmTime and an end record before startClockTime
        	// get the pending icon, because they can still be refreshed.
        	if (toWork) {
        		if(state == 3 && currTime <= pmTime) {
        			holder.icon.setImageResource(R.drawable.icon_offwork);
        		} else {
        			holder.icon.setImageResource(R.drawable.icon_towork);
        		}
                holder.lineAbove.setVisibility(View.INVISIBLE);
                holder.lineBelow.setVisibility(View.VISIBLE);
            } else {
                if (currTime <= startClockTime) {
                    holder.icon.setImageResource(R.drawable.icon_offwork);
                } else {
                    holder.icon.setImageResource(R.drawable.icon_towork);
                }
                holder.lineAbove.setVisibility(View.VISIBLE);
                holder.lineBelow.setVisibility(View.INVISIBLE);
            }
        }
        final String clockTime = DateUtils.getTimeIgnoreSecond(new Date(info.getClockTime()));
        final String stateName = info.getClockStateName();
        holder.applyCardLayout.setVisibility(View.GONE);
        holder.applyBtn.setVisibility(View.GONE);
        holder.refreshBtn.setVisibility(View.GONE);
        holder.applyStatus.setVisibility(View.GONE);
        StringBuilder sb = new StringBuilder();
        String strPre = (toWork ? "上班时间" : "下班时间");
        // State 98 shows only the scheduled time. Other states show the clock time, followed on
        // working days by the schedule in brackets, e.g. "打卡时间08:55 (上班时间09:00)".
        if (state == 98) {
            sb.append(strPre).append(info.getAttendanceTime());
        } else {
            sb.append("打卡时间").append(clockTime);
            if (!isHoliday) {
                sb.append(" (").append(strPre).append(info.getAttendanceTime()).append(")");
            }
        }
        holder.workTime.setText(sb.toString());
        holder.statusLayout.setVisibility(View.VISIBLE);
        holder.status.setVisibility(View.VISIBLE);
        switch (state) {
            // 0正常 1迟到 2早退 3外勤 98未打卡
            case 0:
            case 1:
            case 2:
            case 3:
                if (isHoliday && (state == 1 || state == 2)) {
                    // 节假日迟到和早退不显示
                    holder.statusLayout.setVisibility(View.GONE);
                    holder.status.setVisibility(View.GONE);
                } else {
                    holder.statusLayout.setVisibility(View.VISIBLE);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(stateName);
                }
                // Every clocked state shows the recorded place.
                holder.locationLayout.setVisibility(View.VISIBLE);
                holder.locationLayout.setText(info.getClockPlace());
                // Refresh is offered only today: for a start record that was a field clock before
                // pmTime, and for an end record before startClockTime. A tap recomputes the state
                // from the current location and submits as workType 3 or 4.
                if (isToday && ((toWork && state == 3 &&  currTime <= pmTime) || (!toWork && currTime <= startClockTime))) {
                	final int refreshType = toWork ? 3 : 4;
                    holder.applyCardLayout.setVisibility(View.VISIBLE);
                    holder.applyBtn.setVisibility(View.GONE);
                    holder.refreshBtn.setVisibility(View.VISIBLE);
                    holder.refreshBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            attendanceSubmit(true, setClockState(toWork, isHoliday), refreshType);
                        }
                    });
                }
                if (state == 0) {
                    holder.lookRemark.setVisibility(View.GONE);
                    holder.status.setBackgroundResource(R.drawable.normal_clock_status);
                } else {
                    holder.status.setBackgroundResource(R.drawable.abnormal_clock_status);
                    // Abnormal records with a remark get a button that reopens the confirm dialog
                    // for viewing; its listener methods do nothing.
                    if (!Validators.isEmpty(info.getRemark())) {
                        holder.lookRemark.setVisibility(View.VISIBLE);
                        final ClockConfirmDialogUtils.ClockConfirmListener listener = new ClockConfirmDialogUtils.ClockConfirmListener() {
                            @Override
                            public void ok(DialogInterface dialog, String remark) {
                            }

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void close() {
                            }
                        };
                        holder.lookRemark.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClockConfirmDialogUtils.show(getActivity(), false, stateName + "打卡", clockTime, info.getClockPlace(), info.getRemark(), listener, true);
                            }
                        });
                    } else {
                        holder.lookRemark.setVisibility(View.GONE);
                    }
                }
                break;
            case 98:
                // On working days a missing clock offers the application form for that day, with
                // type "1" or "2" and the scheduled time.
                if (!isHoliday) {
                    holder.applyCardLayout.setVisibility(View.VISIBLE);
                    holder.applyBtn.setVisibility(View.VISIBLE);
                    holder.refreshBtn.setVisibility(View.GONE);
                    holder.applyBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), AttendanceApplyActivity.class);
                            if (toWork) {
                                intent.putExtra("type", "1");
                            } else {
                                intent.putExtra("type", "2");
                            }
                            intent.putExtra("isHoliday", false);
                            intent.putExtra("time", mDetail.getAttendanceDate());
                            intent.putExtra("typeTime", info.getAttendanceTime());
                            getActivity().startActivity(intent);
                        }
                    });
                }
                holder.lookRemark.setVisibility(View.GONE);
                holder.locationLayout.setVisibility(View.GONE);
                holder.status.setText(stateName);
                holder.status.setBackgroundResource(R.drawable.abnormal_clock_status);
                break;
            default:
                // Unknown states hide the row's content, though the row is still added to
                // workArea.
                holder.workLayout.setVisibility(View.GONE);
                break;
        }

        // An existing application replaces the place, remark and action buttons with its status;
        // tapping it opens its page only when a URL is present.
        if (applyInfo != null) {
            holder.lookRemark.setVisibility(View.GONE);
            holder.locationLayout.setVisibility(View.GONE);
            holder.applyStatus.setVisibility(View.VISIBLE);
            holder.applyCardLayout.setVisibility(View.VISIBLE);
            holder.applyBtn.setVisibility(View.GONE);
            holder.refreshBtn.setVisibility(View.GONE);
            AttendanceModel.setBukaButton(holder.applyStatus, applyInfo.getState(), applyInfo.getStateName());
            holder.applyStatus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Validators.isEmpty(applyInfo.getUrl())) {
                        CommonWebViewActivity.showWebViewPageByUrl(getContext(), applyInfo.getUrl(), true);
                    }
                }
            });
        }

        workArea.addView(view);
    }

    /**
     * 获取上班视图
     */
    private List<Object> getWorkView() {
        // Inflates a fresh full row and returns a two-element list with the view at index 0 and
        // its Holder at index 1; callers cast both back.
        List<Object> list = new ArrayList<Object>();
        Holder holder = new Holder();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_attendance_towork, null);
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

        list.add(view);
        list.add(holder);
        return list;
    }

    /**
     * Same contract as getWorkView for the end-of-work layout, filling only the five fields that
     * layout provides.
     */
    private List<Object> getOffWorkView() {
        List<Object> list = new ArrayList<Object>();
        Holder holder = new Holder();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_attendance_offwork, null);
        holder.workLayout = (RelativeLayout) view.findViewById(R.id.workLayout);
        holder.iconLayout = (RelativeLayout) view.findViewById(R.id.iconLayout);
        holder.lineAbove = view.findViewById(R.id.line_above);
        holder.icon = (ImageView) view.findViewById(R.id.icon_toWork);
        holder.workTime = (TextView) view.findViewById(R.id.workTime);

        list.add(view);
        list.add(holder);
        return list;
    }

    /**
     * 请假
     */
    private void setRest() {
        // Redraws the leave entries, one view per Leave, and hides the area when there are none.
        restArea.removeAllViews();
        if (!Validators.isEmpty(mDetail.getLeaves())) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            restArea.setVisibility(View.VISIBLE);
            for (Leave leave : mDetail.getLeaves()) {
                AttendanceModel.addAbnormalView(inflater, restArea, leave);
            }
        } else {
            restArea.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the clock and relocate buttons and restarts the tick. Removing the pending callback
     * first leaves a single tick running when initView runs again.
     */
    private void setEvent() {
        btnToWork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is computed at tap time from workType, so the same button makes either
                // a start or an end clock.
                attendanceSubmit(false, setClockState(workType == 1, mDetail.isHoliday()), workType);
            }
        });
        btnRelocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reLocationing(true);
            }
        });

        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only after a successful load of today: refresh location quietly, since onPause stopped
        // it, and resync the clock with network time.
        if (isSuccess && isToday) {
            reLocationing(false);
            requestNetTime();
        }
    }

    private void requestNetTime() {
        // Runs on a new thread because the connection blocks. getDate returns 0 when the response
        // has no Date header, which the positive check skips, and IO errors are only printed; in
        // both cases the local tick continues unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (ContextUtils.hasNetwork(getContext())) {
                    try {
                        URL url = new URL(TIME_URL);
                        URLConnection uc = url.openConnection();
                        uc.connect();
                        long l = uc.getDate();
                        LogUtils.debug(TAG, "网络时间：" + DateUtils.date2String(new Date(l), "yyyy-MM-dd HH:mm:ss.SSS"));
                        if(l > 0){
                        	currTime = l;
                            // The tick is rescheduled so the next second counts on from the
                            // network time.
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, 1000);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void initOption() {
        // Built once: continuous high-accuracy updates every 5000 ms with address lookup, mock
        // locations disabled, a 10000 ms network timeout and the location cache disabled.
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocationLatest(false);
            mLocationOption.setOnceLocation(false);
            mLocationOption.setInterval(5000);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setWifiActiveScan(true);
            mLocationOption.setMockEnable(false);
            mLocationOption.setHttpTimeOut(10000);
            mLocationOption.setLocationCacheEnable(false);
        }
    }

    private void initClient() {
        // Created once and reused; initOption must run first so the client gets a non-null option.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getContext());
            mLocationClient.setLocationListener(this);
            mLocationClient.setLocationOption(mLocationOption);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Ignored until detail has loaded, because the place list and holiday flag come from
        // mDetail. A zero latitude or longitude counts as a failure, like a null location.
        if (mDetail == null) {
            return;
        }
        if (aMapLocation == null) {
            relocationFailed();
        } else if (aMapLocation.getLatitude() == 0.0 || aMapLocation.getLongitude() == 0.0) {
            relocationFailed();
        } else {
            reLocationSuccess(aMapLocation, mDetail.getPlaces());
            LogUtils.debug(TAG, getLocationStr(aMapLocation));
        }
    }

    public static synchronized String getLocationStr(AMapLocation location) {
        // Formats a location for the debug log only: full details when the error code is 0,
        // otherwise the code, info and detail. Returns null for a null location.
        if (null == location) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (location.getErrorCode() == 0) {
            sb.append("定位成功" + "\n");
            sb.append("定位类型: " + LocationTypeEnum.getLocationTypeEnum(location.getLocationType()).getName() + "\n");
            sb.append("经    度    : " + location.getLongitude() + "\n");
            sb.append("纬    度    : " + location.getLatitude() + "\n");
            sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + location.getProvider() + "\n");

            sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
            sb.append("角    度    : " + location.getBearing() + "\n");
            // 获取当前提供定位服务的卫星个数
            sb.append("星    数    : " + location.getSatellites() + "\n");
            sb.append("国    家    : " + location.getCountry() + "\n");
            sb.append("省            : " + location.getProvince() + "\n");
            sb.append("市            : " + location.getCity() + "\n");
            sb.append("城市编码 : " + location.getCityCode() + "\n");
            sb.append("区            : " + location.getDistrict() + "\n");
            sb.append("区域 码   : " + location.getAdCode() + "\n");
            sb.append("街道   : " + location.getStreet() + "\n");
            sb.append("门牌号  : " + location.getStreetNum() + "\n");
            sb.append("地    址    : " + location.getAddress() + "\n");
            sb.append("兴趣点    : " + location.getPoiName() + "\n");
            sb.append("AoiName    : " + location.getAoiName() + "\n");
            sb.append("定位时间: " + DateUtils.currentDate2String() + "\n");
        } else {
            // 定位失败
            sb.append("定位失败" + "\n");
            sb.append("错误码:" + location.getErrorCode() + "\n");
            sb.append("错误信息:" + location.getErrorInfo() + "\n");
            sb.append("错误描述:" + location.getLocationDetail() + "\n");
        }
        sb.append("回调时间: " + DateUtils.currentDate2String() + "\n");
        return sb.toString();
    }

    /**
     * 停止定位
     */
    @Override
    public void onPause() {
        // Stops updates while hidden; onResume restarts them when today is shown.
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.debug(TAG, "---onAttach---");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.debug(TAG, "---onDetach---");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug(TAG, "---onDestroyView---");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick and releases the location client.
        handler.removeCallbacks(runnable);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        LogUtils.debug(TAG, "---onDestroy---");
    }

    @Override
    public boolean callByActivity(int command, Object... data) {
        // Command 100 carries a chosen Date and reloads the detail for it. Command 101 carries an
        // updated ClockInfo, copied onto the first record of the same type before a redraw.
        // data[0] is cast directly, so its type must match the command. The call then goes on to
        // the base class.
        if (100 == command && data != null) {
            Date selectDate = (Date) data[0];
            selectedDate = selectDate.getTime();
            setTopDate(selectDate);
            requestDetail(selectedDate, true, true);
        } else if (101 == command && data != null) {
            ClockInfo info = (ClockInfo) data[0];
            if (info != null) {
                int type = info.getType();
                List<ClockInfo> clockInfos = mDetail.getClockInfos();
                if (!Validators.isEmpty(clockInfos)) {
                    for (ClockInfo clockInfo : clockInfos) {
                        if (clockInfo.getType() == type) {
                            clockInfo.setClockTime(info.getClockTime());
                            clockInfo.setClockState("" + info.getClockState());
                            clockInfo.setClockStateName(info.getClockStateName());
                            clockInfo.setApplyInfo(info.getApplyInfo());
                            updateCurrTime();
                            initView(false);
                            break;
                        }
                    }
                }
            }
        }
        return super.callByActivity(command, data);
    }

    private void setTopDate(Date curDate) {
        week.setText(DateUtils.getWeekOfDate(curDate));
        date.setText(DateUtils.date2String(curDate, "yyyy年MM月dd日"));
    }

    private void reLocationing(boolean needShowProgress) {
        // Starts or restarts updates. The progress icon and the "定位中" text appear only when asked
        // for; otherwise the previous address stays until the callback.
        if (needShowProgress) {
            iconRelocation.setVisibility(View.VISIBLE);
            iconRelocation.startAnimation(locationAnimation);
            address.setText("定位中");
            btnRelocation.setVisibility(View.GONE);
        }
        initOption();
        initClient();
        mLocationClient.startLocation();
    }

    private void relocationFailed() {
        // Clears every location result, so submission is refused and the button takes the
        // field-clock (state 3) look.
        isLocationSuccess = false;
        isInRange = false;
        clockPlace = "";
        iconRelocation.setVisibility(View.GONE);
        iconRelocation.clearAnimation();
        if (btnRelocation.getVisibility() != View.VISIBLE) {
            btnRelocation.setVisibility(View.VISIBLE);
        }
        mLatLng = null;
        address.setText("未获取到位置");
        setClockView(3, (workType == 1 ? true : false));
    }

    private void reLocationSuccess(AMapLocation location, List<Place> places) {
        // Matches the fix against the configured places, and the first place within its range
        // wins. A place whose coordinates fail to parse, or parse to zero, gets 0.0 and never
        // matches.
        isLocationSuccess = true;
        mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        iconRelocation.setVisibility(View.GONE);
        iconRelocation.clearAnimation();
        // Shortened through StringUtil.cutOut with 21 and "..." for display only; clockPlace keeps
        // the full address.
        String addressStr = location.getDistrict() + location.getStreet() + location.getStreetNum() + location.getAoiName();
        addressStr = StringUtil.cutOut(addressStr, 21, "...");
        if (!Validators.isEmpty(places)) {
            boolean isIn = false;
            String name = "";
            String clockName = "";
            for (Place place : places) {
                double latitude;
                try {
                	latitude = Double.parseDouble(place.getLatitude());
                } catch (NumberFormatException e) {
                	e.printStackTrace();
                	latitude = 0.0;
                }
                double longitude;
                try {
                	longitude = Double.parseDouble(place.getLongitude());
                } catch (NumberFormatException e) {
                	e.printStackTrace();
                	longitude = 0.0;
                }
                LatLng latLng = new LatLng(latitude, longitude);
                // Example: a place with range 200 matches a fix 150 m away but not one 201 m away,
                // since the test is <=.
                float calDistance = Math.abs(AMapUtils.calculateLineDistance(locationLatLng, latLng));
                if (latitude != 0.0 && longitude != 0 && calDistance <= place.getRange()) {
                    isIn = true;
                    clockName = place.getName();
                    name = StringUtil.cutOut(place.getName(), 21, "...");
                    break;
                }
            }
            if (isIn) {
                isInRange = true;
                address.setText("已进入考勤范围：" + name);
                clockPlace = clockName;
            } else {
                isInRange = false;
                address.setText("不在考勤范围：" + addressStr);
                clockPlace = location.getAddress();
            }
        } else {
            isInRange = false;
            address.setText("不在考勤范围：" + addressStr);
            clockPlace = location.getAddress();
        }
        if (btnRelocation.getVisibility() != View.VISIBLE) {
            btnRelocation.setVisibility(View.VISIBLE);
        }
        // Refreshes the button with the new state; a fix outside every place makes it a field
        // clock.
        int state = setClockState(workType == 1, mDetail.isHoliday());
        setClockView(state, workType == 1);
    }
}
