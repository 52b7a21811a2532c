/*
 * Hosts the attendance screen as two tabs: a clock-in fragment, and a monthly calendar that is a
 * separate Activity run inside its tab through a LocalActivityManager. The Activity relays
 * messages for the fragment. The fragment asks it through callByFragment to pick a date, and the
 * chosen date goes back through callByActivity. A broadcast about a successful make-up clock-in
 * request is passed to the fragment the same way. The lifecycle overrides pass resume, pause and
 * destroy on to the manager.
 */
package com.selmelia.weike.android.attendancefragment;

import android.app.DatePickerDialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TabHost;

import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.OfficeBaseActivity;
import com.selmelia.weike.android.activity.attendance.AttendanceCalendarActivity;
import com.selmelia.weike.android.entity.attendance.ClockInfo;
import com.selmelia.weike.android.tabfragment.BaseFragmentActivity;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.ReceiverUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 考勤：底部两个标签页，“打卡”（AttendanceFragment）和“月历”（AttendanceCalendarActivity）
 * <p>
 * 与打卡页之间的命令：100 选择日期（打卡页发来当前日期，选好后把新日期发回），101 补卡申请结果（ClockInfo）
 */
public class AttendanceMainActivity extends BaseFragmentActivity {

    private static final String TAB_SIGN = "tab.sign";// 打卡
    private static final String TAB_CALENDAR = "tab.calendar";// 月历

    /**
     * 选择日期
     */
    public static final int COMMAND_SELECT_DATE = 100;
    /**
     * 补卡申请结果
     */
    public static final int COMMAND_APPLY_INFO = 101;

    private TabHost tabHost;
    private LocalActivityManager localActivityManager;
    private AttendanceFragment attendanceFragment;
    private BroadcastReceiver applyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_main);
        // 本界面不绑定消息服务
        isNeedUnBind = false;

        localActivityManager = new LocalActivityManager(this, false);
        // Must run before tabHost.setup so the embedded calendar Activity can be started and can
        // restore its saved state.
        localActivityManager.dispatchCreate(savedInstanceState);

        // After a re-creation the fragment manager already holds the fragment under this tag.
        // Looking it up first avoids adding a second copy.
        attendanceFragment = (AttendanceFragment) getSupportFragmentManager().findFragmentByTag(TAB_SIGN);
        if (attendanceFragment == null) {
            attendanceFragment = new AttendanceFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.attendance_sign_content, attendanceFragment, TAB_SIGN)
                    .commit();
        }

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(localActivityManager);
        // The clock-in tab shows the container view that holds the fragment, not an Activity.
        tabHost.addTab(tabHost.newTabSpec(TAB_SIGN).setIndicator("打卡").setContent(R.id.attendance_sign_content));
        Intent calendarIntent = new Intent(this, AttendanceCalendarActivity.class);
        calendarIntent.putExtra("attTime", System.currentTimeMillis());
        tabHost.addTab(tabHost.newTabSpec(TAB_CALENDAR).setIndicator("月历").setContent(calendarIntent));
        tabHost.setCurrentTabByTag(TAB_SIGN);

        // 补卡申请成功后更新打卡页
        applyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ClockInfo clockInfo = (ClockInfo) intent.getSerializableExtra("clockInfo");
                // Passes the received ClockInfo to the fragment with the apply command. It is null
                // if the extra is missing.
                attendanceFragment.callByActivity(COMMAND_APPLY_INFO, clockInfo);
            }
        };
        ReceiverUtils.registerReceiver(this, applyReceiver, OfficeBaseActivity.ACTION_ATTENDANCE_APPLY);
    }

    public TabHost getTabHost() {
        return tabHost;
    }

    @Override
    public boolean callByFragment(int command, Object... data) {
        if (COMMAND_SELECT_DATE == command) {
            // Expects data[0] to be a Date; all other commands go to the base class.
            showDatePicker((Date) data[0]);
            return true;
        }
        return super.callByFragment(command, data);
    }

    /**
     * 选择日期，选好后发给打卡页
     */
    private void showDatePicker(Date curDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker reports a 0-based month, so picking March gives 2 and the fragment
                // receives month 3.
                attendanceFragment.callByActivity(COMMAND_SELECT_DATE, DateUtils.getDate(year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        localActivityManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        localActivityManager.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed first so that no broadcast can reach the fragment while the
        // screen is being destroyed.
        ReceiverUtils.unregisterReceiver(this, applyReceiver);
        // Passing isFinishing lets the manager finish the embedded calendar only when this
        // Activity itself is finishing.
        localActivityManager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }
}
