package com.selmelia.weike.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelia.weike.android.activity.classSubscription.ClassCircleListActivity;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleActivity;
import com.selmelia.weike.android.activity.clazzcircle.ClassSendNoticeActivity;
import com.selmelia.weike.android.adapter.clazzcircle.GroupShareAdapter;
import com.selmelia.weike.android.view.textview.CollapsibleTextView;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.WebsiteConfig;
import com.selmelia.weike.android.helper.ImageItem;
import com.selmelia.weike.android.model.LoginModel;
import com.selmelia.weike.android.service.clazzcircle.NoticeService2;
import com.selmelia.weike.android.tabfragment.MainActivity;
import com.selmelia.weike.android.view.pulltorefresh.PullToRefreshListView;
import com.selmelia.weike.android.activity.album.TempAlbumResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;
import standin.CircleRoutes;

/**
 * Jobs J31–J42, J54, J60, J61: the class circle, its notices and uploads, school notices and the
 * homework answer card, driven through the real screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassCircleJobsTest {

    private BackendStandIn backend;
    private CircleRoutes circle;
    private BackendStandIn.User teacher;
    private BackendStandIn.User parent;
    private CircleRoutes.Group group;

    @Before
    public void setUp() {
        backend = HostApplication.backend();
        circle = backend.circle;
        teacher = backend.addUser("wanglaoshi", "123456", "王老师", 2);
        parent = backend.addUser("lijiazhang", "654321", "李家长", 3);
        group = circle.addGroup("三年级一班", teacher, parent);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void teacherPostsNoticeWithImageAndParentPraisesAndComments() throws Exception {
        ClassCircleActivity feed = openClassCircle(teacher, "123456");
        assertEquals(1, rowCount(feed)); // only the operation header: the circle is empty

        // the teacher's menu → 通知 → ClassSendNoticeActivity
        feed.findViewById(R.id.noticeBtn).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "通知");
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals(ClassSendNoticeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(group.id, next.getStringExtra("groupId"));
        ClassSendNoticeActivity send = Robolectric.buildActivity(ClassSendNoticeActivity.class, next).setup().get();
        ((EditText) send.findViewById(R.id.content)).setText("明天春游，请带水");
        pickAlbumImage(send);

        send.findViewById(R.id.rightBtn).performClick();
        Intent serviceIntent = waitForService(NoticeService2.class);
        waitUntil(send::isFinishing);
        shadowOf(feed).receiveResult(next, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        runService(NoticeService2.class, serviceIntent);
        waitUntil(() -> circle.shares.size() == 1);

        CircleRoutes.Share posted = circle.shares.get(0);
        assertEquals(group.id, posted.groupId);
        assertEquals("明天春游，请带水", posted.words);
        assertEquals(circle.uploads.get(0), posted.pics);
        waitUntil(() -> rowCount(feed) == 2 && "删除".equals(text(row(feed, 1), R.id.deleteText)));
        assertEquals("明天春游，请带水", words(row(feed, 1)));
        assertEquals(View.VISIBLE, row(feed, 1).findViewById(R.id.singleImage).getVisibility());

        // a parent of the class sees it after a refresh, praises and comments
        ClassCircleActivity parentFeed = openClassCircle(parent, "654321");
        waitUntil(() -> rowCount(parentFeed) == 2);
        assertEquals("明天春游，请带水", words(row(parentFeed, 1)));
        assertEquals(View.VISIBLE, row(parentFeed, 1).findViewById(R.id.singleImage).getVisibility());
        View row = row(parentFeed, 1);
        row.findViewById(R.id.praiseLayout).performClick();
        waitUntil(() -> posted.praises.containsKey(parent.userId));
        waitUntil(() -> "取消".equals(text(row(parentFeed, 1), R.id.praiseText)));
        assertTrue(text(row(parentFeed, 1), R.id.praiseNumView).contains("李家长"));

        row(parentFeed, 1).findViewById(R.id.commentLayout).performClick();
        View inputBox = parentFeed.findViewById(R.id.inputBoxLayout);
        assertEquals(View.VISIBLE, inputBox.getVisibility());
        ((EditText) inputBox.findViewById(R.id.content)).setText("收到，谢谢老师");
        inputBox.findViewById(R.id.sendBtn).performClick();
        waitUntil(() -> posted.comments.size() == 1);
        assertEquals("收到，谢谢老师", posted.comments.get(0).getString("words"));
        waitUntil(() -> commentCount(row(parentFeed, 1)) == 1);
        assertTrue(allText(comment(row(parentFeed, 1), 0)).contains("收到，谢谢老师"));
    }

    // ---- driving helpers ----

    private void login(String userName, String password) {
        WebsiteConfig websiteConfig = new WebsiteConfig();
        websiteConfig.setEtohUrl(backend.url());
        LoginUser loginUser = new LoginUser();
        loginUser.setUsername(userName);
        loginUser.setPassword(password);
        assertTrue(new LoginModel(RuntimeEnvironment.getApplication(), websiteConfig, loginUser, false, null).login()
                .isSuccess());
    }

    /** Main screen → "我" tab → 班级圈 → the class list → the class's circle. */
    private ClassCircleActivity openClassCircle(BackendStandIn.User user, String password) throws Exception {
        login(user.userName, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        idle();
        main.findViewById(R.id.classCircle_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassCircleListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("mainValue", false));
        ClassCircleListActivity list = Robolectric.buildActivity(ClassCircleListActivity.class, next).setup().get();
        ListView classList = (ListView) list.findViewById(R.id.classListView);
        waitUntil(() -> classList.getAdapter().getCount() == 1);
        View classRow = classList.getAdapter().getView(0, null, classList);
        assertEquals(group.name, ((TextView) classRow.findViewById(R.id.name)).getText().toString());
        classRow.findViewById(R.id.itemLayout).performClick();
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(group.id, next.getStringExtra(ClassCircleActivity.PRARM_GROUPID));
        assertEquals(group.name, next.getStringExtra(ClassCircleActivity.PRARM_GROUPNAME));
        ClassCircleActivity feed = Robolectric.buildActivity(ClassCircleActivity.class, next).setup().get();
        idle();
        return feed;
    }

    private void pickAlbumImage(ClassSendNoticeActivity send) throws Exception {
        ListAdapter album = ((android.widget.GridView) send.findViewById(R.id.albumDisplayView)).getAdapter();
        View add = album.getView(0, null, (ViewGroup) send.findViewById(R.id.albumDisplayView));
        add.findViewById(R.id.album_item_photo).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.picSelectAlbum).performClick();
        Intent albumIntent = shadowOf(send).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.imagePath = writeImage("spring.jpg");
        item.dateModified = "1";
        TempAlbumResource.addImageItem(item);
        shadowOf(send).receiveResult(albumIntent, Activity.RESULT_OK, null);
        waitUntil(() -> album.getCount() == 2);
    }

    static String writeImage(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", file);
        return file.getAbsolutePath();
    }

    private static Intent waitForService(Class<? extends Service> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (intent != null && type.getName().equals(intent.getComponent().getClassName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs an IntentService the way the system does: create, then deliver the start command. */
    static void runService(Class<? extends Service> type, Intent intent) {
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    private static ListView listView(ClassCircleActivity feed) {
        return ((PullToRefreshListView) feed.findViewById(R.id.classCircleListView)).getRefreshableView();
    }

    private static GroupShareAdapter adapter(ClassCircleActivity feed) {
        ListAdapter adapter = listView(feed).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (GroupShareAdapter) adapter;
    }

    static int rowCount(ClassCircleActivity feed) {
        return adapter(feed).getCount();
    }

    static View row(ClassCircleActivity feed, int position) {
        return adapter(feed).getView(position, null, listView(feed));
    }

    static int commentCount(View row) {
        ListView comments = (ListView) row.findViewById(R.id.commentListView);
        return comments.getAdapter() == null || comments.getVisibility() != View.VISIBLE ? 0 : comments.getAdapter().getCount();
    }

    static View comment(View row, int position) {
        ListView comments = (ListView) row.findViewById(R.id.commentListView);
        return comments.getAdapter().getView(position, null, comments);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String words(View row) {
        return ((CollapsibleTextView) row.findViewById(R.id.content)).getmText().getText().toString();
    }

    static void click(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static String allText(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background tasks run on real threads). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not reached in 10 s");
    }
}
