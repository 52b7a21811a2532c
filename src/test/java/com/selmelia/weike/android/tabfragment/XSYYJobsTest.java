/*
 * Drives the English modules end to end under Robolectric. Each test seeds the backend with
 * papers, cities, records, VIP and unfinished sets, and module switches. It then logs in through
 * LoginActivity and opens a tile on MainActivity's grid. Robolectric does not launch activities
 * itself, so every step reads the Intent the previous screen started, checks its target and
 * extras, and builds that activity by hand. Loading that finishes later is waited out by polling
 * helpers that call settle() between checks and fail after a fixed number of rounds. Lists are
 * measured and laid out by hand so their rows have view holders to read and click.
 */
package com.selmelia.weike.android.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.selmelia.weike.android.tabfragment.MainTabsJobsTest.awaitStarted;
import static com.selmelia.weike.android.tabfragment.MainTabsJobsTest.find;
import static com.selmelia.weike.android.tabfragment.MainTabsJobsTest.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.ui.adapter.BaseAdapter;
import com.galnerex.mrouter.core.BuildConfigs;
import com.ixnevel.h5.core.WebViewJavascriptBridge;
import com.ixnevel.h5.ui.BrowserActivity;
import com.ixnevel.mockexam.core.MoldTestSPUtilsManager;
import com.ixnevel.mockexam.ui.mockexam.AnswerHomeActivity;
import com.ixnevel.mockexam.ui.mockexam.MockExamAddressActivity;
import com.ixnevel.mockexam.ui.mockexam.SchoolReportActivity;
import com.ixnevel.mockexam.ui.mockexam.records.MockExamRecordsActivity;
import com.ixnevel.mockexam.ui.mockexam.records.RecordsCompletedFragment;
import com.selmelia.weike.android.HostApplication;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.util.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import standin.BackendStandIn;
import standin.BackendStandIn.User;
import standin.MockExamRoutes;
import standin.MockExamRoutes.Paper;

/** Jobs J25, J68/J70 (host side), J71, J72, J78: the English modules hosted by XSYYActivity. */
@RunWith(RobolectricTestRunner.class)
public class XSYYJobsTest {

    /**
     * The same backend instance the app reads through HostApplication, so routes and data added
     * here are what the screens load.
     */
    private final BackendStandIn backend = HostApplication.backend();
    private final MockExamRoutes exam = backend.mockExam;
    private User user;

    /**
     * Resets the module's current city to an empty id shown as 全国 before each test.
     * choosingACityReloadsTheList relies on that starting label, and with the empty id papers of
     * every city are listed.
     */
    @Before
    public void setUp() {
        CacheUtils.clearAll();
        // the module keeps its preferences in a singleton that outlives each test's application
        MoldTestSPUtilsManager.getInstance(RuntimeEnvironment.getApplication()).writeCurrentCity("", "全国");
        // A new user per test. Its ticket is the access token the module and H5 URLs must carry,
        // and its userId keys the VIP, unfinished, class and module entries.
        user = backend.addUser("lisi", "123456", "李四", 1);
    }

    /** J25 + J71 */
    @Test
    public void mockExamTileListsPapersFromTheServer() throws Exception {
        // The third argument is the free flag as the assertions read it: 1 gives a paper without
        // the VIP badge, 0 one with it.
        exam.addPaper("2024 模拟卷一", "", 1);
        exam.addPaper("2024 模拟卷二", "", 0);
        // Putting the user in the unfinished set is what makes unfinished_pager visible in the
        // last check.
        exam.unfinished.add(user.userId);
        // The original handler is fetched before route() replaces it, so the wrapper can count
        // calls and still answer as before.
        BackendStandIn.Route info = backend.routeOf("/v1/user/info");
        AtomicInteger infoCalls = new AtomicInteger();
        backend.route("/v1/user/info", p -> {
            infoCalls.incrementAndGet();
            return info.handle(p);
        });
        XSYYActivity xsyy = openTile("模拟考场", "xsmk");
        // Waits for at least two rows and lays the list out so row(list, 0) and row(list, 1) have
        // view holders.
        RecyclerView list = awaitList(xsyy, 2);
        assertEquals(1, infoCalls.get()); // the first refresh runs the init chain once
        assertEquals("模拟考场", ((TextView) xsyy.findViewById(R.id.title)).getText().toString());
        // The host hands the login ticket to the module as its access token.
        assertEquals(user.ticket, BuildConfigs.getInstance().getAccessToken());
        assertEquals("2024 模拟卷一", text(row(list, 0), com.ixnevel.mockexam.R.id.title));
        assertEquals("2024 模拟卷二", text(row(list, 1), com.ixnevel.mockexam.R.id.title));
        // the VIP badge only on the paper that is not free
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(com.ixnevel.mockexam.R.id.title_vip).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(com.ixnevel.mockexam.R.id.title_vip).getVisibility());
        assertEquals(View.VISIBLE, xsyy.findViewById(com.ixnevel.mockexam.R.id.unfinished_pager).getVisibility());
    }

    /** J71 city: the list opens the city picker with the server's cities; the choice reloads the list */
    @Test
    public void choosingACityReloadsTheList() throws Exception {
        // The picker lists cities in the order they are put here, which is why 大同 is row 1.
        exam.cities.put("c1", "太原");
        exam.cities.put("c2", "大同");
        // With the empty starting city both papers are listed, hence awaitList(xsyy, 2).
        exam.addPaper("太原卷", "c1", 1);
        exam.addPaper("大同卷", "c2", 1);
        XSYYActivity xsyy = openTile("模拟考场", "xsmk");
        RecyclerView list = awaitList(xsyy, 2);
        assertEquals("全国", text(xsyy.getWindow().getDecorView(), com.ixnevel.mockexam.R.id.left_title));
        xsyy.findViewById(com.ixnevel.mockexam.R.id.left_btn).performClick();
        // The picker is built from the started Intent so it gets the same extras the host sent.
        Intent intent = awaitStarted(xsyy);
        MockExamAddressActivity address = Robolectric.buildActivity(MockExamAddressActivity.class, intent).setup().get();
        RecyclerView cities = awaitList(address, 2);
        assertEquals("大同", text(row(cities, 1), com.ixnevel.mockexam.R.id.city_name));
        row(cities, 1).performClick();
        // Choosing a city closes the picker at once; the host list reloads afterwards, hence the
        // waits that follow.
        assertTrue(address.isFinishing());
        // Waits on an exact size of 1, because awaitList only checks a minimum, which the old
        // two-row list already meets.
        await(() -> ((BaseAdapter<?>) list.getAdapter()).getData().size() == 1);
        assertEquals("大同", text(xsyy.getWindow().getDecorView(), com.ixnevel.mockexam.R.id.left_title));
        // A second awaitList lays the list out again so row 0 is bound to the reloaded data.
        assertEquals("大同卷", text(row(awaitList(xsyy, 1), 0), com.ixnevel.mockexam.R.id.title));
    }

    /** J78: a free paper opens its answer home with the server's data */
    @Test
    public void freePaperOpensAnswerHome() throws Exception {
        Paper paper = exam.addPaper("免费卷", "", 1);
        XSYYActivity xsyy = openTile("模拟考场", "xsmk");
        // The paper is free (third argument 1), so the click goes straight to AnswerHomeActivity
        // with no VIP check.
        row(awaitList(xsyy, 1), 0).performClick();
        Intent intent = awaitStarted(xsyy);
        assertEquals(AnswerHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(paper.id, intent.getStringExtra("id"));
        AnswerHomeActivity home = Robolectric.buildActivity(AnswerHomeActivity.class, intent).setup().get();
        TextView name = home.findViewById(com.ixnevel.mockexam.R.id.paper_name);
        // The paper name arrives after setup, so it is polled rather than read once.
        await(() -> "免费卷".equals(name.getText().toString()));
    }

    /** J71 VIP rule: non-VIP users go to the pay route for a paper that is not free; VIP users open it */
    @Test
    public void paperNotFreeNeedsVip() throws Exception {
        Paper paper = exam.addPaper("会员卷", "", 0);
        XSYYActivity xsyy = openTile("模拟考场", "xsmk");
        row(awaitList(xsyy, 1), 0).performClick();
        // the pay route has no target: the host's pay callback opens the member center page
        Intent pay = awaitStarted(xsyy);
        // Only the part before the first & is compared, so the query values after it are not
        // checked. A URL without & would make substring throw.
        assertEquals(BrowserActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(backend.url() + "/h5/#/membercenter?access_token=" + user.ticket, pay.getStringExtra("URL")
                .substring(0, pay.getStringExtra("URL").indexOf("&")));
        // With no pay callback the module shows a toast and starts nothing, which the next lines
        // check.
        BuildConfigs.getInstance().setPayActivityCallback(null);
        row(awaitList(xsyy, 1), 0).performClick();
        await(() -> "未添加支付页面".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(xsyy).getNextStartedActivity());

        // VIP is set before a new login and a new screen, so the second click is judged with the
        // user already a VIP.
        exam.vip.add(user.userId);
        xsyy = openTile("模拟考场", "xsmk");
        row(awaitList(xsyy, 1), 0).performClick();
        Intent intent = awaitStarted(xsyy);
        assertEquals(AnswerHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(paper.id, intent.getStringExtra("id"));
    }

    /** J72 */
    @Test
    public void recordsListShowsCompletedPapers() throws Exception {
        Paper first = exam.addPaper("期中模考", "", 1);
        Paper second = exam.addPaper("期末模考", "", 1);
        // Status 1 with a score is shown with that score. Status 0 with a null score is shown as
        // 评分中 and opens no report.
        MockExamRoutes.Record scored = exam.addRecord(user, first, 1, "90");
        exam.addRecord(user, second, 0, null);
        XSYYActivity xsyy = openTile("模拟考场", "xsmk");
        awaitList(xsyy, 2);
        xsyy.findViewById(com.ixnevel.mockexam.R.id.student_setting).performClick();
        Intent intent = awaitStarted(xsyy);
        assertEquals(MockExamRecordsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MockExamRecordsActivity> controller = Robolectric.buildActivity(MockExamRecordsActivity.class,
                intent).setup();
        MockExamRecordsActivity records = controller.get();
        RecyclerView list = awaitList(records, 2);
        assertEquals("期中模考", text(row(list, 0), com.ixnevel.mockexam.R.id.title));
        assertEquals("90", text(row(list, 0), com.ixnevel.mockexam.R.id.score));
        assertEquals("期末模考", text(row(list, 1), com.ixnevel.mockexam.R.id.title));
        assertEquals("评分中", text(row(list, 1), com.ixnevel.mockexam.R.id.score));
        // The row without a score is clicked first. If it started an activity, that would be the
        // next started Intent and the class check below would fail. The final null check shows the
        // report was the only start.
        row(list, 1).performClick();
        row(list, 0).performClick();
        Intent report = awaitStarted(records);
        assertEquals(SchoolReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(scored.id, report.getStringExtra("id"));
        assertEquals(null, shadowOf(records).getNextStartedActivity());

        // turned, the screen keeps its one list
        records = controller.recreate().get();
        // recreate() rebuilds the activity as a configuration change does. Exactly one
        // RecordsCompletedFragment must be present afterwards, so a fragment added again on each
        // creation fails here.
        assertEquals(1, records.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecordsCompletedFragment).count());
    }

    /** J68 add class: with no class the unfinished papers page asks for one; the class id joins the user to it */
    @Test
    public void unfinishedPageAddsTheUserToAClass() throws Exception {
        // The unfinished entry only becomes visible after loading, hence the wait before clicking
        // it.
        exam.unfinished.add(user.userId);
        XSYYActivity xsyy = openTile("模拟考场", "xsmk");
        View unfinished = xsyy.findViewById(com.ixnevel.mockexam.R.id.unfinished_pager);
        await(() -> unfinished.getVisibility() == View.VISIBLE);
        unfinished.performClick();
        MockExamRecordsActivity records = Robolectric.buildActivity(MockExamRecordsActivity.class, awaitStarted(xsyy))
                .setup().get();
        View addClass = records.findViewById(com.ixnevel.h5.R.id.tv_addclass);
        // The user has no class yet, so the records screen shows tv_addclass instead of the web
        // page.
        assertTrue(addClass.isShown());
        addClass.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 301 is the class id sent; the backend's classIds map records it under the user's id.
        find(dialog, EditText.class).setText("301");
        ((ViewGroup) find(dialog, Button.class).getParent()).getChildAt(1).performClick(); // 确定
        // Waits until the backend has stored the class id, then settles once more so any error
        // toast would already be shown before the null check.
        await(() -> "301".equals(exam.classIds.get(user.userId)));
        settle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // the page shows at once: the add-class view goes and the web view loads the unfinished page
        await(() -> !addClass.isShown());
        // find searches inside webviewline for the WebView the unfinished page is loaded into.
        WebView webView = find(records.findViewById(com.ixnevel.h5.R.id.webviewline), WebView.class);
        assertTrue(webView.isShown());
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl()
                .startsWith(backend.url() + "/h5/#/unfinished?access_token=" + user.ticket));
    }

    /** J25 + J68/J70: the practice tile loads the H5 practice page with the host's values */
    @Test
    public void practiceTileLoadsH5PracticePage() throws Exception {
        // xslx is the module type put into the switches and expected back as the param.type extra.
        XSYYActivity xsyy = openTile("英语练习册", "xslx");
        settle();
        // The H5 page is hosted in a WebView inside xsyy_container.
        WebView webView = find(xsyy.findViewById(R.id.xsyy_container), WebView.class);
        assertNotNull(webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        // device_id sits between fixed parts, so its value is not checked: only the prefix up to
        // device_id= and the user_id suffix are.
        assertTrue(url, url.startsWith(backend.url() + "/h5/#/practice?access_token=" + user.ticket
                + "&appid=YOUR_APP_ID&showBack=0&env=release&device_id="));
        assertTrue(url, url.endsWith("&user_id=" + user.userId));
    }

    /** J62 + host callbacks: page event -1 opens the browser through the router; a token time-out goes to login */
    @Test
    public void practicePageEventsReachRouterAndHost() throws Exception {
        XSYYActivity xsyy = openTile("英语练习册", "xslx");
        settle();
        // The path already carries ?id=7, so the expected URL appends the token with & after it.
        WebViewJavascriptBridge.getInstance().enterPageEvent("/exercise?id=7", -1);
        Intent browser = awaitStarted(xsyy);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("URL"), browser.getStringExtra("URL").startsWith(
                backend.url() + "/h5/#/exercise?id=7&access_token=" + user.ticket + "&appid=YOUR_APP_ID"));
        // A token time-out must both start LoginActivity and finish the module screen.
        WebViewJavascriptBridge.getInstance().tokenOutTimeEvent();
        Intent login = awaitStarted(xsyy);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(xsyy.isFinishing());
    }

    // ---------------------------------------------------------------------------------------

    /** Logs in, with the module turned on by the server's module switches, and clicks the tile. */
    private XSYYActivity openTile(String tile, String type) throws Exception {
        // Module switches are keyed by user and map the type to "1", so the tile is shown for this
        // user.
        backend.tabs.modules.put(user.userId, Map.of(type, "1"));
        // Logs in through the login screen so the ticket, module switches and access token are set
        // up as in normal use.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(user.userName);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(user.password);
        login.findViewById(R.id.loginBtn).performClick();
        Intent next = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the login stores the module switches it fetched before the main screen reads them
        for (int i = 0; i < 40 && DBManager.getStudyBaoSystemModuleDao().findStudyBaoSystemModule(user.userId) == null; i++) {
            // Up to 40 settle rounds. Unlike await, this loop never fails, so if the row does not
            // appear the test goes on without failing here.
            settle();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        GridView grid = main.findViewById(R.id.grid_module_layout);
        // the study tab fills its grid when the server's app list arrives
        await(() -> grid.getAdapter() != null);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView is called directly with no convertView, so each tile is built as a new view
            // without laying out the grid.
            View view = grid.getAdapter().getView(i, null, grid);
            String name = text(view, R.id.appName);
            // The names seen are kept only for the failure message.
            names.add(name);
            if (tile.equals(name)) {
                view.findViewById(R.id.appLayout).performClick();
                Intent intent = awaitStarted(main);
                assertEquals(XSYYActivity.class.getName(), intent.getComponent().getClassName());
                // The tile's type must reach XSYYActivity as the param.type extra.
                assertEquals(type, intent.getStringExtra("param.type"));
                return Robolectric.buildActivity(XSYYActivity.class, intent).setup().get();
            }
        }
        // Reached when no tile name matched, for example when the module switch was not stored.
        // The message lists the names that were shown.
        throw new AssertionError("no tile " + tile + " in " + names);
    }

    /**
     * Waits until the list's BaseAdapter holds at least the given number of rows, then measures
     * and lays out the list at 480 by 1600 pixels. RecyclerView creates view holders only during
     * layout, so rows that do not fit that height still have none.
     */
    private static RecyclerView awaitList(Activity activity, int rows) throws InterruptedException {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getAdapter() != null && ((BaseAdapter<?>) list.getAdapter()).getData().size() >= rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out. This
     * therefore throws NullPointerException unless awaitList laid the list out after the data
     * arrived.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id must name a TextView inside view; otherwise this throws ClassCastException or
     * NullPointerException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Polls the condition for at most 100 rounds, calling settle() between checks, then asserts it
     * once more. A condition already true passes with no settle; one that becomes true after 3
     * rounds passes after 3; one never true fails after 100.
     */
    private static void await(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.get(); i++) {
            settle();
        }
        assertTrue(condition.get());
    }
}
