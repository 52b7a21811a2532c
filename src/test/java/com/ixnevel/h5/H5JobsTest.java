/*
 * Robolectric tests that drive the H5 module the way a page would. Each test opens a screen
 * through `CoreRouter` or the login flow, then calls `WebViewJavascriptBridge` events directly. It
 * checks what the native side pushed back by reading the last URL the shadow `WebView` loaded.
 * Routes the router cannot resolve are recorded by the shared `callback` into `lost`.
 * `openBrowser` asserts that list is still empty. `await` and `settle` poll by sleeping real time
 * and draining the main looper, because downloads and the scoring engine finish on other threads.
 */
package com.ixnevel.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.Postcard;
import com.galnerex.mrouter.CoreRouter;
import com.galnerex.mrouter.REventType;
import com.galnerex.mrouter.callback.RouterNavCallback;
import com.galnerex.mrouter.core.NativeConfigs;
import com.ixnevel.corelib.core.EventBusManager;
import com.ixnevel.h5.core.WebViewJavascriptBridge;
import com.ixnevel.h5.ui.BrowserActivity;
import com.ixnevel.h5.ui.H5Fragment;
import com.ixnevel.h5.utils.H5PathUtils;
import com.selmelia.weike.android.HostApplication;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.tabfragment.XSYYActivity;
import com.selmelia.weike.android.util.CacheUtils;
import com.xs.utils.AiUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import ly.count.android.sdk.Countly;
import standin.BackendStandIn;
import standin.BackendStandIn.User;

/** Jobs J62–J67 (router routes and the pay event), J69 (the H5 browser) and J70 (H5 page URLs). */
@RunWith(RobolectricTestRunner.class)
public class H5JobsTest {

    /**
     * Shared backend that tests fill with users and media files. Every page and media URL in these
     * tests is built from its `url()`.
     */
    private final BackendStandIn backend = HostApplication.backend();
    private Activity caller;
    /**
     * One entry per unresolved route, formatted as path, a space, then the `Bundle`'s `toString`.
     * `routesWithoutPageOpenNothing` compares entries against that exact text.
     */
    private final List<String> lost = new ArrayList<String>();
    private final RouterNavCallback callback = new RouterNavCallback() {
        @Override
        public void onLost(Postcard postcard) {
            // For example, an unresolved VIP info route yields "/pay/activity_vip_info
            // Bundle[{vipinfoactivity.url=}]".
            lost.add(postcard.getPath() + " " + postcard.getExtras());
        }
    };

    @Before
    public void setUp() {
        // A bare `Activity` as caller lets started intents be read back from its shadow instead of
        // launching anything.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** J62 + J69: the router opens the browser, which loads its page and scores a recording for it */
    @Test
    public void browserOpenedByRouterLoadsPageAndScoresRecording() throws Exception {
        // The part after "#" is left to the page. The test only checks that the URL reaches the
        // `WebView` unchanged.
        String url = backend.url() + "/h5/#/exercise?id=7";
        BrowserActivity browser = openBrowser(url);
        WebView page = page(browser);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The keep-screen-on bit must be set among the window's flags.
        assertTrue((browser.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(browser).getLastRequestedPermission().requestedPermissions[0]);

        // the engine ignores recording until it is ready
        await(() -> {
            // Start and stop are sent together on every poll because the engine drops requests
            // until it is ready. Polling ends once a "javascript:" URL shows the score was pushed
            // to the page.
            WebViewJavascriptBridge.getInstance().startRecordEvent("{\"refText\":\"good morning\",\"coreType\":\"en.sent.score\"}");
            WebViewJavascriptBridge.getInstance().stopRecordEvent();
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(page).getLastLoadedUrl().startsWith("javascript:");
        });
        String result = shadowOf(page).getLastLoadedUrl();
        // The score goes back as a JSON argument to `commentFun.getResultFromNative`, echoing the
        // request's `refText` and `coreType`.
        assertTrue(result, result.startsWith("javascript:commentFun.getResultFromNative({"));
        assertTrue(result, result.contains("\"refText\":\"good morning\"") && result.contains("en.sent.score"));

        // the page's way back asks the practice list to refresh
        H5Fragment.sFlushPractice = false;
        // The flag is static and outlives a test, so it is cleared just above. That way only this
        // call can make the next assertion pass. A "type" of "2" with "isFlush" "1" must both set
        // it and finish the browser.
        WebViewJavascriptBridge.getInstance().backPageEvent("{\"type\":\"2\",\"isFlush\":\"1\"}");
        assertTrue(H5Fragment.sFlushPractice);
        assertTrue(browser.isFinishing());
    }

    /** J69 audio: the page's audio is downloaded once, then played with its length and end told to the page */
    @Test
    public void browserDownloadsAndPlaysThePagesAudio() throws Exception {
        // `addFile` returns the URL under which the backend serves the named file.
        String word1 = backend.media.addFile("word1.mp3");
        String word2 = backend.media.addFile("word2.mp3");
        BrowserActivity browser = openBrowser(backend.url() + "/h5/#/exercise?id=8");
        WebView page = page(browser);
        WebViewJavascriptBridge bridge = WebViewJavascriptBridge.getInstance();
        String urls = "\"URLs\":[\"" + word1 + "\",\"" + word2 + "\"]";
        // Status "0" here means the listed URLs have not been downloaded yet.
        bridge.checkIsDownloadEvent("{\"type\":\"unit1\"," + urls + "}");
        assertEquals("javascript:nativeFun.getIsDownLoadFromNative('{\"type\":\"unit1\",\"status\":\"0\"}')",
                shadowOf(page).getLastLoadedUrl());
        // The download runs off the main thread. Completion is seen only as the page being told
        // status "1".
        bridge.downloadUrlsEvent("{\"type\":\"unit1\"," + urls + "}");
        await(() -> ("javascript:nativeFun.getDownloadUrlsFromNative('{\"type\":\"unit1\",\"status\":\"1\"}')")
                .equals(shadowOf(page).getLastLoadedUrl()));
        // A second check reports "1" without downloading again, because the files now exist on
        // disk.
        bridge.checkIsDownloadEvent("{\"type\":\"unit1\"," + urls + "}");
        assertEquals("javascript:nativeFun.getIsDownLoadFromNative('{\"type\":\"unit1\",\"status\":\"1\"}')",
                shadowOf(page).getLastLoadedUrl());

        // Downloads are stored by their file name under `NativeConfigs.getRecordDownloadPath`.
        String saved = NativeConfigs.getRecordDownloadPath(browser) + File.separator + "word1.mp3";
        assertTrue(new File(saved).exists());
        // `ShadowMediaPlayer` plays only registered sources. `MediaInfo(3000, 0)` gives a 3000 ms
        // duration and no preparation delay. A reported 3000 therefore proves the saved copy is
        // what plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Token "0" means no pupil recording, so the page's first URL is played.
        bridge.playRecordEvent("{\"tokenId\":\"0\",\"URLs\":[\"" + word1 + "\"]}");
        settle(1);
        // The duration is pushed once the player is prepared, after one settle round.
        assertEquals("javascript:commentFun.getDurationFromNative(3000)", shadowOf(page).getLastLoadedUrl());
        // Advancing looper time 100 ms past the 3000 ms length lets the shadow player complete,
        // which pushes `getIsFinishedFromNative(1)`.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("javascript:commentFun.getIsFinishedFromNative(1)", shadowOf(page).getLastLoadedUrl());

        // the pupil's own recording of the item is played rather than the page's audio
        File wav = new File(AiUtil.externalFilesDir(browser) + "/record/t42.wav");
        // The record directory may not exist yet, so it is created before the empty file.
        wav.getParentFile().mkdirs();
        // An empty file is enough: the registered media info supplies its 1500 ms duration.
        wav.createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
        // Token "t42" matches "t42.wav", so the recording plays. 1500 rather than 3000 shows the
        // page's URL was not used.
        bridge.playRecordEvent("{\"tokenId\":\"t42\",\"URLs\":[\"" + word1 + "\"]}");
        settle(1);
        assertEquals("javascript:commentFun.getDurationFromNative(1500)", shadowOf(page).getLastLoadedUrl());

        // no address, or audio that can't be downloaded
        bridge.playRecordEvent("{\"tokenId\":\"0\",\"URLs\":[]}");
        // An empty URL list gives only a toast and loads nothing into the page.
        assertEquals("音频地址有误", ShadowToast.getTextOfLatestToast());
        // This URL was never added to the backend, so its download fails and the page is sent a
        // duration of -1.
        bridge.playRecordEvent("{\"tokenId\":\"0\",\"URLs\":[\"" + backend.media.url("gone.mp3") + "\"]}");
        await(() -> "javascript:commentFun.getDurationFromNative(-1)".equals(shadowOf(page).getLastLoadedUrl()));

        // Back stops playing, asks the practice list to refresh and closes
        H5Fragment.sFlushPractice = false;
        // The Back key must stop playback, set the refresh flag and finish, just as
        // `backPageEvent` did.
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(H5Fragment.sFlushPractice);
        assertTrue(browser.isFinishing());
    }

    /** J63–J66: routes the host gives no page for open nothing; the pay routes tell the caller's callback */
    @Test
    public void routesWithoutPageOpenNothing() {
        // None of these routes has a page in the host app. With no callback passed, nothing may be
        // started.
        CoreRouter router = CoreRouter.getInstance();
        router.loginActivityLogin();
        router.loginActivityResetPassword("tk", "u1", "13800000000", "1234");
        router.loginActivityRegisterTwo("13800000000", "1234");
        router.myActivitySetting();
        router.myActivityFeedBack();
        router.mainActivityHome();
        // These calls take no caller, so any start would be recorded on the application's shadow.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The pay routes get the caller and `callback`. Each unresolved one must reach `onLost`
        // exactly once.
        router.payActivityVipInfo(caller, callback);
        router.payActivityVipCenter(caller, callback);
        assertNull(shadowOf(caller).getNextStartedActivity());
        assertEquals(2, lost.size());
        // The VIP info route carries its URL extra even though it is empty.
        assertEquals("/pay/activity_vip_info Bundle[{vipinfoactivity.url=}]", lost.get(0));
        // Only the path is pinned for the VIP center; its extras are not checked.
        assertTrue(lost.get(1), lost.get(1).startsWith("/pay/activity_vip_center "));
    }

    /** J67 + J68: after a payment the practice page reloads; J70: the H5 pages' URLs carry the user's values */
    @Test
    public void paySuccessReloadsThePracticePage() throws Exception {
        // Clears cached login state so an earlier test's user cannot carry over.
        CacheUtils.clearAll();
        User user = backend.addUser("wangwu", "123456", "王五", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(user.userName);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(user.password);
        login.findViewById(R.id.loginBtn).performClick();
        // Login completes asynchronously. Waiting for the next started screen shows it succeeded
        // and the ticket is stored.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // "param.type" "xslx" makes `XSYYActivity` show the practice page in a `WebView`.
        Intent practice = new Intent(login, XSYYActivity.class).putExtra("param.type", "xslx");
        XSYYActivity xsyy = Robolectric.buildActivity(XSYYActivity.class, practice).setup().get();
        settle(2);
        // The `WebView` is found by depth-first search, since the test does not rely on a view id.
        WebView page = find(xsyy.getWindow().getDecorView(), WebView.class);
        String practiceUrl = shadowOf(page).getLastLoadedUrl();
        // Loading another URL first proves that the event, and not the initial load, restores the
        // practice URL.
        page.loadUrl(H5PathUtils.h5MemberCenter()); // the page goes on to pay
        // The assertion follows the post with no looper idle in between, so the reload must happen
        // during the post itself.
        EventBusManager.getInstance().post(new EventBusManager.MessageEvent(REventType.EVENT_PAY_SUCCESS));
        assertEquals(practiceUrl, shadowOf(page).getLastLoadedUrl());

        // Query values the `H5PathUtils` builders add: the logged-in user's ticket and the fixed
        // app id, then env, device id and user id.
        String values = "access_token=" + user.ticket + "&appid=YOUR_APP_ID";
        String who = "&env=release&device_id=" + Countly.sharedInstance().getDeviceID() + "&user_id=" + user.userId;
        // For example, `h5Unfinished` puts "showBack=0" between the two groups, while
        // `h5ExamDetails` starts with "result_id=r9&".
        String h5 = backend.url() + "/h5/#";
        assertEquals(h5 + "/unfinished?" + values + "&showBack=0" + who, H5PathUtils.h5Unfinished());
        assertEquals(h5 + "/exam_details?result_id=r9&" + values + who, H5PathUtils.h5ExamDetails("r9"));
        assertEquals(h5 + "/paysucceed?" + values + who, H5PathUtils.h5PaySuccessed());
    }

    // ---------------------------------------------------------------------------------------

    private BrowserActivity openBrowser(String url) {
        // Routes through the same `callback`, so an unresolved browser route would show up in
        // `lost`.
        CoreRouter.getInstance().h5ActivityBrowser(caller, url, callback);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("URL"));
        // A null result would mean the browser activity is not declared in the manifest.
        assertNotNull(caller.getPackageManager().resolveActivity(intent, 0)); // declared in the manifest
        assertTrue(lost.isEmpty());
        // The activity is built from the routed intent so it receives the "URL" extra.
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    private static WebView page(Activity browser) {
        // Relies on the `WebView` being the first child of the `line_browser` container. The cast
        // fails if another view is added first.
        return (WebView) ((ViewGroup) browser.findViewById(R.id.line_browser)).getChildAt(0);
    }

    /**
     * Depth-first in child order: returns the first match, including `view` itself, or null when
     * none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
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

    private static void await(Supplier<Boolean> condition) throws InterruptedException {
        // At most 100 rounds of about 50 ms real sleep each, so roughly 5 s before giving up.
        for (int i = 0; i < 100 && !condition.get(); i++) {
            settle(1);
        }
        // The final check turns a timeout into an assertion failure instead of a silent return.
        assertTrue(condition.get());
    }

    private static void settle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // Real sleep lets background threads progress. `idle` then runs whatever they posted
            // to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
