/*
 * Drives the app's screens end to end under Robolectric through clicks, typed text and synthetic
 * touches, against the backend from HostApplication.backend() whose childAttendance routes each
 * test seeds with users, bindings, gate records, places and clocks. A test usually calls login
 * first, then builds an activity directly or follows the intent the previous screen started
 * through next. Server answers arrive on a background thread, so waitUntil keeps idling the main
 * looper until the expected state shows. Assertions read screen text, toasts and dialogs, and
 * afterwards the backend's maps or the phone's attendance history in DBManager.
 */
package com.selmelia.weike.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.selmelia.weike.android.activity.AttendanceActivity;
import com.selmelia.weike.android.activity.attendance.AttendanceCalendarActivity;
import com.selmelia.weike.android.activity.attendance.AttendanceDetailActivity;
import com.selmelia.weike.android.activity.mychild.MyChildInfoActivity;
import com.selmelia.weike.android.activity.mychild.MyChildListActivity;
import com.selmelia.weike.android.activity.mychild.MyChildModifyChildPasswordActivity;
import com.selmelia.weike.android.activity.mychild.MyChildToBindActivity;
import com.selmelia.weike.android.activity.mychild.MyChildToBindTwoActivity;
import com.selmelia.weike.android.activity.officedoc.AddStepActivity;
import com.selmelia.weike.android.activity.officedoc.AttendanceApplyActivity;
import com.selmelia.weike.android.activity.officedoc.OfficeDetailAuditActivity;
import com.selmelia.weike.android.attendancefragment.AttendanceMainActivity;
import com.selmelia.weike.android.broadcastreceiver.AlarmReceiver;
import com.selmelia.weike.android.broadcastreceiver.GuardReceiver;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.officedoc.OfficeContact;
import com.selmelia.weike.android.entity.officedoc.OfficedocSubmitDto;
import com.selmelia.weike.android.model.LoginModel;
import com.selmelia.weike.android.model.WebsiteConfigModel;
import com.selmelia.weike.android.tabfragment.MainActivity;
import com.selmelia.weike.android.util.AreaPackageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;
import standin.ChildAttendanceRoutes;

/**
 * Jobs J45–J53, J55: a parent's children and their campus attendance, a teacher's clock in and out, day detail,
 * month calendar and missed-clock application, adding a step to an office document, the broadcast receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildAttendanceJobsTest {

    /**
     * Tests seed this object and then expect screens to show what they added, so it has to be the
     * same backend the app's requests reach.
     */
    private final BackendStandIn backend = HostApplication.backend();
    private final ChildAttendanceRoutes routes = backend.childAttendance;

    // ---- J45–J48 children ----

    @Test
    public void myChildListShowsTheBoundChildrenAndBindingOneAddsIt() throws Exception {
        BackendStandIn.User parent = backend.addUser("lisi", "123456", "李四", 3);
        parent.mapType = 100;
        BackendStandIn.User ming = backend.addUser("xiaoming", "111111", "小明", 1);
        BackendStandIn.User hong = backend.addUser("xiaohong", "222222", "小红", 1);
        // Only one child is bound beforehand, so the list starts with one row, and binding the
        // second must make it two.
        routes.bind(parent.userId, ming.userId);
        login("lisi", "123456");

        // the main screen's "我" tab: 孩子
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // Idling lets the tab switch finish before the child area's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        View childArea = main.findViewById(R.id.layout_class);
        assertEquals(View.VISIBLE, childArea.getVisibility());
        childArea.performClick();
        MyChildListActivity list = (MyChildListActivity) next(main);
        ListView listView = (ListView) list.findViewById(R.id.classListView);
        // The adapter is set only once the list request answers, so the wait checks it is non-null
        // before counting rows.
        waitUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        assertEquals("我的孩子", text(list, R.id.title));
        assertTrue(texts(listView).contains("小明"));

        // bind: the child's number and password, a wrong password is refused with the server's message
        list.findViewById(R.id.intoClassBtn).performClick();
        MyChildToBindActivity bind = (MyChildToBindActivity) next(list);
        ((EditText) bind.findViewById(R.id.passwordEt01)).setText(String.valueOf(backend.sequence(hong)));
        ((EditText) bind.findViewById(R.id.passwordEt02)).setText("000000");
        // The number field holds the second child's sequence from the backend and the password
        // field a wrong one, so the server refuses and no screen is started.
        bind.findViewById(R.id.rightBtn2).performClick();
        waitUntil(() -> "孩子账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity removes the intent it returns, so null here means the refused
        // bind started nothing.
        assertNull(shadowOf(bind).getNextStartedActivity());
        ((EditText) bind.findViewById(R.id.passwordEt02)).setText("222222");
        bind.findViewById(R.id.rightBtn2).performClick();
        // peek leaves the intent queued so that next can take it.
        waitUntil(() -> shadowOf(bind).peekNextStartedActivity() != null);
        MyChildToBindTwoActivity two = (MyChildToBindTwoActivity) next(bind);
        assertEquals("小红", text(two, R.id.bindChildName));
        two.findViewById(R.id.bindChildBtn).performClick();
        waitUntil(() -> shadowOf(two).peekNextStartedActivity() != null);
        // The bind flow ends by returning to the child list rather than to the bind screens.
        assertEquals(MyChildListActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
        assertTrue(routes.children.get(parent.userId).contains(hong.userId));
        // the open list hears the refresh broadcast and shows the new child
        waitUntil(() -> listView.getAdapter().getCount() == 2);
        assertTrue(texts(listView).contains("小红"));
    }

    @Test
    public void modifyChildPasswordFromTheChildInfo() throws Exception {
        BackendStandIn.User ming = loginParentOfMing();

        MyChildInfoActivity info = openChildInfo();
        info.findViewById(R.id.modifyPasswordLayout).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(ming.userId, intent.getStringExtra("child_id"));
        // Built from the exact intent the info screen started, so child_id reaches the password
        // screen as the app set it.
        MyChildModifyChildPasswordActivity modify = Robolectric.buildActivity(MyChildModifyChildPasswordActivity.class,
                intent).setup().get();
        ((EditText) modify.findViewById(R.id.passwordEt01)).setText("333333");
        ((EditText) modify.findViewById(R.id.passwordEt02)).setText("444444");
        modify.findViewById(R.id.rightBtn2).performClick();
        // The two fields differ, so the check fails on the phone and the toast is already there
        // without waiting.
        assertEquals("两次输入的密码不相等!", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.passwordEt02)).setText("333333");
        modify.findViewById(R.id.rightBtn2).performClick();
        // The screen finishes only after the server accepts, so this wait spans the request.
        waitUntil(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // the new password is the one that works for the child
        assertTrue(login("xiaoming", "333333"));
    }

    @Test
    public void childAttendanceShowsTheGateRecords() throws Exception {
        BackendStandIn.User ming = loginParentOfMing();
        // Seven hours after today's start; the records below sit 30 minutes and 9 hours later, at
        // 07:30 and 16:00.
        long morning = ChildAttendanceRoutes.dayStart(System.currentTimeMillis()) + 7 * 3600 * 1000L;
        // a fresh phone: the child's records are only on the server
        routes.addCampusRecord(ming.userId, morning + 30 * 60 * 1000L, 1, 2, "小明 07:30 进校");
        routes.addCampusRecord(ming.userId, morning + 9 * 3600 * 1000L, 2, 5, "小明 16:00 离校");

        MyChildInfoActivity info = openChildInfo();
        info.findViewById(R.id.attendanceLayout).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(ming.userId, intent.getStringExtra(AttendanceActivity.CHILD_ID));
        // Built from the intent the info screen started, so CHILD_ID names the child seeded above.
        AttendanceActivity attendance = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        View root = attendance.getWindow().getDecorView();
        // The child's name shows once the screen has loaded, while no_history stays visible
        // because the phone's history for this child is still empty.
        waitUntil(() -> texts(root).contains("小明"));
        assertEquals(View.VISIBLE, attendance.findViewById(R.id.no_history).getVisibility());
        // a finger pulls the empty list down: the server's newest records
        ListView list = pull(attendance, 1);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, attendance.findViewById(R.id.no_history).getVisibility());
        // Row 0 is the newest, so the 16:00 record must come before the 07:30 one.
        ArrayList<String> newest = texts(list.getAdapter().getView(0, null, list));
        ArrayList<String> older = texts(list.getAdapter().getView(1, null, list));
        assertTrue(newest.contains("小明 16:00 离校") && newest.contains("离校正常"));
        assertTrue(older.contains("小明 07:30 进校") && older.contains("进校迟到"));
        // and into the phone's history
        assertEquals(morning + 9 * 3600 * 1000L, DBManager.getAttendanceHistoryAdapter().getLastHistoryTime(ming.userId).getTime());
    }

    @Test
    public void pullsAskFromTheEndsOfTheListAndNeverShowARecordTwice() throws Exception {
        BackendStandIn.User ming = loginParentOfMing();
        long today = ChildAttendanceRoutes.dayStart(System.currentTimeMillis());
        // today minus 16 hours is 08:00 of the previous day, the only record not dated today.
        routes.addCampusRecord(ming.userId, today - 16 * 3600 * 1000L, 1, 1, "昨天 08:00");
        routes.addCampusRecord(ming.userId, today + 7 * 3600 * 1000L, 1, 1, "今天 07:00");
        routes.addCampusRecord(ming.userId, today + 11 * 3600 * 1000L, 2, 5, "今天 11:00");
        Intent intent = new Intent().putExtra(AttendanceActivity.CHILD_ID, ming.userId);
        AttendanceActivity attendance = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        // The first pull-down loads all three records from the server.
        ListView list = pull(attendance, 1);
        waitUntil(() -> list.getAdapter().getCount() == 3);

        // a newer record: the second pull-down adds just that one, to the list and the history
        routes.addCampusRecord(ming.userId, today + 13 * 3600 * 1000L, 1, 1, "今天 13:00");
        // Only the 13:00 record is newer than anything shown, so the count must rise by exactly
        // one.
        pull(attendance, 1);
        waitUntil(() -> list.getAdapter().getCount() == 4);
        // Idling again and rechecking the count catches a late duplicate append.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getCount());
        // Row 0 now holds the newest record; the filter skips row text that does not start with
        // the day label.
        assertEquals("今天 13:00", texts(list.getAdapter().getView(0, null, list)).stream()
                .filter(t -> t.startsWith("今天")).findFirst().get());
        java.util.Date last = DBManager.getAttendanceHistoryAdapter().getLastHistoryTime(ming.userId);
        // Three rows come back for the last stored time, which leaves the previous day's record
        // out of that query.
        assertEquals(3, DBManager.getAttendanceHistoryAdapter().getAttendanceHistory(ming.userId, last).size());

        // reopened, the history holds only today: pulling up appends just yesterday's record
        AttendanceActivity reopened = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        // Direction 0 only finds the list, which the reopened screen fills with three records.
        ListView again = pull(reopened, 0);
        assertEquals(3, again.getAdapter().getCount());
        // Pulling up at the end of the list brings only the older record, which is appended as row
        // 3.
        pull(reopened, -1);
        waitUntil(() -> again.getAdapter().getCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, again.getAdapter().getCount());
        assertTrue(texts(again.getAdapter().getView(3, null, again)).contains("昨天 08:00"));
    }

    /** A finger drags the attendance list down (1) or, at its end, up (-1) by 300 px, 0 only finds it; returns the list. */
    private static ListView pull(AttendanceActivity attendance, int direction) throws InterruptedException {
        // Touches go to the decor view so the view tree routes them as it would a finger on the
        // screen.
        View root = attendance.getWindow().getDecorView();
        // The adapter lives on the inner ListView that getRefreshableView returns, not on the view
        // the touches land on.
        View pull = attendance.findViewById(R.id.attlistView);
        ListView list = ((com.selmelia.weike.android.view.pulltorefresh.PullToRefreshListView) pull).getRefreshableView();
        waitUntil(() -> list.getAdapter() != null);
        if (direction < 0) {
            // scrolled to the end first
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int[] at = new int[2];
        pull.getLocationInWindow(at);
        // A pull-down starts 10 px inside the view's top edge and a pull-up starts 10 px above its
        // bottom edge, so each drag begins within the view.
        int y = direction < 0 ? at[1] + pull.getHeight() - 10 : at[1] + 10;
        long now = SystemClock.uptimeMillis();
        // The steps are a down at offset 0, a move of 40 px, a move of 300 px and an up at 300 px.
        // Multiplied by direction, the moves go downward for 1 and upward for -1, and direction 0
        // sends none.
        for (int[] step : direction == 0 ? new int[0][] : new int[][] { { MotionEvent.ACTION_DOWN, 0 },
                { MotionEvent.ACTION_MOVE, 40 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } }) {
            // Every event shares one timestamp and is placed 10 px right of the view's left edge
            // in window coordinates.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], at[0] + 10, y + direction * step[1], 0));
        }
        return list;
    }

    // ---- J49–J52 teacher attendance ----

    /** Robolectric's own TabHost shadow keeps the tabs to itself; these let the platform's TabHost run. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    @Config(shadows = { RealTabHost.class, RealTabSpec.class })
    public void clockInInsideAPlaceShowsInTheDayDetailAndTheCalendar() throws Exception {
        BackendStandIn.User teacher = backend.addUser("wangls", "123456", "王老师", 2);
        routes.addPlace("第一中学", 30.0, 120.0, 200);
        // With no rest days, today and the day before are both working days whatever the date.
        routes.restDays.clear();
        // Work starts at 00:00, so any clock-in today is late, which the tip and the confirm
        // dialog below depend on.
        routes.startTimeStr = "00:00";
        login("wangls", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With no location at first, the screen reports it has none and refuses to clock.
        AMapLocationClient.setTestLocation(null);

        Intent start = new Intent(AttendanceMainActivity.class.getName()).setClass(RuntimeEnvironment.getApplication(),
                AttendanceMainActivity.class);
        AttendanceMainActivity main = Robolectric.buildActivity(AttendanceMainActivity.class, start).setup().get();
        TextView address = (TextView) main.findViewById(R.id.address);
        // not located: no clock
        waitUntil(() -> "未获取到位置".equals(address.getText().toString()));
        main.findViewById(R.id.btnToWork).performClick();
        assertEquals("未获取到位置信息，无法打卡", ShadowToast.getTextOfLatestToast());
        // One degree of latitude is about 111 km, so 31.0 lies far outside the place's 200 m
        // radius and only an off-site clock is offered.
        AMapLocationClient.setTestLocation(location(31.0, 120.0));
        main.findViewById(R.id.btn_relocation).performClick();
        waitUntil(() -> address.getText().toString().startsWith("不在考勤范围："));
        assertEquals("外勤打卡", text(main, R.id.curTip));
        // about 55 m from the place, inside its 200 m
        AMapLocationClient.setTestLocation(location(30.0005, 120.0));
        main.findViewById(R.id.btn_relocation).performClick();
        waitUntil(() -> "已进入考勤范围：第一中学".equals(address.getText().toString()));
        assertEquals("迟到打卡", text(main, R.id.curTip));

        // A late clock asks for confirmation first, and the wait below ends when the success
        // dialog replaces it.
        main.findViewById(R.id.btnToWork).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要打迟到卡吗？"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != confirm);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("上班打卡成功"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the previous working day has no clock: the reminder, then the day's detail
        AlertDialog forget = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(forget.getWindow().getDecorView()).contains("忘记打卡提醒"));
        // Dismissing the reminder with its negative button leads on to the day's detail, which
        // next(main) picks up below.
        forget.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // daysAgo(0) is the start of today, the key under which the backend files today's clocks
        // for this teacher.
        ChildAttendanceRoutes.Clock clock = routes.clocks.get(teacher.userId).get(daysAgo(0)).get(1);
        assertEquals("第一中学", clock.place);
        assertEquals(1, clock.state);

        AttendanceDetailActivity detail = (AttendanceDetailActivity) next(main);
        View detailArea = detail.findViewById(R.id.att_cal_detail_area);
        waitUntil(() -> texts(detailArea).contains("第一中学"));
        assertTrue(texts(detailArea).contains("迟到"));

        Intent month = new Intent(main, AttendanceCalendarActivity.class).putExtra("attTime", System.currentTimeMillis());
        // Opened at the current time, so its tip counts the single clock just made.
        AttendanceCalendarActivity calendar = Robolectric.buildActivity(AttendanceCalendarActivity.class, month).setup().get();
        waitUntil(() -> "今日打卡1次".equals(text(calendar, R.id.daka_tip)));
        // late by the time since the start of work
        assertTrue(texts(calendar.findViewById(R.id.att_cal_detail_area)).stream().anyMatch(t -> t.startsWith("迟到")));
    }

    @Test
    public void monthCalendarOffersAMakeUpForAMissedClock() throws Exception {
        BackendStandIn.User teacher = backend.addUser("wangls", "123456", "王老师", 2);
        routes.restDays.clear();
        login("wangls", "123456");
        // a day of last month: the calendar opens on its first day
        long lastMonth = daysAgo(32);
        // Going back 32 days always lands in an earlier month, since no month has more than 31
        // days; the clock is placed at 08:00 on that month's first day.
        routes.addClock(teacher.userId, firstOfMonth(lastMonth) + 8 * 3600 * 1000L, 1, 0, "第一中学");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceCalendarActivity.class)
                .putExtra("attTime", lastMonth);
        AttendanceCalendarActivity calendar = Robolectric.buildActivity(AttendanceCalendarActivity.class, intent).setup().get();
        ViewGroup rows = (ViewGroup) calendar.findViewById(R.id.att_cal_detail_area);
        // Two rows for that first day: the clock that was made and the one that is missing.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("今日打卡1次", text(calendar, R.id.daka_tip));
        assertTrue(texts(rows.getChildAt(0)).contains("正常"));
        assertTrue(texts(rows.getChildAt(1)).contains("未打卡"));
        View buka = rows.getChildAt(1).findViewById(R.id.att_item_buka_btn);
        assertEquals(View.VISIBLE, buka.getVisibility());
        buka.performClick();
        // The make-up button on the missed row opens the application screen, taken here through
        // next.
        AttendanceApplyActivity apply = (AttendanceApplyActivity) next(calendar);
        // The application for the missed row carries type "2", the same type the day detail sends
        // for its second row.
        assertEquals("2", apply.getIntent().getStringExtra("type"));
        assertTrue(text(apply, R.id.timeTx).endsWith("下班时间17:30"));
        ((EditText) apply.findViewById(R.id.content)).setText("忘记打卡");
        apply.findViewById(R.id.submit).performClick();
        // the open calendar hears the application
        waitUntil(() -> texts(rows.getChildAt(1)).contains("补卡申请：审核中"));
        // a row opens that day's detail
        rows.getChildAt(0).performClick();
        // The detail's time extra can be any moment of that day, so dayStart rounds it before
        // comparing with the month's first day.
        AttendanceDetailActivity detail = (AttendanceDetailActivity) next(calendar);
        assertEquals(firstOfMonth(lastMonth), ChildAttendanceRoutes.dayStart(detail.getIntent().getLongExtra("time", 0)));
    }

    @Test
    public void dayDetailShowsTheClocksAndTheMissedOne() throws Exception {
        BackendStandIn.User teacher = backend.addUser("wangls", "123456", "王老师", 2);
        routes.restDays.clear();
        login("wangls", "123456");
        long yesterday = daysAgo(1);
        // A clock at 09:00 against an 08:30 start, so row 0 reads late and row 1 has no clock.
        routes.addClock(teacher.userId, yesterday + 9 * 3600 * 1000L, 1, 1, "第一中学");

        AttendanceDetailActivity detail = Robolectric.buildActivity(AttendanceDetailActivity.class,
                new Intent().putExtra("time", yesterday)).setup().get();
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.att_cal_detail_area);
        waitUntil(() -> rows.getChildCount() == 2);
        assertTrue(texts(rows.getChildAt(0)).contains("打卡时间09:00 (上班时间08:30)"));
        assertTrue(texts(rows.getChildAt(0)).contains("迟到"));
        assertTrue(texts(rows.getChildAt(1)).contains("下班时间17:30"));
        assertTrue(texts(rows.getChildAt(1)).contains("未打卡"));
        rows.getChildAt(1).findViewById(R.id.applyBtn).performClick();
        Intent apply = shadowOf(detail).getNextStartedActivity();
        assertEquals(AttendanceApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("2", apply.getStringExtra("type"));
        // typeTime carries the missed clock's scheduled 17:30 shown in row 1, and time carries the
        // day's start that the detail was opened with.
        assertEquals("17:30", apply.getStringExtra("typeTime"));
        assertEquals(yesterday, apply.getLongExtra("time", 0));
    }

    @Test
    public void applyForAMissedClockShowsItPendingInTheDetail() throws Exception {
        backend.addUser("wangls", "123456", "王老师", 2);
        routes.restDays.clear();
        login("wangls", "123456");
        long yesterday = daysAgo(1);
        AttendanceDetailActivity detail = Robolectric.buildActivity(AttendanceDetailActivity.class,
                new Intent().putExtra("time", yesterday)).setup().get();
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.att_cal_detail_area);
        waitUntil(() -> rows.getChildCount() == 2);
        // No clock exists for the day before, so row 0, the first clock, is missing and offers an
        // application.
        rows.getChildAt(0).findViewById(R.id.applyBtn).performClick();
        AttendanceApplyActivity apply = (AttendanceApplyActivity) next(detail);
        assertTrue(text(apply, R.id.timeTx).endsWith("上班时间08:30"));

        EditText reason = (EditText) apply.findViewById(R.id.content);
        // 101 copies of one character, one more than the 100-character limit in the toast, so the
        // check fails on the phone.
        reason.setText(new String(new char[101]).replace('\0', '忘'));
        apply.findViewById(R.id.submit).performClick();
        assertEquals("缺卡原因不能超过100个字！", ShadowToast.getTextOfLatestToast());
        reason.setText("外出开会");
        apply.findViewById(R.id.submit).performClick();
        waitUntil(apply::isFinishing);
        // the open detail hears the application
        waitUntil(() -> texts(rows.getChildAt(0)).contains("补卡申请：审核中"));

        // the same clock can't be applied for twice
        AttendanceApplyActivity again = Robolectric.buildActivity(AttendanceApplyActivity.class, apply.getIntent()).setup().get();
        // Rebuilt from the same intent, so it targets the clock already applied for; the server
        // refuses and the screen stays open.
        again.findViewById(R.id.submit).performClick();
        waitUntil(() -> "已提交过补卡申请".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());
    }

    // ---- J53 office document: add a step ----

    @Test
    public void addStepToAnOfficeDocument() throws Exception {
        backend.addUser("wangls", "123456", "王老师", 2);
        BackendStandIn.User leader = backend.addUser("zhaozr", "123456", "赵主任", 2);
        // The returned document is the backend's own object, whose steps and stepTypes the test
        // fills directly; with one step already present, the added step is expected at index 1.
        ChildAttendanceRoutes.OfficeDoc doc = routes.addOfficeDoc("arch1", "关于期末考试安排的通知", 3);
        doc.steps.add(new String[] { "拟稿", "王老师", "2026-12-01 10:00", "请审核" });
        doc.stepTypes.add(new String[] { "s1", "会签" });
        login("wangls", "123456");

        OfficedocSubmitDto dto = new OfficedocSubmitDto();
        dto.setArchId("arch1");
        dto.setTaskId(doc.taskId);
        dto.setOfficedocType(doc.officedocType);
        // The audit screen reads its document from the serialized OfficedocSubmitDto in
        // submit_obj.
        OfficeDetailAuditActivity audit = Robolectric.buildActivity(OfficeDetailAuditActivity.class,
                new Intent().putExtra("submit_obj", dto)).setup().get();
        waitUntil(() -> "关于期末考试安排的通知".equals(text(audit, R.id.officeTitle)));
        assertEquals(View.VISIBLE, audit.findViewById(R.id.addStepBtn).getVisibility());
        audit.findViewById(R.id.addStepBtn).performClick();
        Intent intent = shadowOf(audit).getNextStartedActivity();
        assertNotNull(intent.getSerializableExtra(AddStepActivity.PARAM_POST));
        // Kept as a controller so that newIntent can later reach this same instance.
        ActivityController<AddStepActivity> controller = Robolectric.buildActivity(AddStepActivity.class, intent).setup();
        AddStepActivity addStep = controller.get();

        // With no one chosen, the screen refuses before sending any request.
        addStep.findViewById(R.id.add_step_ok_btn).performClick();
        assertEquals("请选择至少一个负责人", ShadowToast.getTextOfLatestToast());
        // the leaders picked come back through onNewIntent
        OfficeContact contact = new OfficeContact();
        contact.setId(leader.userId);
        contact.setName(leader.realName);
        ArrayList<OfficeContact> selected = new ArrayList<OfficeContact>();
        selected.add(contact);
        // The picked contacts return in the selectedUser extra, delivered as a new intent.
        controller.newIntent(new Intent(addStep, AddStepActivity.class).putExtra("selectedUser", selected));
        addStep.findViewById(R.id.add_step_ok_btn).performClick();
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        // The document offers one step type, and confirming the picker selects it.
        addStep.findViewById(R.id.add_step_type).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会签", text(addStep, R.id.type_choose_show));
        addStep.findViewById(R.id.add_step_ok_btn).performClick();
        waitUntil(addStep::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Index 1 is the step just added, and field 1 holds the person, here the contact's name.
        assertEquals("赵主任", doc.steps.get(1)[1]);
        // the work list broadcast closes the detail too
        assertTrue(audit.isFinishing());
        // without the document's post there is nothing to add a step to
        assertTrue(Robolectric.buildActivity(AddStepActivity.class, new Intent()).setup().get().isFinishing());
    }

    // ---- J55 receivers ----

    @Test
    public void receiversAreReachedByBroadcasts() {
        Context app = RuntimeEnvironment.getApplication();
        Intent present = new Intent(Intent.ACTION_USER_PRESENT);
        // GuardReceiver must be among the app's receivers for USER_PRESENT, and sending that
        // broadcast must log the action under the tag Guard.
        assertTrue(shadowOf((android.app.Application) app).getReceiversForIntent(present).stream()
                .anyMatch(r -> r instanceof GuardReceiver));
        app.sendBroadcast(present);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Guard").stream().anyMatch(log -> log.msg.contains(Intent.ACTION_USER_PRESENT)));
        // AlarmReceiver is reached by an explicit intent, so the package manager must resolve it
        // first; sending the intent then only has to run without throwing.
        Intent alarm = new Intent(app, AlarmReceiver.class);
        assertEquals(AlarmReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(alarm, 0).get(0).activityInfo.name);
        app.sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AMapLocation location(double latitude, double longitude) {
        // A GPS fix at the given coordinates with fixed address fields, so only the position
        // changes between calls.
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setDistrict("西湖区");
        location.setStreet("文三路");
        location.setStreetNum("1号");
        location.setAoiName("");
        location.setAddress("杭州市西湖区文三路1号");
        return location;
    }

    private static long daysAgo(int days) {
        // Calendar.add on DAY_OF_MONTH crosses month and year ends, so daysAgo(1) on the first of
        // a month gives the last day of the month before.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(ChildAttendanceRoutes.dayStart(System.currentTimeMillis()));
        cal.add(java.util.Calendar.DAY_OF_MONTH, -days);
        return cal.getTimeInMillis();
    }

    private static long firstOfMonth(long time) {
        // Rounding to the day's start first means the result is 00:00 on the first, matching the
        // keys used above.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(ChildAttendanceRoutes.dayStart(time));
        cal.set(java.util.Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    /** 李四, a parent with 小明 bound, logs in; returns 小明. */
    private BackendStandIn.User loginParentOfMing() {
        BackendStandIn.User parent = backend.addUser("lisi", "123456", "李四", 3);
        parent.mapType = 100;
        BackendStandIn.User ming = backend.addUser("xiaoming", "111111", "小明", 1);
        routes.bind(parent.userId, ming.userId);
        login("lisi", "123456");
        return ming;
    }

    private MyChildInfoActivity openChildInfo() throws Exception {
        // Opens the child list, taps its only row, and follows the intent to the child's info.
        MyChildListActivity list = Robolectric.buildActivity(MyChildListActivity.class, new Intent()).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.classListView);
        waitUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        View row = listView.getAdapter().getView(0, null, listView);
        row.findViewById(R.id.itemLayout).performClick();
        MyChildInfoActivity info = (MyChildInfoActivity) next(list);
        BackendStandIn.User child = backend.users.get(info.getIntent().getStringExtra("child_id"));
        // The child's code is filled in by the info request, so the wait ends only after it
        // answers.
        waitUntil(() -> text(info, R.id.childWeikeCode).endsWith(String.valueOf(backend.sequence(child))));
        return info;
    }

    // ---- helpers ----

    private static boolean login(String userName, String password) {
        Context app = RuntimeEnvironment.getApplication();
        LoginUser loginUser = new LoginUser();
        loginUser.setRegionId(AreaPackageConfig.getDefaultRegion());
        loginUser.setUsername(userName);
        loginUser.setPassword(password);
        LoginModel model = new LoginModel(app, new WebsiteConfigModel(app).getWebsiteConfig(AreaPackageConfig.getDefaultRegion()),
                loginUser, false, new Handler(Looper.getMainLooper()));
        return model.login().isSuccess();
    }

    /** Runs the main looper until the condition holds; BaseHttpTask answers on a background thread. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 seconds, after which the assert below fails with
        // the condition still false.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Activity next(Activity from) throws Exception {
        // Takes the last started intent off the queue, so calling next twice needs two started
        // activities.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Loads the target class by name and runs it through setup, from create to resume, with
        // the same intent.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects text depth-first. A ListView's rows come from its adapter's getView, since only
     * some may be attached as children, while other groups are walked child by child.
     */
    private static ArrayList<String> texts(View view) {
        ArrayList<String> list = new ArrayList<String>();
        if (view instanceof TextView) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
                list.addAll(texts(listView.getAdapter().getView(i, null, listView)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }
}
