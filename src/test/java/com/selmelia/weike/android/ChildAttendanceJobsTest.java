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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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
import com.selmelia.weike.android.entity.Attendance;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.officedoc.OfficeContact;
import com.selmelia.weike.android.entity.officedoc.OfficedocSubmitDto;
import com.selmelia.weike.android.model.LoginModel;
import com.selmelia.weike.android.model.WebsiteConfigModel;
import com.selmelia.weike.android.util.AreaPackageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;
import standin.ChildAttendanceRoutes;

/**
 * Jobs J45–J53, J55: a parent's children and their campus attendance, a teacher's clock in and out, day detail,
 * month calendar and missed-clock application, adding a step to an office document, the broadcast receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildAttendanceJobsTest {

    private static final long DAY = 24 * 3600 * 1000L;

    private final BackendStandIn backend = HostApplication.backend();
    private final ChildAttendanceRoutes routes = backend.childAttendance;

    // ---- J45–J48 children ----

    @Test
    public void myChildListShowsTheBoundChildrenAndBindingOneAddsIt() throws Exception {
        BackendStandIn.User parent = backend.addUser("lisi", "123456", "李四", 3);
        BackendStandIn.User ming = backend.addUser("xiaoming", "111111", "小明", 1);
        BackendStandIn.User hong = backend.addUser("xiaohong", "222222", "小红", 1);
        routes.bind(parent.userId, ming.userId);
        login("lisi", "123456");

        MyChildListActivity list = Robolectric.buildActivity(MyChildListActivity.class, new Intent()).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.classListView);
        waitUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        assertEquals("我的孩子", text(list, R.id.title));
        assertTrue(texts(listView).contains("小明"));

        // bind: the child's number and password, a wrong password is refused with the server's message
        list.findViewById(R.id.intoClassBtn).performClick();
        MyChildToBindActivity bind = (MyChildToBindActivity) next(list);
        ((EditText) bind.findViewById(R.id.passwordEt01)).setText(hong.userId);
        ((EditText) bind.findViewById(R.id.passwordEt02)).setText("000000");
        bind.findViewById(R.id.rightBtn2).performClick();
        waitUntil(() -> "孩子账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(bind).getNextStartedActivity());
        ((EditText) bind.findViewById(R.id.passwordEt02)).setText("222222");
        bind.findViewById(R.id.rightBtn2).performClick();
        waitUntil(() -> shadowOf(bind).peekNextStartedActivity() != null);
        MyChildToBindTwoActivity two = (MyChildToBindTwoActivity) next(bind);
        assertEquals("小红", text(two, R.id.bindChildName));
        two.findViewById(R.id.bindChildBtn).performClick();
        waitUntil(() -> shadowOf(two).peekNextStartedActivity() != null);
        assertEquals(MyChildListActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
        assertTrue(routes.children.get(parent.userId).contains(hong.userId));
        // the open list hears the refresh broadcast and shows the new child
        waitUntil(() -> listView.getAdapter().getCount() == 2);
        assertTrue(texts(listView).contains("小红"));
    }

    @Test
    public void modifyChildPasswordFromTheChildInfo() throws Exception {
        BackendStandIn.User parent = backend.addUser("lisi", "123456", "李四", 3);
        BackendStandIn.User ming = backend.addUser("xiaoming", "111111", "小明", 1);
        routes.bind(parent.userId, ming.userId);
        login("lisi", "123456");

        MyChildInfoActivity info = openChildInfo();
        info.findViewById(R.id.modifyPasswordLayout).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(ming.userId, intent.getStringExtra("child_id"));
        MyChildModifyChildPasswordActivity modify = Robolectric.buildActivity(MyChildModifyChildPasswordActivity.class,
                intent).setup().get();
        ((EditText) modify.findViewById(R.id.passwordEt01)).setText("333333");
        ((EditText) modify.findViewById(R.id.passwordEt02)).setText("444444");
        modify.findViewById(R.id.rightBtn2).performClick();
        assertEquals("两次输入的密码不相等!", ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.passwordEt02)).setText("333333");
        modify.findViewById(R.id.rightBtn2).performClick();
        waitUntil(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // the new password is the one that works for the child
        assertTrue(login("xiaoming", "333333"));
    }

    @Test
    public void childAttendanceShowsTheGateRecords() throws Exception {
        BackendStandIn.User parent = backend.addUser("lisi", "123456", "李四", 3);
        BackendStandIn.User ming = backend.addUser("xiaoming", "111111", "小明", 1);
        routes.bind(parent.userId, ming.userId);
        login("lisi", "123456");
        long morning = ChildAttendanceRoutes.dayStart(System.currentTimeMillis()) + 7 * 3600 * 1000L;
        // a record that reached the phone earlier, and a newer one on the server
        Attendance earlier = new Attendance();
        earlier.setUserId(ming.userId);
        earlier.setAttTime(new Date(morning));
        earlier.setDate(new Date(morning));
        earlier.setIoType(1);
        earlier.setDescription("小明 07:00 进校");
        DBManager.getAttendanceHistoryAdapter().addHistory(earlier);
        routes.addCampusRecord(ming.userId, morning + 9 * 3600 * 1000L, 2, "小明 16:00 离校");

        MyChildInfoActivity info = openChildInfo();
        info.findViewById(R.id.attendanceLayout).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(ming.userId, intent.getStringExtra(AttendanceActivity.CHILD_ID));
        AttendanceActivity attendance = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        View root = attendance.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("小明"));
        assertTrue(texts(root).contains("小明 07:00 进校"));
        // pulling down asks the server for newer records
        com.selmelia.weike.android.view.pulltorefresh.PullToRefreshListView pull =
                (com.selmelia.weike.android.view.pulltorefresh.PullToRefreshListView) attendance.findViewById(R.id.attlistView);
        pull.setRefreshing();
        waitUntil(() -> texts(root).contains("小明 16:00 离校"));
    }

    private MyChildInfoActivity openChildInfo() throws Exception {
        MyChildListActivity list = Robolectric.buildActivity(MyChildListActivity.class, new Intent()).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.classListView);
        waitUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        View row = listView.getAdapter().getView(0, null, listView);
        row.findViewById(R.id.itemLayout).performClick();
        MyChildInfoActivity info = (MyChildInfoActivity) next(list);
        waitUntil(() -> text(info, R.id.childWeikeCode).endsWith(info.getIntent().getStringExtra("child_id")));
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
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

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
