/*
 * Robolectric tests that log in through the real LoginActivity, open MainActivity, and check which
 * screens and extras its study tab tiles, banner, lower grid and 我 entries start, with the app's
 * requests answered by BackendStandIn. Each test first seeds data on the backend and its tabs
 * routes, then logs in, then clicks a view and reads the started intent. Network work runs off the
 * main thread, so the helpers settle, await and awaitStarted alternate short sleeps with idling
 * the main looper, polling up to 100 rounds before failing. The cache is cleared before each test
 * so once-a-day state from one test cannot hide a request in the next.
 */
package com.selmelia.weike.android.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelia.weike.android.HostApplication;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.AddChildActivity2;
import com.selmelia.weike.android.activity.BindChildActivity;
import com.selmelia.weike.android.activity.HomeworkActivity;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.activity.MyCollectionActivity;
import com.selmelia.weike.android.activity.MyDocumentActivity;
import com.selmelia.weike.android.activity.MyHomeworkActivity;
import com.selmelia.weike.android.activity.MySpokenworkActivity;
import com.selmelia.weike.android.activity.ProfileActivity;
import com.selmelia.weike.android.activity.ScheduleActivity;
import com.selmelia.weike.android.activity.SettingActivity;
import com.selmelia.weike.android.activity.SpokenworkActivity;
import com.selmelia.weike.android.activity.account.AccountMergeActivity;
import com.selmelia.weike.android.activity.classSubscription.ClassCircleListActivity;
import com.selmelia.weike.android.activity.clazzcircle.GraduateGuideActivity;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.activity.integral.SignInActivity;
import com.selmelia.weike.android.activity.learning.LearningCircleActivity;
import com.selmelia.weike.android.activity.mychild.MyChildListActivity;
import com.selmelia.weike.android.activity.mychild.MyChildToBindTwoActivity;
import com.selmelia.weike.android.activity.mycircle.MyCircleListActivity;
import com.selmelia.weike.android.activity.myclass.MyClassActivity;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.helper.ApplicationConfigHelper;
import com.selmelia.weike.android.entity.Student;
import com.selmelia.weike.android.service.MsgClientService;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.HttpUtils;
import com.selmelia.weike.android.view.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;
import standin.BackendStandIn.User;
import standin.TabsRoutes;

/** Jobs J21–J30: the main tabs, reached by a real login against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobsTest {

    /**
     * The same backend instance that HostApplication hands the app, so data put on it here is what
     * the app's requests see; tabs holds the route data these tests seed and read back: homework
     * counts keyed "userId:type", module switches, apps, the request log and the set of push-bound
     * users.
     */
    private final BackendStandIn backend = HostApplication.backend();
    private final TabsRoutes tabs = backend.tabs;

    @Before
    public void clearCache() {
        // The app keeps once-a-day markers and fetched lists in this cache; without clearing it, a
        // test could reuse an earlier test's app list or skip a logged request that it then waits
        // for.
        CacheUtils.clearAll();
    }

    /** J21 */
    @Test
    public void logoutReturnsToLoginWithAutoLoginOff() throws Exception {
        User user = backend.addUser("lisi", "123456", "李四", 1);
        MainActivity main = loginToMain("lisi", "123456");
        // Waits until the user's push binding is registered, so the check after logout that the
        // binding is gone proves the logout removed it rather than that it never happened.
        await(() -> tabs.pushBound.containsKey(user.userId));
        showMe(main);
        main.findViewById(R.id.shezhiArea).performClick();
        // The settings entry is opened for a result, so the test must hand SettingActivity's
        // result code back to main itself; without receiveResult the logout handling in main never
        // runs.
        IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(110, forResult.requestCode);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, forResult.intent).setup().get();
        setting.findViewById(R.id.logoutBtn).performClick();
        shadowOf(main).receiveResult(forResult.intent, shadowOf(setting).getResultCode(), null);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertScreen(LoginActivity.class, next);
        // The extra is the string "false", not a boolean, so getStringExtra is the matching read.
        assertEquals("false", next.getStringExtra("system.auto.login"));
        assertTrue(main.isFinishing());
        assertScreen(MsgClientService.class, app().getNextStoppedService());
        // The saved account is looked up by the region of the logged-in user's website config, and
        // the first row is the account just used; after logout it keeps the name but has
        // auto-login off and an empty password.
        LoginUser saved = DBManager.getLoginUserDaoAdapter().getLoginUsers(
                main.getLoginedUser().getWebsiteConfig().getRegionId()).get(0);
        assertEquals("lisi", saved.getUsername());
        assertFalse(saved.isAutoLogin());
        assertEquals("", saved.getPassword());
        await(() -> !tabs.pushBound.containsKey(user.userId));

        // the login screen opened so fills in the name and waits for the password
        drain(main);
        // drain empties the queue of started intents first, so the null check below can only see a
        // screen the new LoginActivity itself starts; with auto-login off and no saved password it
        // starts none.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        settle();
        assertEquals("lisi", ((EditText) login.findViewById(R.id.usernameEditText)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** J22 */
    @Test
    public void mainScreenStartsMessageServiceAndLogsResumeOnceADay() throws Exception {
        User user = backend.addUser("lisi", "123456", "李四", 1);
        ActivityController<MainActivity> controller = loginToMainController("lisi", "123456");
        // Opening the main screen both starts MsgClientService and binds to it, which is why
        // exactly one bound connection is expected.
        Intent started = app().getNextStartedService();
        assertScreen(MsgClientService.class, started);
        assertEquals(1, app().getBoundServiceConnections().size());
        // The backend logs each request as path, user id and argument; the resume log carries "1"
        // as its argument.
        String resumeLog = "/log/logOperation.htm " + user.userId + " 1";
        await(() -> tabs.logs.contains(resumeLog));
        // A second pause and resume on the same day must not send another resume log; the sleep
        // gives any background request time to reach the backend before counting.
        controller.pause().resume();
        settle();
        Thread.sleep(300);
        assertEquals(1, tabs.logs.stream().filter(resumeLog::equals).count());
        // Destroying the activity must release its binding, taking the bound connection count back
        // to zero.
        controller.pause().stop().destroy();
        assertEquals(0, app().getBoundServiceConnections().size());
    }

    /** J23 */
    @Test
    public void onlineHomeworkTileOpensMyHomeworkWithCounts() throws Exception {
        User user = backend.addUser("lisi", "123456", "李四", 1);
        // The value pair is read as {new tasks, new work}: here 2 and 1, which reach the intent as
        // newTask 2 and newWork 1; the ":1" suffix is the online homework kind.
        tabs.homework.put(user.userId + ":1", new int[] {2, 1});
        MainActivity main = loginToMain("lisi", "123456");
        clickTile(main, "在线作业");
        Intent intent = awaitStarted(main);
        assertScreen(MyHomeworkActivity.class, intent);
        assertEquals(1, intent.getIntExtra("userType", 0));
        assertEquals(user.userId, intent.getStringExtra("userId"));
        assertEquals(2, intent.getIntExtra("newTask", -1));
        assertEquals(1, intent.getIntExtra("newWork", -1));

        // a session the server no longer knows opens nothing
        user.ticket = "expired";
        // With the ticket changed, the backend no longer accepts the session, so the count request
        // fails, a toast shows and no screen starts.
        clickTile(main, "在线作业");
        await(() -> "请求失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** J23 rules: a parent goes to the child with most new notices, else the first with finished work. */
    @Test
    @SuppressWarnings("unchecked")
    public void onlineHomeworkPicksTheChildAndTeacherGetsHomeworkScreen() throws Exception {
        User parent = backend.addUser("wangfang", "123456", "王芳", 3);
        User first = backend.addUser("xiaoming", "123456", "小明", 1);
        User second = backend.addUser("xiaohong", "123456", "小红", 1);
        // The children list fixes the order in which the app sees the two children, which is also
        // the order of the students extra checked below.
        tabs.children.put(parent.userId, Arrays.asList(first.userId, second.userId));
        tabs.homework.put(first.userId + ":1", new int[] {1, 0});
        // The second child has 3 new tasks against the first child's 1, so the second is chosen
        // and its 3 is passed as newTask.
        tabs.homework.put(second.userId + ":1", new int[] {3, 0});
        MainActivity main = loginToMain("wangfang", "123456");
        clickTile(main, "在线作业");
        Intent intent = awaitStarted(main);
        assertScreen(MyHomeworkActivity.class, intent);
        assertEquals(3, intent.getIntExtra("userType", 0));
        assertEquals(second.userId, intent.getStringExtra("userId"));
        assertEquals(3, intent.getIntExtra("newTask", -1));
        List<Student> students = (List<Student>) intent.getSerializableExtra("students");
        assertEquals(Arrays.asList("小明", "小红"), Arrays.asList(students.get(0).getName(), students.get(1).getName()));

        // Now neither child has new tasks; the first has no finished work and the second has 2, so
        // the rule falls through to finished work and picks the second with newWork 2.
        tabs.homework.put(first.userId + ":1", new int[] {0, 0});
        tabs.homework.put(second.userId + ":1", new int[] {0, 2});
        clickTile(main, "在线作业");
        intent = awaitStarted(main);
        assertEquals(second.userId, intent.getStringExtra("userId"));
        assertEquals(0, intent.getIntExtra("newTask", -1));
        assertEquals(2, intent.getIntExtra("newWork", -1));

        backend.addUser("zhanglaoshi", "123456", "张老师", 2);
        // A fresh login as a teacher replaces main; the teacher's tile opens HomeworkActivity with
        // no counts lookup asserted.
        main = loginToMain("zhanglaoshi", "123456");
        clickTile(main, "在线作业");
        assertScreen(HomeworkActivity.class, awaitStarted(main));
    }

    /** J24 */
    @Test
    public void spokenHomeworkTileOpensMySpokenworkAndTeacherSpokenwork() throws Exception {
        User user = backend.addUser("lisi", "123456", "李四", 1);
        // The ":2" counts belong to spoken homework and ":1" to online homework; the spoken tile
        // must read only ":2", so newTask is 4 and newWork 0 rather than the ":1" values.
        tabs.homework.put(user.userId + ":2", new int[] {4, 0});
        tabs.homework.put(user.userId + ":1", new int[] {1, 1});
        MainActivity main = loginToMain("lisi", "123456");
        clickTile(main, "口语作业");
        Intent intent = awaitStarted(main);
        assertScreen(MySpokenworkActivity.class, intent);
        assertEquals(user.userId, intent.getStringExtra("userId"));
        assertEquals(4, intent.getIntExtra("newTask", -1));
        assertEquals(0, intent.getIntExtra("newWork", -1));

        backend.addUser("zhanglaoshi", "123456", "张老师", 2);
        main = loginToMain("zhanglaoshi", "123456");
        clickTile(main, "口语作业");
        assertScreen(SpokenworkActivity.class, awaitStarted(main));
    }

    /** J25 */
    @Test
    public void practiceExamAndDubbingTilesOpenXsyyWithTheirType() throws Exception {
        User user = backend.addUser("lisi", "123456", "李四", 1);
        // A module switch of "1" turns its tile on; each of the three keys is also the param.type
        // that its tile passes to XSYYActivity.
        tabs.modules.put(user.userId, Map.of("xslx", "1", "xsmk", "1", "xspy", "1"));
        MainActivity main = loginToMain("lisi", "123456");
        String[][] tiles = {{"英语练习册", "xslx"}, {"模拟考场", "xsmk"}, {"趣配音", "xspy"}};
        // Each row pairs a tile's label with its module key; the started screen must carry the key
        // and show the label as its title.
        for (String[] tile : tiles) {
            clickTile(main, tile[0]);
            Intent intent = awaitStarted(main);
            assertScreen(XSYYActivity.class, intent);
            assertEquals(tile[1], intent.getStringExtra("param.type"));
            XSYYActivity xsyy = Robolectric.buildActivity(XSYYActivity.class, intent).setup().get();
            assertEquals(tile[0], ((TextView) xsyy.findViewById(R.id.title)).getText().toString());
        }
    }

    /** J26 */
    @Test
    public void partnerAppsStartWithSignOnExtrasOrWebViewOrDownload() throws Exception {
        User user = backend.addUser("lisi", "123456", "李四", 1);
        // Arguments are id, name, package, URL or action, initType and loginParam; initType 0 apps
        // start by package when installed, and loginParam chooses which sign-on extras they get.
        tabs.apps.add(app("a1", "数学乐园", "com.example.math", "com.example.math.LOGIN", 0, "token"));
        tabs.apps.add(app("a2", "英语角", "com.example.english", "com.example.english.LOGIN", 0, "userName"));
        tabs.apps.add(app("a3", "阅读网", "", "http://read.example/home", 1, ""));
        tabs.apps.add(app("a4", "科学馆", "com.example.science", "", 0, "token"));
        // Only the first two packages are installed, so the fourth app, with no action, must fall
        // back to its download link.
        install("com.example.math");
        install("com.example.english");
        MainActivity main = loginToMain("lisi", "123456");

        clickTile(main, "数学乐园");
        Intent intent = awaitStarted(main);
        // For an installed app the stored URL field is used as the intent action and the package
        // is set, so only that app can receive it.
        assertEquals("com.example.math.LOGIN", intent.getAction());
        assertEquals("com.example.math", intent.getPackage());
        String token = intent.getStringExtra("token");
        assertFalse(token.isEmpty());
        // With loginParam "token" the app sends a non-empty token and a salt, and the key is the
        // MD5 of the token followed by the salt.
        assertEquals(HttpUtils.getMD5String(token + intent.getStringExtra("salt")), intent.getStringExtra("key"));

        clickTile(main, "英语角");
        intent = awaitStarted(main);
        assertEquals("lisi", intent.getStringExtra("username"));
        assertEquals("123456", intent.getStringExtra("encodePassword"));
        // With loginParam "userName" the user name and password go as extras, and the key is the
        // MD5 of name, the fixed sign salt and the per-launch salt, in that order.
        assertEquals(HttpUtils.getMD5String("lisi" + "YOUR_SIGN_SALT" + intent.getStringExtra("salt")),
                intent.getStringExtra("key"));

        clickTile(main, "阅读网");
        intent = awaitStarted(main);
        assertScreen(CommonWebViewActivity.class, intent);
        // initType 1 opens the URL in the web view with a "t" query parameter appended, plus
        // navigation settings.
        assertTrue(intent.getStringExtra(CommonWebViewActivity.PARAM_URL).startsWith("http://read.example/home?t="));
        assertNotNull(intent.getSerializableExtra("param.navigation.settings"));

        clickTile(main, "科学馆");
        intent = awaitStarted(main);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The uninstalled app opens its download URL with ACTION_VIEW, and the download is logged
        // to the backend with the app id.
        assertEquals("http://download.example/a4.apk", intent.getDataString());
        await(() -> tabs.logs.contains("/app/downloadApp.htm " + user.userId + " a4"));
        // Launches of the first and third apps were each logged with the app id through log_init.
        assertTrue(tabs.logs.contains("/app/log_init.json " + user.userId + " a1"));
        assertTrue(tabs.logs.contains("/app/log_init.json " + user.userId + " a3"));
    }

    /** J27 */
    @Test
    public void studyTabShowsModulesAppsAndBannerFromServer() throws Exception {
        User user = backend.addUser("lisi", "123456", "李四", 1);
        // With xsmk on and kyzy off, the grid holds 在线作业 and 模拟考场 but not 口语作业, followed by the
        // server's apps.
        tabs.modules.put(user.userId, Map.of("xsmk", "1", "kyzy", "0"));
        tabs.apps.add(app("a1", "数学乐园", "com.example.math", "com.example.math.LOGIN", 0, "token"));
        TabsRoutes.App teachers = app("a2", "备课助手", "com.example.lesson", "", 0, "token");
        // The assertions show an app whose ownerType is 2 is left out of the grid for this user,
        // whose type is 1.
        teachers.ownerType = 2;
        tabs.apps.add(teachers);
        tabs.bannerPic = backend.url() + "/banner.png";
        tabs.bannerLink = backend.url() + "/activity.htm";
        for (TabsRoutes.App below : Arrays.asList(app("b1", "口算天天练", "", "http://calc.example/home", 1, ""),
                app("b2", "古诗词", "com.example.poem", "", 0, "token"))) {
            // Apps with above set to false go to the lower grid instead of the module grid.
            below.above = false;
            tabs.apps.add(below);
        }
        MainActivity main = loginToMain("lisi", "123456");

        assertEquals("学习", ((TextView) main.findViewById(R.id.frame_head_text)).getText().toString());
        // The expected list is the modules in order and then the apps that pass the owner filter;
        // the teacher-owned app is absent.
        assertEquals(Arrays.asList("在线作业", "模拟考场", "数学乐园"), tileNames(main));
        View banner = main.findViewById(R.id.image_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Clicking a visible banner opens its link unchanged in the web view.
        banner.performClick();
        Intent intent = awaitStarted(main);
        assertScreen(CommonWebViewActivity.class, intent);
        assertEquals(tabs.bannerLink, intent.getStringExtra(CommonWebViewActivity.PARAM_URL));

        // the lower apps show under the grid and open as the upper tiles do
        assertEquals(View.VISIBLE, main.findViewById(R.id.xxb_bottom).getVisibility());
        // The lower grid is read through the same helper by passing its id.
        assertEquals(Arrays.asList("口算天天练", "古诗词"), tileNames(main, R.id.grid_bottom_layout));
        clickTile(main, R.id.grid_bottom_layout, "口算天天练");
        intent = awaitStarted(main);
        assertScreen(CommonWebViewActivity.class, intent);
        assertTrue(intent.getStringExtra(CommonWebViewActivity.PARAM_URL).startsWith("http://calc.example/home?t="));
        await(() -> tabs.logs.contains("/app/log_init.json " + user.userId + " b1"));

        // the app list is fetched at most once a day: coming back to the tab shows the kept list
        tabs.apps.add(app("a3", "阅读网", "", "http://read.example/home", 1, ""));
        // A new app is added on the backend, then the study tab is shown again with the same
        // settle, sleep and settle as after login; the kept list must still come back without the
        // new app.
        showMe(main);
        main.findViewById(R.id.tab_study).performClick();
        settle();
        Thread.sleep(300);
        settle();
        assertEquals(Arrays.asList("在线作业", "模拟考场", "数学乐园"), tileNames(main));
    }

    /** J27: a refused app list still leaves the study tab's own modules */
    @Test
    public void studyTabShowsItsOwnModulesWhenTheAppListFails() throws Exception {
        User user = backend.addUser("lisi", "123456", "李四", 1);
        tabs.modules.put(user.userId, Map.of("xsmk", "1", "kyzy", "0"));
        // The app list route is replaced with a failure; the grid must still show the two modules
        // allowed by the switches.
        backend.route("/app/getMyAppList.json", p -> BackendStandIn.fail("服务器忙"));
        MainActivity main = loginToMain("lisi", "123456");
        assertEquals(Arrays.asList("在线作业", "模拟考场"), tileNames(main));
    }

    /** J28 */
    @Test
    public void meTabShowsTheUserAndEachEntryOpensItsScreen() throws Exception {
        User user = backend.addUser("lisi", "123456", "李四", 1);
        // Seeds the data option value for this user before login.
        tabs.dataOptions.put(user.userId, 2);
        MainActivity main = loginToMain("lisi", "123456");
        showMe(main);
        assertEquals("我", ((TextView) main.findViewById(R.id.title)).getText().toString());
        // The 微课号 shown is the backend's sequence number for the user.
        assertEquals("微课号：" + backend.sequence(user),
                ((TextView) main.findViewById(R.id.szUserWeikehao)).getText().toString());
        assertEquals("李四", ((TextView) main.findViewById(R.id.szUserName)).getText().toString());

        // Each row pairs a 我 entry view with the screen it must start directly; three of them also
        // have their extras checked below.
        Object[][] entries = {{R.id.learningCircleArea, LearningCircleActivity.class}, {R.id.layout_class, MyClassActivity.class},
                {R.id.layout_circles, MyCircleListActivity.class}, {R.id.docArea, MyDocumentActivity.class},
                {R.id.collectArea, MyCollectionActivity.class}, {R.id.timetableArea, ScheduleActivity.class},
                {R.id.graduateArea, GraduateGuideActivity.class}, {R.id.help_layout, CommonWebViewActivity.class},
                {R.id.classCircle_layout, ClassCircleListActivity.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            if (entry[1] == LearningCircleActivity.class) {
                assertEquals(user.userId, intent.getStringExtra("userId"));
                assertEquals("李四", intent.getStringExtra("realName"));
            } else if (entry[1] == ClassCircleListActivity.class) {
                assertTrue(intent.getBooleanExtra("mainValue", false));
            } else if (entry[1] == CommonWebViewActivity.class) {
                // The help URL is built from the backend base URL and ends with ownerType=1,
                // matching this user's type.
                assertEquals(backend.url() + "/help.htm?mapType=0&device=1&ownerType=1",
                        intent.getStringExtra(CommonWebViewActivity.PARAM_URL));
            }
        }
        // These entries start for a result; each row also holds the request code expected with it.
        Object[][] forResult = {{R.id.szUserInfo, ProfileActivity.class, 41}, {R.id.integraArea, SignInActivity.class, 42},
                {R.id.shezhiArea, SettingActivity.class, 110}};
        for (Object[] entry : forResult) {
            main.findViewById((Integer) entry[0]).performClick();
            IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(((Class<?>) entry[1]).getName(), started.intent.getComponent().getClassName());
            assertEquals(entry[2], started.requestCode);
        }
    }

    /** J29 */
    @Test
    public void switchingIdentityLogsInAsTheOtherIdentity() throws Exception {
        // The three users share one phone number; the first two are also put on the synced list.
        User mother = backend.addUser("wangfang", "123456", "王芳", 3);
        User motherSynced = backend.addUser("wangfang2", "123456", "王芳", 3);
        User teacher = backend.addUser("wanglaoshi", "123456", "王老师", 2);
        for (User user : Arrays.asList(mother, motherSynced, teacher)) {
            user.phone = "13800000001";
        }
        tabs.synced.addAll(Arrays.asList(mother.userId, motherSynced.userId));
        // The teacher's unread counts are 2 and 1, which the circle badge later shows summed as
        // "3".
        tabs.unread.put(teacher.userId, Map.of("3", 2, "4", 1));
        tabs.modules.put(mother.userId, Map.of("xsmk", "1"));
        TabsRoutes.App lessons = app("a2", "备课助手", "com.example.lesson", "", 0, "token");
        lessons.ownerType = 2;
        tabs.apps.add(lessons);

        // the phone stands for three identities: the login screen lets one be picked
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        // Logging in with the shared phone number opens a LoginDialog to pick an identity instead
        // of going straight to the main screen; row 0 is picked here.
        typeAndLogin(login, "13800000001", "123456");
        await(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        pick(ShadowDialog.getLatestDialog(), 0);
        MainActivity main = openMainController(login).get();
        showMe(main);
        // The switch entry and the account-merge entry are both visible for the identity picked at
        // login.
        assertEquals(View.VISIBLE, main.findViewById(R.id.changeArea).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_hebin).getVisibility());
        // For this identity the class entry opens the child list instead of MyClassActivity.
        main.findViewById(R.id.layout_class).performClick();
        assertScreen(MyChildListActivity.class, shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.layout_hebin).performClick();
        assertScreen(AccountMergeActivity.class, shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.changeArea).performClick();
        // Row 2 of the identity dialog is the teacher, as the user id check below confirms.
        pick(ShadowDialog.getLatestDialog(), 2);
        await(() -> "切换身份成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(teacher.userId, main.getLoginedUser().getUserId());
        assertEquals("微课号：" + backend.sequence(teacher),
                ((TextView) main.findViewById(R.id.szUserWeikehao)).getText().toString());
        // After the switch the merge entry is hidden and the badge sums the teacher's unread
        // counts: 2 + 1 = 3.
        assertEquals(View.GONE, main.findViewById(R.id.layout_hebin).getVisibility());
        await(() -> "3".equals(((TextView) main.findViewById(R.id.tvCirclesNum)).getText().toString()));
        // The push binding moves from the previous identity to the new one.
        assertFalse(tabs.pushBound.containsKey(mother.userId));
        assertTrue(tabs.pushBound.containsKey(teacher.userId));
        // a learning-circle change marks the 我 tab
        main.sendBroadcast(new Intent("action.study.bao.changed").setPackage(main.getPackageName())
                .putExtra("learningCirleChanged", true));
        // The broadcast is handled on the main looper, so settle must run before the tab's
        // new-marker is checked.
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_me_new).getVisibility());
        // the study tab shows the teacher's modules and apps
        main.findViewById(R.id.tab_study).performClick();
        // The teacher's study tab is rebuilt from the server, so the test waits until the
        // teacher-only app appears before comparing the full list.
        settle();
        await(() -> tileNames(main).contains("备课助手"));
        assertEquals(Arrays.asList("在线作业", "口语作业", "备课助手"), tileNames(main));
    }

    /** J29 rule: a refused switch goes back to the login screen with auto-login off. */
    @Test
    public void refusedIdentitySwitchReturnsToLogin() throws Exception {
        User mother = backend.addUser("wangfang", "123456", "王芳", 3);
        User teacher = backend.addUser("wanglaoshi", "123456", "王老师", 2);
        mother.phone = "13800000001";
        teacher.phone = "13800000001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        typeAndLogin(login, "13800000001", "123456");
        await(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        pick(ShadowDialog.getLatestDialog(), 0);
        MainActivity main = openMainController(login).get();
        showMe(main);
        // Changing the teacher's password on the backend makes the switch login fail.
        teacher.password = "654321";
        main.findViewById(R.id.changeArea).performClick();
        // Row 1 is picked this time, since only two identities share the phone number here.
        pick(ShadowDialog.getLatestDialog(), 1);
        // A refused switch finishes main and returns to the login screen with the saved account's
        // auto-login turned off.
        Intent next = awaitStarted(main);
        assertScreen(LoginActivity.class, next);
        assertEquals("false", next.getStringExtra("system.auto.login"));
        assertTrue(main.isFinishing());
        LoginUser saved = DBManager.getLoginUserDaoAdapter().getLoginUsers(
                main.getLoginedUser().getWebsiteConfig().getRegionId()).get(0);
        assertFalse(saved.isAutoLogin());
    }

    /** J30 */
    @Test
    public void parentWithoutChildrenGetsTheBindChildPlaceholder() throws Exception {
        // The parent has no children on the backend, which drives both fallbacks in this test.
        User parent = backend.addUser("wangfang", "123456", "王芳", 3);
        User child = backend.addUser("xiaohong", "222222", "小红", 1);
        MainActivity main = loginToMain("wangfang", "123456");
        // With no child, the spoken homework tile opens the bind-child placeholder, whose notice
        // reads 暂无作业.
        clickTile(main, "口语作业");
        Intent intent = awaitStarted(main);
        assertScreen(BindChildActivity.class, intent);
        BindChildActivity bind = Robolectric.buildActivity(BindChildActivity.class, intent).setup().get();
        assertEquals("暂无作业", ((TextView) bind.findViewById(R.id.noticeContent)).getText().toString());

        // online homework with no children opens the homework screen with an empty list
        clickTile(main, "在线作业");
        // With no child, the online homework tile still opens MyHomeworkActivity, but with an
        // empty students list.
        intent = awaitStarted(main);
        assertScreen(MyHomeworkActivity.class, intent);
        assertTrue(((List<?>) intent.getSerializableExtra("students")).isEmpty());

        // the button binds a child account: its number and password, then the confirmation, then 我的孩子
        bind.findViewById(R.id.buttonLogin).performClick();
        // The placeholder's button starts AddChildActivity2.
        Intent add = shadowOf(bind).getNextStartedActivity();
        assertScreen(AddChildActivity2.class, add);
        AddChildActivity2 addChild = Robolectric.buildActivity(AddChildActivity2.class, add).setup().get();
        ((EditText) addChild.findViewById(R.id.passwordEt01)).setText(String.valueOf(backend.sequence(child)));
        ((EditText) addChild.findViewById(R.id.passwordEt02)).setText("222222");
        // The first field takes the child's sequence number and the second the child's password;
        // the button then asks the backend and opens the confirmation screen.
        addChild.findViewById(R.id.rightBtn2).performClick();
        Intent confirm = awaitStarted(addChild);
        assertScreen(MyChildToBindTwoActivity.class, confirm);
        MyChildToBindTwoActivity two = Robolectric.buildActivity(MyChildToBindTwoActivity.class, confirm).setup().get();
        two.findViewById(R.id.bindChildBtn).performClick();
        // Confirming binds the child on the backend, which records the child under the parent, and
        // then opens the child list.
        Intent mine = awaitStarted(two);
        assertScreen(MyChildListActivity.class, mine);
        assertEquals(Arrays.asList(child.userId), backend.childAttendance.children.get(parent.userId));
        MyChildListActivity children = Robolectric.buildActivity(MyChildListActivity.class, mine).setup().get();
        assertEquals("我的孩子", ((TextView) children.findViewById(R.id.title)).getText().toString());
        ListView list = children.findViewById(R.id.classListView);
        // The list adapter is filled after a request, so the test waits for it to hold exactly one
        // child before reading the row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("小红", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
    }

    /**
     * Builds an app entry as the backend will send it; isOAuth is always 0, and the download URL
     * is built from the id, so app "a4" gets a download URL ending in "a4.apk".
     */
    private static TabsRoutes.App app(String id, String name, String pkg, String url, int initType, String loginParam) {
        TabsRoutes.App app = new TabsRoutes.App();
        app.json.put("id", id);
        app.json.put("appName", name);
        app.json.put("appPackage", pkg);
        app.json.put("appUrl", url);
        app.json.put("initType", initType);
        app.json.put("isOAuth", 0);
        app.json.put("loginParam", loginParam);
        app.json.put("downloadUrl", "http://download.example/" + id + ".apk");
        return app;
    }

    /**
     * Registers the package with Robolectric's package manager so the app sees it as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Same name as the entry builder above but takes no arguments; it returns the application's
     * shadow, which records started, stopped and bound services.
     */
    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private MainActivity loginToMain(String name, String password) throws Exception {
        return loginToMainController(name, password).get();
    }

    /**
     * Starts a fresh LoginActivity, submits the name and password, and then waits for the main
     * screen through openMainController.
     */
    private ActivityController<MainActivity> loginToMainController(String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        typeAndLogin(login, name, password);
        return openMainController(login);
    }

    /**
     * Fills both fields before the click, since the click starts the login with the current field
     * text.
     */
    private static void typeAndLogin(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(name);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
    }

    /**
     * Expects the login to start MainActivity, then builds it from that same intent so main sees
     * the extras the login passed.
     */
    private ActivityController<MainActivity> openMainController(LoginActivity login) throws Exception {
        Intent next = awaitStarted(login);
        assertScreen(MainActivity.class, next);
        // the login also fetched the module switches into the local table the study tab reads
        String userId = ApplicationConfigHelper.getLastLoginedUserInfo().getUserId();
        // Building main before this row exists would make the study tab read no module switches.
        await(() -> DBManager.getStudyBaoSystemModuleDao().findStudyBaoSystemModule(userId) != null);
        // setup runs create, start, resume and visible, so the study tab is shown and its app list
        // request is sent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        // the study tab's app list comes from the server
        settle();
        Thread.sleep(300);
        settle();
        return controller;
    }

    /**
     * Switching to the 我 tab is handled on the main looper, so settle runs before any of its views
     * are read.
     */
    private static void showMe(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.tab_me).performClick();
        settle();
    }

    private static List<String> tileNames(MainActivity main) {
        return tileNames(main, R.id.grid_module_layout);
    }

    /**
     * Builds each cell from the grid's adapter and reads its appName text; cells with empty text
     * are skipped, so only named tiles are listed.
     */
    private static List<String> tileNames(MainActivity main, int gridId) {
        GridView grid = main.findViewById(gridId);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String name = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.appName)).getText().toString();
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return names;
    }

    private static void clickTile(MainActivity main, String name) {
        clickTile(main, R.id.grid_module_layout, name);
    }

    /**
     * Finds the first cell whose name matches and clicks its appLayout on a view freshly built by
     * the adapter; if no cell matches, the failure lists the names that were found.
     */
    private static void clickTile(MainActivity main, int gridId, String name) {
        GridView grid = main.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) tile.findViewById(R.id.appName)).getText().toString())) {
                tile.findViewById(R.id.appLayout).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + name + " in " + tileNames(main, gridId));
    }

    /**
     * Finds the first ListView inside the dialog's window and clicks the row view the adapter
     * builds at that position.
     */
    private static void pick(Dialog dialog, int position) {
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        list.getAdapter().getView(position, null, list).performClick();
    }

    /**
     * Depth-first search that checks a view before its children; it returns the first match in
     * child order, or null when none matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Settles up to 100 times, each at least 50 ms, so it waits about 5 seconds before failing;
     * the intent it returns is taken off the activity's queue.
     */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no screen started by " + activity.getClass().getSimpleName());
    }

    /**
     * Compares class names, so the intent must name an explicit component; an implicit intent
     * would fail on getComponent.
     */
    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * The loop body is empty on purpose: each call removes one intent, and the loop stops once the
     * queue is empty.
     */
    private static void drain(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // started screens are kept for the whole application; forget the earlier ones
        }
    }

    /**
     * Checks the condition before each settle, so a condition already true costs no waiting; the
     * final assertTrue turns a timeout into a test failure.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The sleep gives background threads time to post results, then idle runs every task queued on
     * the main looper.
     */
    static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
