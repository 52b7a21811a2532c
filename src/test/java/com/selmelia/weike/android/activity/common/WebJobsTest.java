/*
 * Tests CommonWebViewActivity end to end after a real login against the backend started by
 * HostApplication. It covers opening pages with their settings, resource filtering, the more menu,
 * collecting, article and share menus, full-screen video, bridge commands, QR scanning and a
 * payment callback. logIn runs before each test, and its LoginActivity is then the screen every
 * test uses to launch web screens. Page commands go in as JSON arrays handed to the
 * androidInterface bridge object, just as a page would send them. settle, await and awaitStarted
 * pump the main looper in 50 ms steps, because much of the work finishes later and posts back.
 */
package com.selmelia.weike.android.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.selmelia.weike.android.HostApplication;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.activity.BaseActivity2;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.activity.chat.ForwordActivity;
import com.selmelia.weike.android.activity.clazzcircle.SendShareToClassActivity;
import com.selmelia.weike.android.activity.learning.ReportReasonActivity;
import com.selmelia.weike.android.activity.mycircle.ShareToChoseCircleActivity;
import com.selmelia.weike.android.activity.subscription.FullScreenForWebviewVideo;
import com.selmelia.weike.android.activity.subscription.SubscriptionDetailActivity;
import com.selmelia.weike.android.common.JsInterface;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.entity.CollectShare;
import com.selmelia.weike.android.entity.WebSettingConfig;
import com.selmelia.weike.android.helper.ApplicationConfigHelper;
import com.selmelia.weike.android.service.LearningShareService;
import com.selmelia.weike.android.util.SecurityUtils;
import com.selmelia.weike.android.tabfragment.BaseFragmentActivity;
import com.selmelia.weike.android.tabfragment.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;
import standin.BackendStandIn.User;

/** Jobs J43, J44: the web view, its menu and sharing, and the page's bridge, after a real login. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * Taken from the application, which starts this backend and points the app's website setting
     * at its url.
     */
    private final BackendStandIn backend = HostApplication.backend();
    private User user;
    private LoginActivity login;

    @Before
    public void logIn() throws Exception {
        // Clearing all three static user holders means the login below is the only source of the
        // signed-in user, whatever an earlier test left behind.
        BaseActivity.setLoginedUser(null);
        BaseActivity2.setLoginedUser(null);
        BaseFragmentActivity.setLoginedUser(null);
        // The user id returned here is what later assertions expect in page URLs, in the
        // collection and in the bridge's token.
        user = backend.addUser("zhanglaoshi", "123456", "张老师", 2);
        login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.usernameEditText)).setText("zhanglaoshi");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("123456");
        // The login finishes asynchronously, so awaitStarted polls until a screen is started.
        // MainActivity being that screen shows the login succeeded.
        login.findViewById(R.id.loginBtn).performClick();
        Intent main = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** J43 */
    @Test
    public void showWebViewPageByUrlOpensThePageWithItsSettings() throws Exception {
        String page = backend.url() + "/help.htm";
        // The one-argument form opens the page with DOM storage, wide viewport and JavaScript on,
        // and with the more button shown.
        CommonWebViewActivity.showWebViewPageByUrl(login, page);
        CommonWebViewActivity web = open(awaitStarted(login));
        assertEquals(page, shadowOf(webView(web)).getLastLoadedUrl());
        assertTrue(webView(web).getSettings().getDomStorageEnabled());
        assertTrue(webView(web).getSettings().getUseWideViewPort());
        assertTrue(webView(web).getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, web.findViewById(R.id.moreSelectLayout).getVisibility());

        // Passing false turns DOM storage off, as the next assertion checks.
        CommonWebViewActivity.showWebViewPageByUrl(login, page, false);
        web = open(awaitStarted(login));
        assertFalse(webView(web).getSettings().getDomStorageEnabled());

        Bundle bundle = new Bundle();
        bundle.putString("from", "tile");
        CommonWebViewActivity.showWebViewPageByUrl(login, "read.example/home", bundle, true, false, false);
        Intent intent = awaitStarted(login);
        assertEquals("tile", intent.getStringExtra("from"));
        web = open(intent);
        assertEquals("http://read.example/home", shadowOf(webView(web)).getLastLoadedUrl());
        assertFalse(webView(web).getSettings().getUseWideViewPort());
        assertEquals(View.GONE, web.findViewById(R.id.moreSelectLayout).getVisibility());

        // a web app of the study tab (BaseFragmentActivity.startAppNewVer): its bar colour and its own Back
        WebSettingConfig config = new WebSettingConfig(false, "3f8efc");
        // With custom Back, the Back key is handed to the page as wkGoBack(); instead of closing
        // the screen, as checked below.
        config.setCustomBack(true);
        bundle = new Bundle();
        bundle.putSerializable(CommonWebViewActivity.PARAM_NAVIGATION_SETTINGS, config);
        CommonWebViewActivity.showWebViewPageByUrl(login, "http://math.example/app?t=1", bundle, true);
        web = open(awaitStarted(login));
        assertEquals("http://math.example/app?t=1", shadowOf(webView(web)).getLastLoadedUrl());
        // The config's colour 3f8efc is parsed with a leading # and set on the header, and the
        // title text turns white.
        assertEquals(Color.parseColor("#3f8efc"), ((ColorDrawable) web.findViewById(R.id.frameHead).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) web.findViewById(R.id.title)).getCurrentTextColor());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("wkGoBack();", shadowOf(webView(web)).getLastEvaluatedJavascript());
        assertFalse(web.isFinishing());

        // a shared public-account article (GroupShareAdapter): its site path, for this user
        web = open(publicIntent("/public/msg.htm?msgId=m1"));
        // A relative content.url is resolved against the backend's url, and the user's id is
        // appended as the userId parameter.
        assertEquals(backend.url() + "/public/msg.htm?msgId=m1&userId=" + user.userId,
                shadowOf(webView(web)).getLastLoadedUrl());
        assertTrue(webView(web).getSettings().getDomStorageEnabled());

        // no address: nothing to load
        CommonWebViewActivity.showWebViewPageByUrl(login, "");
        // An empty address still starts the screen, which shows the 请求地址为空 toast and finishes
        // itself.
        web = open(awaitStarted(login));
        assertTrue(ShadowToast.showedToast("请求地址为空"));
        assertTrue(web.isFinishing());
    }

    /** J43: pages of the school's site may only pull resources from the trusted sites; other pages are not checked */
    @Test
    public void pageOnTheWhiteListLoadsOnlyTrustedResources() throws Exception {
        CommonWebViewActivity web = open(pageIntent(backend.url() + "/help.htm"));
        WebViewClient client = shadowOf(webView(web)).getWebViewClient();
        // A null response lets the WebView fetch the request normally, so the backend's own script
        // passes.
        assertNull(client.shouldInterceptRequest(webView(web), backend.url() + "/js/app.js"));
        // A request from an outside site gets a non-null response with no data, so the page
        // receives an empty body.
        WebResourceResponse blocked = client.shouldInterceptRequest(webView(web), "http://ads.example/track.js");
        assertNotNull(blocked);
        assertNull(blocked.getData());

        // A page outside the backend's site is not filtered, so the same outside script now gets
        // null.
        web = open(pageIntent("http://outside.example/page.htm"));
        client = shadowOf(webView(web)).getWebViewClient();
        assertNull(client.shouldInterceptRequest(webView(web), "http://ads.example/track.js"));
    }

    /** J43 */
    @Test
    public void moreMenuRefreshesCopiesAndOpensInBrowser() throws Exception {
        String page = backend.url() + "/help.htm";
        CommonWebViewActivity web = open(pageIntent(page));
        // The test reopens the popup before each item, and menuItem asserts that the latest popup
        // is showing.
        web.findViewById(R.id.moreSelectLayout).performClick();
        menuItem(R.id.refresh).performClick();
        // Refresh reloads the WebView exactly once.
        assertEquals(1, shadowOf(webView(web)).getReloadInvocations());

        web.findViewById(R.id.moreSelectLayout).performClick();
        assertEquals(View.VISIBLE, menuItem(R.id.copy).getVisibility());
        menuItem(R.id.copy).performClick();
        // Copy puts the page's address on the clipboard and shows the 已复制 toast.
        assertEquals(page, clipboard());
        assertTrue(ShadowToast.showedToast("已复制"));

        web.findViewById(R.id.moreSelectLayout).performClick();
        menuItem(R.id.open_browser).performClick();
        // Open in browser starts an ACTION_VIEW intent with the page address as its data.
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(page, browser.getDataString());
    }

    /** J43 */
    @Test
    public void collectStoresThePageInTheUserCollection() throws Exception {
        CommonWebViewActivity web = open(publicIntent(backend.url() + "/public/msg.htm?msgId=m1"));
        // The WebView loads no real page here, so onPageFinished is called by hand before the
        // article menu is used.
        pageFinished(web);
        web.findViewById(R.id.moreSelectLayout).performClick();
        menuItem(R.id.collect_public).performClick();
        await(() -> ShadowToast.showedToast("收藏成功"));
        // The backend keeps collections per user id. The entry holds the page URL as content,
        // publicId p1 as sourceId and the shareTitle extra as title, all taken from publicIntent.
        List<JSONObject> collection = backend.web.collections.get(user.userId);
        assertEquals(1, collection.size());
        assertEquals(backend.url() + "/public/msg.htm?msgId=m1", collection.get(0).getString("content"));
        assertEquals("p1", collection.get(0).getString("sourceId"));
        assertEquals("开学通知", collection.get(0).getString("title"));
        // The screen also puts the saved entry into its result intent as collectObj, carrying the
        // server's id, and stores one row in the local database.
        CollectShare kept = (CollectShare) shadowOf(web).getResultIntent().getSerializableExtra("collectObj");
        assertEquals(collection.get(0).getString("id"), kept.getId());
        assertEquals(1, DBManager.getCollectShareDao().getAllCollectShareList(user.userId).size());

        // the same page again: the server refuses it, nothing more is kept
        web.findViewById(R.id.moreSelectLayout).performClick();
        // A second collect of the same page is refused by the backend, so the failure toast
        // appears and neither the server list nor the local rows grow.
        menuItem(R.id.collect_public).performClick();
        await(() -> ShadowToast.showedToast("收藏失败"));
        assertEquals(1, collection.size());
        assertEquals(1, DBManager.getCollectShareDao().getAllCollectShareList(user.userId).size());
    }

    /** J43: a public-account article's menu appears once the page is loaded: details, report, forward, copy, WeChat */
    @Test
    public void publicArticleMenuActsOnTheArticle() throws Exception {
        installWeChat();
        String article = backend.url() + "/public/msg.htm?msgId=m1";
        CommonWebViewActivity web = open(publicIntent(article));
        // For a public article the more button stays hidden until onPageFinished has run.
        assertEquals(View.GONE, web.findViewById(R.id.moreSelectLayout).getVisibility());
        pageFinished(web);
        assertEquals(View.VISIBLE, web.findViewById(R.id.moreSelectLayout).getVisibility());
        // getPublicInfo replaces the article's title, so the later shares use 开学通知（更新）, while the
        // description stays the shareSummary extra.
        page(web, "[{\"actionType\":\"getPublicInfo\",\"squareImgUrl\":\"\",\"title\":\"开学通知（更新）\","
                + "\"remark\":\"\",\"iconUrl\":\"http://icon.example/p1.png\",\"publicId\":\"p1\"}]");

        // Each row pairs a menu item id with the screen class it must start. The details screen
        // also gets publicId p1, and the report screen gets the article's msgId m1 as
        // report_share_id.
        Object[][] opens = {{R.id.subscription_detail, SubscriptionDetailActivity.class},
                {R.id.report, ReportReasonActivity.class}, {R.id.forward, ForwordActivity.class}};
        for (Object[] open : opens) {
            web.findViewById(R.id.moreSelectLayout).performClick();
            menuItem((Integer) open[0]).performClick();
            Intent next = shadowOf(web).getNextStartedActivity();
            assertEquals(((Class<?>) open[1]).getName(), next.getComponent().getClassName());
            if (open[1] == SubscriptionDetailActivity.class) {
                assertEquals("p1", next.getStringExtra("publicId"));
            } else if (open[1] == ReportReasonActivity.class) {
                assertEquals("m1", next.getStringExtra("report_share_id"));
            }
        }

        web.findViewById(R.id.moreSelectLayout).performClick();
        menuItem(R.id.copy).performClick();
        assertEquals(article, clipboard());

        web.findViewById(R.id.moreSelectLayout).performClick();
        menuItem(R.id.weixin_friend).performClick();
        // getLastReq returns the last request sent through the messaging SDK, so the share can be
        // checked field by field.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals("开学通知（更新）", req.message.title);
        assertEquals("九月一日开学", req.message.description);
        assertEquals(article, ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        web.findViewById(R.id.moreSelectLayout).performClick();
        menuItem(R.id.qq_friend).performClick();
        Bundle qq = CommonWebViewActivity.mTencent.getLastShare();
        // The QQ friend item shares to chat, not to Qzone, with the updated title and the article
        // URL.
        assertFalse(CommonWebViewActivity.mTencent.isLastShareToQzone());
        assertEquals("开学通知（更新）", qq.getString("title"));
        assertEquals(article, qq.getString("targetUrl"));
    }

    /** J43: the page asks to share; the menu sends it to WeChat, QQ, the class, a circle or the learning circle */
    @Test
    public void shareSendsThePageWhereTheUserPicks() throws Exception {
        installWeChat();
        CommonWebViewActivity web = open(pageIntent(backend.url() + "/news.htm"));
        // This share command opens the share popup. It is sent again before each choice below, so
        // every choice is taken from a freshly opened popup.
        String share = "[{\"actionType\":\"share\",\"iconUrl\":\"\",\"title\":\"运动会\",\"remark\":\"周五举行\","
                + "\"shareUrl\":\"http://news.example/1\",\"popupType\":0,\"innerType\":[\"1\",\"2\",\"3\",\"4\"]}]";
        page(web, share);
        // settle pumps the main looper so that the popup opened by the command is showing before
        // menuItem looks it up.
        settle();
        assertEquals(View.VISIBLE, menuItem(R.id.weixin_friend).getVisibility());
        menuItem(R.id.weixin_friend).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("运动会", req.message.title);
        assertEquals("周五举行", req.message.description);
        assertEquals("http://news.example/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // the thumbnail is the share icon the screen saved on opening
        assertTrue(new File(CommonWebViewActivity.SHARE_ICON_PATH).length() > 0);
        // thumbData is built from the share icon file checked above, so both must be non-empty.
        assertTrue(req.message.thumbData.length > 0);

        page(web, share);
        settle();
        menuItem(R.id.moment).performClick();
        // Moments uses the timeline scene instead of the session scene used for a friend.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.getLastReq()).scene);

        page(web, share);
        settle();
        // The QQ zone item marks the share as a Qzone share with the same target URL.
        menuItem(R.id.qq_zone).performClick();
        assertTrue(CommonWebViewActivity.mTencent.isLastShareToQzone());
        assertEquals("http://news.example/1", CommonWebViewActivity.mTencent.getLastShare().getString("targetUrl"));

        page(web, share);
        settle();
        // Sharing to the class starts SendShareToClassActivity with the title and URL as extras,
        // and the circle item does the same with the remark.
        menuItem(R.id.class_circle).performClick();
        Intent toClass = shadowOf(web).getNextStartedActivity();
        assertEquals(SendShareToClassActivity.class.getName(), toClass.getComponent().getClassName());
        assertEquals("运动会", toClass.getStringExtra("shareTitle"));
        assertEquals("http://news.example/1", toClass.getStringExtra("targetUrl"));

        page(web, share);
        settle();
        menuItem(R.id.circle_share).performClick();
        Intent toCircle = shadowOf(web).getNextStartedActivity();
        assertEquals(ShareToChoseCircleActivity.class.getName(), toCircle.getComponent().getClassName());
        assertEquals("周五举行", toCircle.getStringExtra("shareRemark"));

        page(web, share);
        settle();
        // The learning circle item asks for words in a dialog. After confirming, the main looper
        // is advanced 800 ms before the started service is read.
        menuItem(R.id.learning_circle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.saySomething)).setText("大家来看");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent service = shadowOf(web).getNextStartedService();
        assertEquals(LearningShareService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records started services, so the IntentService is built and run here to
        // send the share. The backend receives it asynchronously, hence await.
        Robolectric.buildIntentService(LearningShareService.class, service).create().startCommand(0, 1);
        await(() -> backend.circle.learningShares.size() == 1);
        assertEquals("大家来看", backend.circle.learningShares.get(0).getString("words"));
        assertEquals("http://news.example/1", backend.circle.learningShares.get(0).getString("webUrl"));
    }

    /** J43: the page's video goes full screen in landscape; Back brings the page back */
    @Test
    public void videoGoesFullScreenAndBack() throws Exception {
        CommonWebViewActivity web = open(pageIntent(backend.url() + "/video.htm"));
        FrameLayout video = new FrameLayout(web);
        // Calls the chrome client's custom-view hook directly with a plain FrameLayout, as a
        // page's video player would.
        shadowOf(webView(web)).getWebChromeClient().onShowCustomView(video, () -> { });
        assertEquals(View.VISIBLE, web.findViewById(R.id.video_view).getVisibility());
        assertEquals(View.GONE, webView(web).getVisibility());
        // Full screen means the video container is shown, the WebView is gone, the orientation is
        // landscape and FLAG_FULLSCREEN is set.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Back during full-screen video restores the page and portrait orientation instead of
        // finishing the screen.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, webView(web).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, web.getRequestedOrientation());
        assertFalse(web.isFinishing());
    }

    /** J44 */
    @Test
    public void pageCommandsReachTheirHandlers() throws Exception {
        installWeChat();
        CommonWebViewActivity web = open(pageIntent(backend.url() + "/app.htm"));
        // the bridge script is put into each finished page; its queue signal makes the screen fetch the queue
        pageFinished(web);
        // The bridge script is recognised by the fetchQueue: function text it contains.
        assertTrue(shadowOf(webView(web)).getLastEvaluatedJavascript().contains("fetchQueue: function"));
        WebView view = webView(web);
        // The queue-signal URL is intercepted (true) and answered by evaluating
        // WeikeJSBridge.fetchQueue();.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weikescheme://__WEIKEJB_QUEUE_MESSAGE__"));
        assertEquals("WeikeJSBridge.fetchQueue();", shadowOf(view).getLastEvaluatedJavascript());

        // Each page call below sends one command as a JSON array, and its actionType selects the
        // handler.
        page(web, "[{\"actionType\":\"viewPublicInfo\",\"publicId\":\"p7\"}]");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(SubscriptionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p7", next.getStringExtra("publicId"));

        page(web, "[{\"actionType\":\"fullScreen\",\"src\":\"http://video.example/a.mp4\"}]");
        next = shadowOf(web).getNextStartedActivity();
        assertEquals(FullScreenForWebviewVideo.class.getName(), next.getComponent().getClassName());
        assertEquals("http://video.example/a.mp4", next.getStringExtra("src"));

        page(web, "[{\"actionType\":\"copyUrl\",\"url\":\"http://app.example/x\"}]");
        assertEquals("http://app.example/x", clipboard());

        // isSoftInstalled, asked about the package added by installWeChat, answers with
        // doAfterCheckInstalled and a JSON object holding vCode 800 and vName 8.0. The object is
        // cut out between the first { and the last }.
        page(web, "[{\"actionType\":\"isSoftInstalled\",\"name\":\"com.tencent.mm\"}]");
        settle();
        String installed = shadowOf(webView(web)).getLastLoadedUrl();
        assertTrue(installed.startsWith("javascript:doAfterCheckInstalled('"));
        JSONObject version = JSON.parseObject(installed.substring(installed.indexOf('{'), installed.lastIndexOf('}') + 1));
        assertEquals(800, version.getIntValue("vCode"));
        assertEquals("8.0", version.getString("vName"));

        // getUserInfo answers through doAfterGetInfo. Its token is the user id encrypted with
        // SecurityUtils, and szxyUserId is the logged-in user's sync id.
        page(web, "[{\"actionType\":\"getUserInfo\"}]");
        settle();
        String info = shadowOf(webView(web)).getLastLoadedUrl();
        assertTrue(info.startsWith("javascript:doAfterGetInfo({"));
        JSONObject userInfo = JSON.parseObject(info.substring(info.indexOf('{'), info.lastIndexOf('}') + 1));
        assertEquals(SecurityUtils.encrypt(user.userId, "YOUR_SECRET_KEY_"), userInfo.getString("token"));
        assertEquals(ApplicationConfigHelper.getLastLoginedUserInfo().getSyncUserId(), userInfo.getString("szxyUserId"));

        // quickBtn shows the right button with the given label, and clicking it calls the named
        // function as javascript:onSubmit();.
        page(web, "[{\"actionType\":\"quickBtn\",\"quickName\":\"提交\",\"fn\":\"onSubmit\"}]");
        settle();
        TextView quick = web.findViewById(R.id.rightBtn);
        assertEquals(View.VISIBLE, quick.getVisibility());
        assertEquals("提交", quick.getText().toString());
        quick.performClick();
        assertEquals("javascript:onSubmit();", shadowOf(webView(web)).getLastLoadedUrl());

        // windowClose finishes the screen at once.
        page(web, "[{\"actionType\":\"windowClose\"}]");
        assertTrue(web.isFinishing());
    }

    /** J44: a QR code scanned for the page comes back to it, and its link opens */
    @Test
    public void scannedCodeReachesThePage() throws Exception {
        CommonWebViewActivity web = open(pageIntent(backend.url() + "/sign.htm"));
        // startQrcodeScan starts CaptureActivity for a result with request code SAO_YI_SAO.
        page(web, "[{\"actionType\":\"startQrcodeScan\"}]");
        IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(CommonWebViewActivity.SAO_YI_SAO, scan.requestCode);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // handleDecode gets a code with single quotes in it. The page already receives it wrapped
        // in double quotes and unchanged, before any result has been delivered.
        capture.handleDecode("http://sign.example/s?c='1'");
        settle();
        assertEquals("javascript:doAfterScan(\"http://sign.example/s?c='1'\");", shadowOf(webView(web)).getLastLoadedUrl());

        // Delivering the capture's result to the web screen makes it open the scanned link in a
        // new CommonWebViewActivity.
        shadowOf(web).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://sign.example/s?c='1'", next.getStringExtra(CommonWebViewActivity.PARAM_URL));
    }

    /** J44: Alipay answers unpaid; the answer reaches the page's callback */
    @Test
    public void unpaidAlipayAnswerReachesThePageCallback() throws Exception {
        CommonWebViewActivity web = open(pageIntent(backend.url() + "/pay.htm"));
        // The unpaid answer is URL-encoded as UTF-8 and passed as one quoted argument to the
        // page's fn, payDone. It arrives asynchronously, so await polls for it.
        page(web, "[{\"actionType\":\"quickPayServer\",\"payInfo\":\"order=1\",\"fn\":\"payDone\"}]");
        String expected = "javascript:payDone('" + URLEncoder.encode("resultStatus={6001};memo={支付未完成};result={}", "utf-8")
                + "');";
        await(() -> expected.equals(shadowOf(webView(web)).getLastLoadedUrl()));
    }

    /**
     * Opens url through the public helper with its default settings and returns the intent it
     * started from login.
     */
    private Intent pageIntent(String url) throws InterruptedException {
        CommonWebViewActivity.showWebViewPageByUrl(login, url);
        return awaitStarted(login);
    }

    /**
     * Builds a public-account article's launch intent by hand. Later assertions read back publicId
     * p1, the title, the summary and the source, and content.url may be relative to the backend.
     */
    private Intent publicIntent(String contentUrl) {
        Intent intent = new Intent(login, CommonWebViewActivity.class);
        intent.putExtra("isPublic", true);
        intent.putExtra("publicId", "p1");
        intent.putExtra("shareTitle", "开学通知");
        intent.putExtra("shareSummary", "九月一日开学");
        intent.putExtra("shareImagUrl", "");
        intent.putExtra("shareSource", "实验小学");
        intent.putExtra("content.url", contentUrl);
        return intent;
    }

    /**
     * Runs the client's onPageFinished for the last loaded URL, because no page really finishes
     * loading here.
     */
    private static void pageFinished(CommonWebViewActivity web) {
        WebView view = webView(web);
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    }

    /**
     * Feeds json to the bridge object registered as androidInterface, which is how page commands
     * enter the screen.
     */
    private static void page(CommonWebViewActivity web, String json) {
        ((JsInterface) shadowOf(webView(web)).getJavascriptInterface("androidInterface")).onReceiveValue(json);
    }

    /**
     * Finds an item in the latest popup. The isShowing assertion catches a menu that never opened.
     */
    private static View menuItem(int id) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView().findViewById(id);
    }

    /**
     * Reads the text of the first item of the primary clip, and fails with an exception if nothing
     * was ever copied.
     */
    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Registers com.tencent.mm with version 800 / 8.0, so the screen's checks for that package
     * find it installed.
     */
    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.versionCode = 800;
        info.versionName = "8.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Fails unless the intent targets CommonWebViewActivity, then runs the activity through setup
     * to a resumed, visible state.
     */
    private CommonWebViewActivity open(Intent intent) {
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity web) {
        return (WebView) web.findViewById(R.id.webView);
    }

    /**
     * Tries at most 100 times, about five seconds, taking the activity's next started intent.
     * Because each intent is consumed, every call sees only screens started since the previous
     * one.
     */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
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
     * Uses the same 100-step budget. The final assertion reports a condition that never became
     * true.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The sleep gives background threads time to post their results, and idle then runs everything
     * queued on the main looper.
     */
    private static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
