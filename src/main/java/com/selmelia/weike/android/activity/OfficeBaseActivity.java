/*
 * Base class for office screens that manages two broadcast receivers. One closes the screen when a
 * "back to work list" broadcast arrives; the other delivers leave-correction results. Subclasses
 * opt in with setNeedFinish and setAttendanceReceiver. Any screen can send the close broadcast
 * through the static goWorkList. gotoBuKa starts the correction request screen. onDestroy
 * unregisters whichever receivers are still held, so a subclass does not have to.
 */
package com.selmelia.weike.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmelia.weike.android.activity.officedoc.AttendanceApplyActivity;
import com.selmelia.weike.android.entity.attendance.ClockInfo;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.ReceiverUtils;

import java.util.Date;

/**
 * 办公（公文、考勤）界面基类
 */
public class OfficeBaseActivity extends BaseActivity {

    /**
     * 回到公文列表的广播：设置了needFinish的办公界面收到后关闭
     */
    public static final String ACTION_GO_WORK_LIST = "action.office.go.work.list";

    /**
     * 补卡申请结果的广播
     */
    public static final String ACTION_ATTENDANCE_APPLY = "attendance_apply_info";

    /**
     * Null whenever the screen has not opted in to closing, so this field also acts as the
     * registered/unregistered flag.
     */
    private BroadcastReceiver finishReceiver;
    private BroadcastReceiver attendanceReceiver;

    /**
     * 设置回到公文列表时是否关闭本界面
     */
    protected void setNeedFinish(boolean needFinish) {
        // Calling with true twice registers only once, and calling with false only unregisters if
        // something was registered. The field is nulled so onDestroy does not unregister it a
        // second time.
        if (needFinish && finishReceiver == null) {
            finishReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    finish();
                }
            };
            ReceiverUtils.registerReceiver(this, finishReceiver, ACTION_GO_WORK_LIST);
        } else if (!needFinish && finishReceiver != null) {
            ReceiverUtils.unregisterReceiver(this, finishReceiver);
            finishReceiver = null;
        }
    }

    /**
     * 回到公文列表：关闭流程中设置了needFinish的界面
     *
     * @param officedocType 公文类型
     * @param needRefresh   列表是否需要刷新
     */
    public static void goWorkList(Context context, String officedocType, boolean needRefresh) {
        // Every office screen that called setNeedFinish(true) and is still alive finishes on this
        // broadcast. The type and refresh extras go out with it for whichever receiver reads them.
        Intent intent = new Intent(ACTION_GO_WORK_LIST);
        intent.putExtra("officedocType", officedocType);
        intent.putExtra("needRefresh", needRefresh);
        context.sendBroadcast(intent);
    }

    /**
     * 接收补卡申请结果（"attendance_apply_info"，附带"clockInfo"）
     */
    protected void setAttendanceReceiver(BroadcastReceiver receiver) {
        // A new receiver replaces the previous one, which is unregistered first so that only one
        // handles each result broadcast.
        if (attendanceReceiver != null) {
            ReceiverUtils.unregisterReceiver(this, attendanceReceiver);
        }
        attendanceReceiver = receiver;
        ReceiverUtils.registerReceiver(this, attendanceReceiver, ACTION_ATTENDANCE_APPLY);
    }

    /**
     * 补卡申请
     *
     * @param isHoliday 是否放假日补卡（由用户选择上班或下班）
     * @param clockInfo 要补的打卡记录，放假日补卡时为null
     * @param time      放假日补卡的日期
     */
    protected void gotoBuKa(boolean isHoliday, ClockInfo clockInfo, long time) {
        Intent intent = new Intent(this, AttendanceApplyActivity.class);
        intent.putExtra("isHoliday", isHoliday);
        // A normal correction takes its type and its due time from the clock record. A holiday
        // correction has no record and passes only the date given in time.
        if (clockInfo != null) {
            intent.putExtra("type", clockInfo.getType() + "");
            intent.putExtra("time", clockInfo.getAttendanceTimeLong());
            // 月历的打卡记录只带应打卡时刻（attendanceTimeLong）
            intent.putExtra("typeTime", DateUtils.getTimeIgnoreSecond(new Date(clockInfo.getAttendanceTimeLong())));
        } else {
            intent.putExtra("time", time);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered only if still held: finishReceiver may already have been
        // dropped by setNeedFinish(false).
        if (finishReceiver != null) {
            ReceiverUtils.unregisterReceiver(this, finishReceiver);
        }
        if (attendanceReceiver != null) {
            ReceiverUtils.unregisterReceiver(this, attendanceReceiver);
        }
    }
}
