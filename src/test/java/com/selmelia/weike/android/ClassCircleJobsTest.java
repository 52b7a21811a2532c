/*
 * Drives the class-circle screens end to end under Robolectric. Each test seeds users, a class
 * group and posts on the in-process backend from HostApplication, then walks the real screens from
 * the main tab or by intent action. It checks both the rendered rows and the records the backend
 * keeps. Robolectric only records started activities and services, so the helpers build each next
 * screen from the intent its predecessor started and run each captured service by hand. Network
 * work runs on real threads, so waitUntil alternates main-looper idling with short sleeps until a
 * condition holds or ten seconds pass.
 */
package com.selmelia.weike.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.activity.GroupChooseActivity;
import com.selmelia.weike.android.activity.SchoolNoticeActivity;
import com.selmelia.weike.android.activity.SeeAllActivity;
import com.selmelia.weike.android.activity.album.AlbumActivity;
import com.selmelia.weike.android.activity.classSubscription.ClassCircleListActivity;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleActivity;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleVoteActivity;
import com.selmelia.weike.android.activity.clazzcircle.ClassSendNoticeActivity;
import com.selmelia.weike.android.activity.clazzcircle.ClassShareSignActivity;
import com.selmelia.weike.android.activity.myclass.MyClassActivity;
import com.selmelia.weike.android.activity.viewimage.ViewImageActivity;
import com.selmelia.weike.android.adapter.clazzcircle.GroupShareAdapter;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.WebsiteConfig;
import com.selmelia.weike.android.model.LoginModel;
import com.selmelia.weike.android.service.clazzcircle.HairTewService;
import com.selmelia.weike.android.service.clazzcircle.NoticeService2;
import com.selmelia.weike.android.service.clazzcircle.NoticeService3;
import com.selmelia.weike.android.service.clazzcircle.NoticeService;
import com.selmelia.weike.android.service.clazzcircle.ShareService;
import com.selmelia.weike.android.service.clazzcircle.VoteNoticeService;
import com.selmelia.weike.android.tabfragment.MainActivity;
import com.selmelia.weike.android.util.FileUtils;
import com.selmelia.weike.android.view.pulltorefresh.PullToRefreshListView;
import com.selmelia.weike.android.view.textview.CollapsibleTextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;
import standin.CircleRoutes;

/**
 * Jobs J31–J42, J54, J60, J61: the class circle, its notices and uploads, school notices and the
 * homework answer card, driven through the real screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassCircleJobsTest {

    /**
     * circle is the backend's class-circle store; tests seed shares through it and read back
     * shares, uploads, comments, praises and signatures.
     */
    private BackendStandIn backend;
    private CircleRoutes circle;
    private BackendStandIn.User teacher;
    private BackendStandIn.User parent;
    private CircleRoutes.Group group;

    @Before
    public void setUp() {
        backend = HostApplication.backend();
        circle = backend.circle;
        // Each user is created with the login name and password that login() later sends to the
        // backend.
        teacher = backend.addUser("wanglaoshi", "123456", "王老师", 2);
        parent = backend.addUser("lijiazhang", "654321", "李家长", 3);
        // Both users belong to the one group, so they see the same circle; tests add or remove
        // members to change that.
        group = circle.addGroup("三年级一班", teacher, parent);
        // the school's class-circle setting of each: the me tab's 班级圈 opens the class list
        backend.tabs.dataOptions.put(teacher.userId, 2);
        backend.tabs.dataOptions.put(parent.userId, 2);
        // Makes permission checks report storage access as granted for the rest of the test.
        shadowOf(app()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void teacherPostsNoticeWithImageAndParentPraisesAndComments() throws Exception {
        ClassCircleActivity feed = openClassCircle(teacher);
        assertEquals(1, rowCount(feed)); // only the operation header: the circle is empty

        // the teacher's menu → 通知 → ClassSendNoticeActivity
        ClassSendNoticeActivity send = openSendNotice(feed);
        ((EditText) send.findViewById(R.id.content)).setText("明天春游，请带水");
        // Adds one photo through the real album screen; see pickAlbumImage.
        pickAlbumImage(send);

        // Tapping send hands the post to NoticeService2 and finishes with RESULT_OK. The service
        // intent is captured first, because Robolectric only records the start, and runService
        // then performs the upload and the post.
        send.findViewById(R.id.rightBtn).performClick();
        Intent serviceIntent = waitForService(NoticeService2.class);
        waitUntil(send::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        runService(NoticeService2.class, serviceIntent);
        waitUntil(() -> circle.shares.size() == 1);

        CircleRoutes.Share posted = circle.shares.get(0);
        assertEquals(group.id, posted.groupId);
        assertEquals("明天春游，请带水", posted.words);
        // The post's pics must equal the first uploaded file, which ties the stored share to the
        // upload the service made.
        assertEquals(circle.uploads.get(0), posted.pics);
        // Row 0 is the adapter's operation header, so the new post is row 1; the wait also
        // requires the row's delete link, not just the row count.
        waitUntil(() -> rowCount(feed) == 2 && "删除".equals(text(row(feed, 1), R.id.deleteText)));
        assertEquals("明天春游，请带水", words(row(feed, 1)));
        assertEquals(View.VISIBLE, row(feed, 1).findViewById(R.id.singleImage).getVisibility());

        // a parent of the class sees it after a refresh, praises and comments
        ClassCircleActivity parentFeed = openClassCircle(parent);
        waitUntil(() -> rowCount(parentFeed) == 2);
        assertEquals("明天春游，请带水", words(row(parentFeed, 1)));
        android.widget.ImageView picture = (android.widget.ImageView) row(parentFeed, 1).findViewById(R.id.singleImage);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // the picture loads from the uploaded file's URL
        waitUntil(() -> picture.getDrawable() instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable);
        row(parentFeed, 1).findViewById(R.id.praiseLayout).performClick();
        waitUntil(() -> posted.praises.containsKey(parent.userId));
        // After praising, the row's praise text turns to "取消" and the praise list names the
        // parent.
        waitUntil(() -> "取消".equals(text(row(parentFeed, 1), R.id.praiseText)));
        assertTrue(text(row(parentFeed, 1), R.id.praiseNumView).contains("李家长"));

        row(parentFeed, 1).findViewById(R.id.commentLayout).performClick();
        // Tapping comment shows the feed's shared input box, not a box inside the row.
        View inputBox = parentFeed.findViewById(R.id.inputBoxLayout);
        assertEquals(View.VISIBLE, inputBox.getVisibility());
        ((EditText) inputBox.findViewById(R.id.content)).setText("收到，谢谢老师");
        inputBox.findViewById(R.id.sendBtn).performClick();
        waitUntil(() -> posted.comments.size() == 1);
        assertEquals("收到，谢谢老师", posted.comments.get(0).getString("words"));
        waitUntil(() -> commentCount(row(parentFeed, 1)) == 1);
        assertTrue(text(comment(row(parentFeed, 1), 0), R.id.commentContent).contains("收到，谢谢老师"));

        // the teacher replies to the parent's comment, then deletes the reply
        ClassCircleActivity teacherFeed = openClassCircle(teacher);
        ((PullToRefreshListView) teacherFeed.findViewById(R.id.classCircleListView)).setRefreshing(); // pulls down
        waitUntil(() -> rowCount(teacherFeed) == 2 && commentCount(row(teacherFeed, 1)) == 1);
        // Tapping another user's comment opens the reply box addressed to that commenter, so the
        // stored comment gets replyUserId set to the parent.
        comment(row(teacherFeed, 1), 0).findViewById(R.id.commentContent).performClick();
        View replyBox = teacherFeed.findViewById(R.id.inputBoxLayout);
        ((EditText) replyBox.findViewById(R.id.content)).setText("不客气");
        replyBox.findViewById(R.id.sendBtn).performClick();
        waitUntil(() -> posted.comments.size() == 2);
        assertEquals(parent.userId, posted.comments.get(1).getString("replyUserId"));
        waitUntil(() -> commentCount(row(teacherFeed, 1)) == 2);
        // startsWith is used because the comment text may carry more after the reply.
        assertTrue(text(comment(row(teacherFeed, 1), 1), R.id.commentContent).startsWith("王老师回复李家长: 不客气"));
        // Tapping one's own reply offers deletion; the dialog's positive button confirms, after
        // which both the backend and the row drop back to one comment.
        comment(row(teacherFeed, 1), 1).findViewById(R.id.commentContent).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                .performClick();
        waitUntil(() -> posted.comments.size() == 1 && commentCount(row(teacherFeed, 1)) == 1);
    }

    @Test
    public void feedShowsEachShareTypeInItsRow() throws Exception {
        CircleRoutes.Share doc = circle.addShare(group, teacher, 6, "本周教案");
        // The document share needs docs and title set, because its row shows the title in
        // documentName.
        doc.docs = "d1";
        doc.title = "教案.doc";
        circle.addShare(group, teacher, 9, "春游去哪里").voteOptions = JSON.parseArray(
                "[{\"optionSeq\":\"1\",\"content\":\"公园\"},{\"optionSeq\":\"2\",\"content\":\"博物馆\"}]");
        circle.addShare(group, teacher, 5, "图文");
        CircleRoutes.Share notice = circle.addShare(group, teacher, 2, "通知");
        // The voice path and timeLength 8 are what row 5 renders as the voiceLength text 8".
        notice.sounds = "/upload/class/9.amr";
        notice.timeLength = 8;
        circle.addShare(group, teacher, 1, "分享");
        circle.addShare(group, teacher, 42, "新类型");
        circle.addShare(group, teacher, 8, "运动会视频");
        circle.addShare(group, teacher, 7, "推荐文章").title = "如何培养阅读习惯";
        ClassCircleActivity feed = openClassCircle(parent);
        // Eight shares plus the header make nine rows, listed newest first, so row 1 is the last
        // share added (type 7) and row 8 the first (type 6).
        waitUntil(() -> rowCount(feed) == 9);
        // newest first, below the operation header
        int[] rowTypes = {0, 6, 7, 5, 1, 2, 3, 8, 4};
        for (int i = 0; i < rowTypes.length; i++) {
            assertEquals("row " + i, rowTypes[i], adapter(feed).getItemViewType(i));
        }
        assertEquals("分享", words(row(feed, 4)));
        assertEquals("通知", words(row(feed, 5)));
        assertEquals(View.VISIBLE, row(feed, 5).findViewById(R.id.voiceLayout).getVisibility());
        assertEquals("8\"", text(row(feed, 5), R.id.voiceLength));
        assertEquals("图文", words(row(feed, 6)));
        // The type-42 share falls to view type 5, whose row fills unknowTip with a non-empty text.
        assertTrue(text(row(feed, 3), R.id.unknowTip).length() > 0);
        assertEquals("教案.doc", text(row(feed, 8), R.id.documentName));
        ListView options = (ListView) row(feed, 7).findViewById(R.id.voteOptionListView);
        assertEquals(View.VISIBLE, options.getVisibility());
        assertEquals("如何培养阅读习惯", text(row(feed, 1), R.id.shareTitle));
        assertEquals("运动会视频", words(row(feed, 2)));
        // Option position 1 is the second parsed option, whose content is 博物馆.
        assertEquals("博物馆", text(item(options, 1), R.id.tx_vote_option));
    }

    @Test
    public void documentPostsWithTheSameNameEachOpenTheirOwnFile() throws Exception {
        // Two documents both named 教案.doc with different URLs. Each file's bytes are its post's
        // words, so openedFile returning the row's words proves that the row opened its own file.
        for (String words : new String[] {"第一份", "第二份"}) {
            JSONObject doc = circle.addDocument(teacher, "教案.doc", 1, "1K");
            // backend.files serves these bytes at the URL's path.
            backend.files.put(Uri.parse(doc.getString("docUrl")).getPath(), words.getBytes("UTF-8"));
            CircleRoutes.Share share = circle.addShare(group, teacher, 6, words);
            share.docs = doc.getString("docId");
            share.title = "教案.doc";
        }
        ClassCircleActivity feed = openClassCircle(parent);
        waitUntil(() -> rowCount(feed) == 3);
        // Rows 1 and 2 are the two posts, newest first, so row 1 is 第二份.
        for (int i = 1; i <= 2; i++) {
            row(feed, i).findViewById(R.id.documentLayout).performClick();
            assertEquals(words(row(feed, i)), openedFile(feed));
        }
    }

    @Test
    public void parentOpeningTheCircleSignsUnreadNotices() throws Exception {
        CircleRoutes.Share notice = circle.addShare(group, teacher, 1, "家长会周五召开");
        ClassCircleActivity parentFeed = openClassCircle(parent);
        // Opening the feed as the parent is enough for the backend to record the parent's
        // signature; no button is tapped.
        waitUntil(() -> notice.signed.contains(parent.userId));
        parentFeed.finish();

        // The parent's own row hides signBtn.
        assertEquals(View.GONE, row(parentFeed, 1).findViewById(R.id.signBtn).getVisibility());
        BackendStandIn.User otherParent = backend.addUser("zhaojiazhang", "222222", "赵家长", 3);
        // A second parent joins but never opens the circle, which gives the counts of one read and
        // one unread.
        group.members.add(otherParent.userId);

        ClassCircleActivity feed = openClassCircle(teacher);
        waitUntil(() -> rowCount(feed) == 2);
        assertEquals("1人已读", text(row(feed, 1), R.id.signBtn));
        row(feed, 1).findViewById(R.id.signBtn).performClick();
        // signBtn starts ClassShareSignActivity, passing the share id under "param.shareid".
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals(notice.id, next.getStringExtra("param.shareid"));
        ClassShareSignActivity signs = Robolectric.buildActivity(ClassShareSignActivity.class, next).setup().get();
        waitUntil(() -> "1人已读，1人未读".equals(text(signs.getWindow().getDecorView(), R.id.signCountText)));
        ListView signList = (ListView) signs.findViewById(R.id.signListView);
        // The list puts the read member first and the unread one after it.
        assertEquals("已读", text(item(signList, 0), R.id.signState));
        assertEquals("赵家长", text(item(signList, 1), R.id.signName));
        assertEquals("未读", text(item(signList, 1), R.id.signState));
    }

    @Test
    public void noticeRefusedByServerIsMarkedFailedAndCanBeResent() throws Exception {
        ClassCircleActivity feed = openClassCircle(teacher);
        group.members.remove(teacher.userId); // the school moved the teacher out of the class
        ClassSendNoticeActivity send = openSendNotice(feed);
        ((EditText) send.findViewById(R.id.content)).setText("下周一升旗");
        send.findViewById(R.id.rightBtn).performClick();
        runService(NoticeService2.class, waitForService(NoticeService2.class));
        // The refused post stays in the feed with a failure banner, the server's message shows as
        // a toast, and the backend stores nothing.
        waitUntil(() -> rowCount(feed) == 2 && View.VISIBLE == row(feed, 1).findViewById(R.id.failureMessageLayout).getVisibility());
        assertEquals("发送失败，请点击重新发送", text(row(feed, 1), R.id.failureText));
        waitUntil(() -> "你不是该班级的成员".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(circle.shares.isEmpty());

        group.members.add(teacher.userId);
        // Once the teacher is back in the group, tapping the banner resends through
        // NoticeService2, and the row turns into a sent post with a delete link.
        row(feed, 1).findViewById(R.id.failureMessageLayout).performClick();
        runService(NoticeService2.class, waitForService(NoticeService2.class));
        waitUntil(() -> "删除".equals(text(row(feed, 1), R.id.deleteText))
                && View.GONE == row(feed, 1).findViewById(R.id.failureMessageLayout).getVisibility());
        assertEquals(1, circle.shares.size());
        assertEquals("下周一升旗", circle.shares.get(0).words);
    }

    @Test
    public void teacherDeletesOwnPost() throws Exception {
        circle.addShare(group, teacher, 1, "作业已布置");
        ClassCircleActivity feed = openClassCircle(teacher);
        waitUntil(() -> rowCount(feed) == 2);
        // Deletion asks for confirmation; the dialog's positive button sends the delete, which
        // leaves only the header.
        row(feed, 1).findViewById(R.id.deleteText).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                .performClick();
        waitUntil(() -> rowCount(feed) == 1);
        assertTrue(circle.shares.isEmpty());
    }

    @Test
    public void teacherPostsVoteAndParentVotes() throws Exception {
        ClassCircleActivity feed = openClassCircle(teacher);
        feed.findViewById(R.id.noticeBtn).performClick();
        // The notice menu is a dialog; click finds the "投票" entry by its text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "投票");
        Intent next = shadowOf(feed).getNextStartedActivity();
        ClassCircleVoteActivity voteScreen = Robolectric.buildActivity(ClassCircleVoteActivity.class, next).setup().get();
        ((EditText) voteScreen.findViewById(R.id.voteQuestion)).setText("春游去哪里");
        ViewGroup optionLayout = (ViewGroup) voteScreen.findViewById(R.id.voteOptionLayout);
        // Adds options only until two fields exist, so the test works however many fields the
        // screen starts with.
        while (optionLayout.getChildCount() < 2) {
            voteScreen.findViewById(R.id.addVoteOption).performClick();
        }
        ((EditText) optionLayout.getChildAt(0)).setText("公园");
        ((EditText) optionLayout.getChildAt(1)).setText("博物馆");
        voteScreen.findViewById(R.id.rightBtn).performClick();
        runService(VoteNoticeService.class, waitForService(VoteNoticeService.class));
        waitUntil(() -> circle.shares.size() == 1);
        CircleRoutes.Share vote = circle.shares.get(0);
        assertEquals("春游去哪里", vote.words);
        assertEquals(2, vote.voteOptions.size());

        ClassCircleActivity parentFeed = openClassCircle(parent);
        waitUntil(() -> rowCount(parentFeed) == 2);
        ListView options = (ListView) row(parentFeed, 1).findViewById(R.id.voteOptionListView);
        item(options, 1).findViewById(R.id.itemLayout).performClick();
        // The vote is stored as the optionSeq string "2" of the tapped second option.
        waitUntil(() -> "2".equals(vote.votes.get(parent.userId)));
    }

    @Test
    public void teacherSharesDocumentToClass() throws Exception {
        JSONObject doc = circle.addDocument(teacher, "期中复习.doc", 1, "12K");
        // 我 tab → 我的文件 → the document → 文档分享, where the teacher picks the class
        Activity docs = openFromMeTab(teacher, R.id.docArea);
        ListView docList = (ListView) docs.findViewById(R.id.documentListView);
        waitUntil(() -> docList.getAdapter().getCount() == 1);
        assertEquals("12K", text(item(docList, 0), R.id.documentSize));
        item(docList, 0).performClick();
        ClassSendNoticeActivity send = Robolectric.buildActivity(ClassSendNoticeActivity.class,
                shadowOf(docs).getNextStartedActivity()).setup().get();
        assertEquals("期中复习.doc", text(send.getWindow().getDecorView(), R.id.documentName));
        send.findViewById(R.id.plusClassLayout).performClick();
        Intent chooseIntent = shadowOf(send).getNextStartedActivity();
        GroupChooseActivity choose = Robolectric.buildActivity(GroupChooseActivity.class, chooseIntent).setup().get();
        ListView classes = (ListView) choose.findViewById(R.id.groupListView);
        waitUntil(() -> classes.getAdapter().getCount() == 1);
        item(classes, 0).performClick();
        choose.findViewById(R.id.rightBtn).performClick();
        // Robolectric does not pass results between separately built activities, so the chooser's
        // result intent is handed to the send screen by hand.
        shadowOf(send).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

        send.findViewById(R.id.rightBtn).performClick();
        runService(ShareService.class, waitForService(ShareService.class));
        waitUntil(() -> circle.userShares.size() == 1);
        assertEquals(doc.getString("docId"), circle.userShares.get(0).docs);
        assertEquals("期中复习.doc", circle.userShares.get(0).title);
        assertEquals(group.id, circle.userShares.get(0).groupId);
        // Only the send screen finishes, which leaves the document list showing.
        assertTrue(send.isFinishing() && !docs.isFinishing()); // back to 我的文件
    }

    @Test
    public void tappingAPostImageOpensTheImageViewer() throws Exception {
        CircleRoutes.Share share = circle.addShare(group, teacher, 1, "运动会照片");
        // A single pic path gives a single image; a comma-separated list gives the grid.
        share.pics = "/upload/class/7.jpg";
        circle.addShare(group, teacher, 1, "颁奖").pics = "/upload/class/8.jpg,/upload/class/9.jpg";
        ClassCircleActivity feed = openClassCircle(parent);
        waitUntil(() -> rowCount(feed) == 3);
        // Row 2 is the older single-picture post; row 1 is the two-picture post.
        row(feed, 2).findViewById(R.id.singleImage).performClick();
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringArrayExtra("image_urls")[0].contains("/upload/class/7"));
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, next).setup().get();
        // The viewer gets one URL, so its pager has one page.
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.viewImagePager)).getAdapter().getCount());

        // a post of two pictures shows both in its grid; each opens the viewer at itself
        android.widget.GridView pictures = (android.widget.GridView) row(feed, 1).findViewById(R.id.imageGridView);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(2, pictures.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            pictures.getAdapter().getView(i, null, pictures).findViewById(R.id.gridImage).performClick();
            next = shadowOf(feed).getNextStartedActivity();
            // Each grid cell passes its own index as "image_index" along with the full URL list.
            assertEquals(i, next.getIntExtra("image_index", -1));
            assertEquals("/upload/class/" + (8 + i) + ".jpg", next.getStringArrayExtra("image_urls")[i]);
        }
    }

    @Test
    public void schoolNoticesShowWhenStartedWithToId() throws Exception {
        // two attachments with the same file name, each opening its own file
        for (String folder : new String[] {"/a", "/b"}) {
            backend.files.put(folder + "/plan.doc", ("期末考试安排" + folder).getBytes("UTF-8"));
            // Both attachments are named plan.doc but live in different folders on the backend.
            circle.addSchoolNotice(parent, "教务处", "期末考试安排" + folder, "", backend.url() + folder + "/plan.doc");
        }
        // This notice is addressed to the teacher, so the parent's list shows only the two
        // addressed to the parent.
        circle.addSchoolNotice(teacher, "校长室", "教师例会", "", "");
        login(parent);
        // The screen is reached by its action string, as a notification would reach it;
        // startByAction checks that the manifest maps the action to this class.
        Intent intent = new Intent("com.selmelia.weike.android.activity.SchoolNoticeActivity");
        intent.putExtra("toId", "school-1");
        SchoolNoticeActivity screen = startByAction(intent, SchoolNoticeActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.schoolNoticeList);
        waitUntil(() -> data(list).getCount() == 2);
        for (int i = 0; i < 2; i++) {
            View notice = item(list, i);
            assertTrue(text(notice, R.id.sender).contains("教务处"));
            // The document name is shown without its extension.
            assertEquals("plan", text(notice, R.id.documentName));
            notice.findViewById(R.id.documentLayout).performClick();
            assertEquals(text(notice, R.id.content), openedFile(screen));
        }
    }

    @Test
    public void answerCardShowsEachQuestionsScore() throws Exception {
        BackendStandIn.User student = backend.addUser("xiaoming", "111111", "小明", 1);
        group.members.add(student.userId);
        CircleRoutes.Homework homework = circle.addHomework(group, "第三单元练习", 5, 5);
        // The per-question scores {5, 0} give the final score 5分 and 5 on the first card.
        homework.scores.put(student.userId, new int[] {5, 0});
        login(parent);
        Intent intent = new Intent("com.selmelia.weike.android.activity.SeeAllActivity");
        intent.putExtra("homeworkId", homework.id);
        intent.putExtra("groupId", group.id);
        intent.putExtra("userId", student.userId);
        intent.putExtra("fStatus", "1");
        intent.putExtra("hStatus", "0");
        intent.putExtra("homeworkTitle", homework.title);
        SeeAllActivity screen = startByAction(intent, SeeAllActivity.class);
        TextView finalScore = (TextView) screen.findViewById(R.id.finalScore);
        waitUntil(() -> "5分".equals(finalScore.getText().toString()));
        ListView cards = (ListView) screen.findViewById(R.id.rankList);
        assertEquals(2, cards.getAdapter().getCount());
        assertEquals("5", text(item(cards, 0), R.id.tiScore));
        screen.findViewById(R.id.seeRank).performClick();
        assertEquals("该作业还未批阅", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedPostsAreResentThroughTheServiceOfTheirType() throws Exception {
        login(teacher);
        String image = writeImage("photo.jpg");
        String video = writeImage("clip.mp4");
        // three posts whose sending failed earlier, kept in the local database
        failedLocalPost("tew-1", 5, "图文作业", image, "");
        failedLocalPost("notice-1", 2, "放假通知", image, "");
        failedLocalPost("video-1", 8, "", image, video);
        ClassCircleActivity feed = openClassCircle(teacher);
        waitUntil(() -> rowCount(feed) == 4);

        // Matched to those rows: video-1 resends through NoticeService3, notice-1 through
        // NoticeService and tew-1 through HairTewService.
        Class<?>[] services = {NoticeService3.class, NoticeService.class, HairTewService.class};
        for (int i = 1; i <= 3; i++) {
            View banner = row(feed, i).findViewById(R.id.failureMessageLayout);
            assertEquals("发送失败，请点击重新发送", text(row(feed, i), R.id.failureText));
            banner.performClick();
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) services[i - 1];
            runService(type, waitForService(type));
        }
        waitUntil(() -> circle.shares.size() == 3);
        for (String id : new String[] {"tew-1", "notice-1", "video-1"}) {
            CircleRoutes.Share posted = circle.findShare(id);
            assertNotNull(id, posted);
            assertTrue(id, circle.uploads.contains(posted.pics));
            // Waits until each local record moves from status 2, as failedLocalPost stores it, to
            // 3 after the resend.
            waitUntil(() -> DBManager.getGroupShareDaoAdapter().getGroupShareById(id).getStatus() == 3);
        }
        assertEquals(5, circle.findShare("tew-1").shareType);
        assertEquals("放假通知", circle.findShare("notice-1").words);
        // The video post's file goes up through sounds, and that path must be among the uploads.
        assertTrue(circle.uploads.contains(circle.findShare("video-1").sounds));
    }

    @Test
    public void classCircleEntryFollowsTheUsersOwnSetting() throws Exception {
        // Unlike the teacher and the parent, this user gets no backend.tabs.dataOptions entry, so
        // the 班级圈 entry must stay hidden on the me tab.
        BackendStandIn.User other = backend.addUser("zhaojiazhang", "222222", "赵家长", 3);
        group.members.add(other.userId);
        login(other); // the school gives this parent no class circle
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        idle();
        assertFalse(main.findViewById(R.id.classCircle_layout).isShown());
    }

    @Test
    public void myClassOpensTheClassCircle() throws Exception {
        Activity myClass = openClassList(teacher, R.id.layout_class);
        assertTrue(myClass instanceof MyClassActivity);
        // Opening a class from 我的班级 starts ClassCircleActivity with the group's id and name as
        // extras.
        Intent next = shadowOf(myClass).getNextStartedActivity();
        assertEquals(ClassCircleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(group.id, next.getStringExtra("groupId"));
        assertEquals(group.name, next.getStringExtra("groupName"));
    }

    /** A post whose sending failed earlier, as the send services leave it in the local database. */
    private int localPosts;

    /**
     * Writes the post straight into the local database as the teacher's, with status 2, so the
     * feed loads it as a failed send without any service having run.
     */
    private void failedLocalPost(String id, int shareType, String words, String pics, String sounds) {
        GroupShare share = new GroupShare();
        share.setId(id);
        share.setGroupId(group.id);
        share.setUserId(teacher.userId);
        share.setRealName(teacher.realName);
        share.setWords(words);
        share.setPics(pics);
        share.setSounds(sounds);
        share.setShareType(shareType);
        // strictly later than the one before, so the feed's newest-first order is fixed
        share.setCreationTime(System.currentTimeMillis() + localPosts++);
        share.setStatus(2);
        DBManager.getGroupShareDaoAdapter().addShareDataIfNotExists(share, teacher.userId);
    }

    @Test
    public void teacherRecordsVoiceNoticeAndPlaysItBack() throws Exception {
        shadowOf(app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Marks external storage as mounted before the recorder starts.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ClassCircleActivity feed = openClassCircle(teacher);
        ClassSendNoticeActivity send = openSendNotice(feed);
        send.findViewById(R.id.voiceBtnLayout).performClick();
        View voiceBtn = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.voiceBtn);
        // Press, about 1.2 s of real time, then release, so the recording is long enough for the
        // notice to keep it; the later check needs timeLength of at least 1.
        voiceBtn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1200);
        voiceBtn.dispatchTouchEvent(MotionEvent.obtain(0, 1200, MotionEvent.ACTION_UP, 10, 10, 0));
        waitUntil(() -> send.findViewById(R.id.voiceLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, send.findViewById(R.id.voiceBtnLayout).getVisibility());
        send.findViewById(R.id.rightBtn).performClick();
        Intent serviceIntent = waitForService(NoticeService2.class);
        // the shadow recorder writes no file: put the recording where the recorder was told to write it
        String recorded = ((GroupShare) serviceIntent.getSerializableExtra("share")).getSounds();
        // The bytes are the AMR file header, giving the file the content its .amr name implies.
        java.nio.file.Files.write(new File(recorded).toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
        // ShadowMediaPlayer only prepares data sources it has media info for; here the duration is
        // 1200 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded), new ShadowMediaPlayer.MediaInfo(1200, 0));
        send.findViewById(R.id.voiceShowLayout).performClick();
        // Tapping the recording starts playback, and the icon switches to the stop image.
        assertEquals(R.drawable.icon_topic_voice_stop,
                shadowOf(send.findViewById(R.id.voiceShowImage).getBackground()).getCreatedFromResId());

        // The service is kept so the next notice is delivered to the same instance as start id 2.
        org.robolectric.android.controller.ServiceController<NoticeService2> service =
                Robolectric.buildService(NoticeService2.class, serviceIntent).create().startCommand(0, 1);
        waitUntil(() -> circle.shares.size() == 1);
        assertTrue(circle.shares.get(0).sounds.endsWith(".amr"));
        assertTrue(circle.uploads.contains(circle.shares.get(0).sounds));
        assertTrue(circle.shares.get(0).timeLength >= 1);

        // a text notice handled next by the same service goes without the earlier voice
        ClassSendNoticeActivity text = openSendNotice(feed);
        ((EditText) text.findViewById(R.id.content)).setText("下午三点放学");
        text.findViewById(R.id.rightBtn).performClick();
        service.withIntent(waitForService(NoticeService2.class)).startCommand(0, 2);
        waitUntil(() -> circle.shares.size() == 2);
        // The second notice's sounds is "", so the earlier recording does not carry over in the
        // reused service.
        assertEquals("", circle.shares.get(1).sounds);
    }

    @Test
    public void bannedWordsAreRefused() throws Exception {
        circle.forbiddenWords.add("赌博");
        CircleRoutes.Share posted = circle.addShare(group, teacher, 1, "欢迎新同学");
        ClassCircleActivity feed = openClassCircle(teacher);
        ClassSendNoticeActivity send = openSendNotice(feed);
        ((EditText) send.findViewById(R.id.content)).setText("周末一起赌博");
        send.findViewById(R.id.rightBtn).performClick();
        // Refused locally: the send button is enabled again and a toast explains why.
        waitUntil(() -> send.findViewById(R.id.rightBtn).isEnabled()
                && "文字中含有敏感词，不能发送".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every recorded service start and checks that none of them is NoticeService2.
        for (Intent started; (started = shadowOf(app()).getNextStartedService()) != null;) {
            assertTrue(!NoticeService2.class.getName().equals(started.getComponent().getClassName()));
        }
        assertTrue(!send.isFinishing());

        ClassCircleActivity parentFeed = openClassCircle(parent);
        waitUntil(() -> rowCount(parentFeed) == 2);
        row(parentFeed, 1).findViewById(R.id.commentLayout).performClick();
        View inputBox = parentFeed.findViewById(R.id.inputBoxLayout);
        ((EditText) inputBox.findViewById(R.id.content)).setText("赌博吗");
        inputBox.findViewById(R.id.sendBtn).performClick();
        // A refused comment names the banned word, and nothing reaches the backend or the row.
        waitUntil(() -> "含有敏感词：赌博".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(posted.comments.isEmpty());
        assertEquals(0, commentCount(row(parentFeed, 1)));
    }

    @Test
    public void pullingUpLoadsOlderPosts() throws Exception {
        for (int i = 1; i <= 12; i++) {
            circle.addShare(group, teacher, 1, "第" + i + "条");
        }
        ClassCircleActivity feed = openClassCircle(parent);
        waitUntil(() -> rowCount(feed) == 11); // a page of 10 below the header
        // Twelve posts newest first, so rows 1 to 10 run from 第12条 down to 第3条.
        assertEquals("第3条", words(row(feed, 10)));
        // Scrolls to the last row before the pull-up gesture, so the gesture acts at the list's
        // end.
        listView(feed).setSelection(10);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        View pull = feed.findViewById(R.id.classCircleListView);
        int y = pull.getHeight() - 10;
        // A drag that starts 10 px above the bottom edge and moves 400 px up counts as pulling up
        // for more.
        for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 50},
                {MotionEvent.ACTION_MOVE, y - 400}, {MotionEvent.ACTION_UP, y - 400}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 100, move[1], 0));
        }
        // The next page brings the last two posts, so the oldest, 第1条, becomes row 12.
        waitUntil(() -> rowCount(feed) == 13);
        assertEquals("第1条", words(row(feed, 12)));
    }

    // ---- driving helpers ----

    private ClassSendNoticeActivity openSendNotice(ClassCircleActivity feed) {
        // Opens the notice menu and picks 通知, then builds the send screen from the intent the feed
        // started.
        feed.findViewById(R.id.noticeBtn).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "通知");
        Intent next = shadowOf(feed).getNextStartedActivity();
        return Robolectric.buildActivity(ClassSendNoticeActivity.class, next).setup().get();
    }

    /** The list's row at a position of its own adapter (below any header views). */
    static View item(ListView list, int position) {
        return data(list).getView(position, null, list);
    }

    static ListAdapter data(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Unwraps the header wrapper so positions count only the adapter's own items and skip the
        // list's header and footer views.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private void login(BackendStandIn.User user) {
        WebsiteConfig websiteConfig = new WebsiteConfig();
        // Logs in through the app's own LoginModel against the backend URL; the assertion stops
        // the test if the login fails.
        websiteConfig.setEtohUrl(backend.url());
        LoginUser loginUser = new LoginUser();
        loginUser.setUsername(user.userName);
        loginUser.setPassword(user.password);
        assertTrue(new LoginModel(app(), websiteConfig, loginUser, false, null).login().isSuccess());
    }

    /** Main screen → "我" tab → an entry: the screen it opens. */
    private Activity openFromMeTab(BackendStandIn.User user, int entry) throws Exception {
        login(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        idle();
        main.findViewById(entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Builds whichever activity class the started intent names.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    /** Main screen → "我" tab → an entry → the user's classes; taps the class. */
    private Activity openClassList(BackendStandIn.User user, int entry) throws Exception {
        Activity list = openFromMeTab(user, entry);
        ListView classList = (ListView) list.findViewById(R.id.classListView);
        // Waits for the user's one class, checks its name and taps it; the caller reads the intent
        // that the tap started.
        waitUntil(() -> classList.getAdapter().getCount() == 1);
        assertEquals(group.name, text(item(classList, 0), R.id.name));
        item(classList, 0).findViewById(R.id.itemLayout).performClick();
        return list;
    }

    /** Main screen → "我" tab → 班级圈 → the class list → the class's circle. */
    private ClassCircleActivity openClassCircle(BackendStandIn.User user) throws Exception {
        Activity list = openClassList(user, R.id.classCircle_layout);
        // The class list must be ClassCircleListActivity opened with "mainValue" true.
        assertTrue(list instanceof ClassCircleListActivity && list.getIntent().getBooleanExtra("mainValue", false));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(group.id, next.getStringExtra(ClassCircleActivity.PRARM_GROUPID));
        assertEquals(group.name, next.getStringExtra(ClassCircleActivity.PRARM_GROUPNAME));
        ClassCircleActivity feed = Robolectric.buildActivity(ClassCircleActivity.class, next).setup().get();
        // Runs the feed's delayed startup tasks once before returning.
        idle();
        return feed;
    }

    private void pickAlbumImage(ClassSendNoticeActivity send) throws Exception {
        // Position 0 of the notice's photo grid is the add cell.
        ListAdapter album = ((android.widget.GridView) send.findViewById(R.id.albumDisplayView)).getAdapter();
        View add = album.getView(0, null, (ViewGroup) send.findViewById(R.id.albumDisplayView));
        add.findViewById(R.id.album_item_photo).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.picSelectAlbum).performClick();
        Intent albumIntent = shadowOf(send).getNextStartedActivity();
        // the device's media store holds one photo
        MediaStoreStandIn.photo = writeImage("spring.jpg");
        // Registers the provider under MediaStore's authority, so AlbumActivity's queries reach
        // it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        AlbumActivity albumScreen = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup().get();
        ListAdapter photos = ((android.widget.GridView) albumScreen.findViewById(R.id.albumGridView)).getAdapter();
        assertEquals(1, photos.getCount());
        photos.getView(0, null, null).findViewById(R.id.album_item_image).performClick();
        albumScreen.findViewById(R.id.rightBtn).performClick();
        assertTrue(albumScreen.isFinishing());
        // The album's result is delivered by hand; the test then waits for the send screen's grid
        // to hold two cells.
        shadowOf(send).receiveResult(albumIntent, Activity.RESULT_OK, null);
        waitUntil(() -> album.getCount() == 2);
    }

    /** The device's media store: one photo, no thumbnails. */
    public static class MediaStoreStandIn extends android.content.ContentProvider {
        static String photo;

        @Override
        public android.database.Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                // Row values are positional, so they line up only with the six-column projection
                // the album screen asks for, and MatrixCursor.addRow throws if the lengths differ.
                // Any other URI gets an empty cursor.
                cursor.addRow(new Object[] {"1", "b1", photo, "Camera", "1700000000", "1700000000"});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    static String writeImage(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        // Writes a 40 by 30 black RGB JPEG through ImageIO on the host JVM and returns its
        // absolute path.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", file);
        return file.getAbsolutePath();
    }

    private static Intent waitForService(Class<? extends Service> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Each poll takes the next recorded service start off Robolectric's queue, so starts
            // of other services seen before the match are dropped.
            Intent intent = shadowOf(app()).getNextStartedService();
            if (intent != null && type.getName().equals(intent.getComponent().getClassName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the viewer that the activity starts on a downloaded document and returns that file's text. */
    private static String openedFile(Activity activity) throws Exception {
        Intent[] view = new Intent[1];
        waitUntil(() -> (view[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        // The viewer intent's data path is read as a local file, which is the downloaded document.
        return new String(Files.readAllBytes(new File(view[0].getData().getPath()).toPath()), "UTF-8");
    }

    /** Runs an IntentService the way the system does: create, then deliver the start command. */
    static void runService(Class<? extends Service> type, Intent intent) {
        // Start id 1 is passed for a single delivery.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    private static ListView listView(ClassCircleActivity feed) {
        // The pull-to-refresh view wraps the real ListView, which holds the adapter.
        return ((PullToRefreshListView) feed.findViewById(R.id.classCircleListView)).getRefreshableView();
    }

    private static GroupShareAdapter adapter(ClassCircleActivity feed) {
        return (GroupShareAdapter) data(listView(feed));
    }

    static int rowCount(ClassCircleActivity feed) {
        // Counts the adapter's items, where position 0 is its own operation header, so an empty
        // circle gives 1.
        return adapter(feed).getCount();
    }

    static View row(ClassCircleActivity feed, int position) {
        return item(listView(feed), position);
    }

    static int commentCount(View row) {
        ListView comments = (ListView) row.findViewById(R.id.commentListView);
        // Reports zero when the comment list has no adapter or is not visible, so a row with
        // hidden comments counts as having none.
        return comments.getAdapter() == null || comments.getVisibility() != View.VISIBLE ? 0 : comments.getAdapter().getCount();
    }

    static View comment(View row, int position) {
        ListView comments = (ListView) row.findViewById(R.id.commentListView);
        return item(comments, position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String words(View row) {
        // CollapsibleTextView keeps the text in an inner TextView, reached through getmText.
        return ((CollapsibleTextView) row.findViewById(R.id.content)).getmText().getText().toString();
    }

    static void click(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs to the nearest ancestor with a click listener, because the text view shown in a
        // dialog is often not the clickable one.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View findText(View view, String text) {
        // Depth-first search; the first TextView whose text matches exactly wins.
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

    /** Starts the screen the manifest names for the intent's action, as a notification or another app would. */
    static <T extends Activity> T startByAction(Intent intent, Class<T> type) {
        assertEquals(type.getName(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper's due tasks, moving its clock 50 ms on (for the screens' postDelayed). */
    static void idle() {
        // idleFor advances the looper clock by 50 ms and runs every task due by then, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** Idles the main looper until the condition holds (background tasks run on real threads). */
    static void waitUntil(BooleanSupplier condition) {
        // The deadline is 10 s of real time. Each round idles the main looper, checks the
        // condition, then sleeps 20 ms so background threads can progress; the test fails if time
        // runs out.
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
