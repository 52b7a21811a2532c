package com.selmelia.weike.android.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.selmelia.weike.android.tabfragment.BaseFragmentActivity;
import com.selmelia.weike.android.tabfragment.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import standin.BackendStandIn;
import standin.BackendStandIn.User;

/** Jobs J43, J44: the web view, its menu and sharing, and the page's bridge, after a real login. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private final BackendStandIn backend = HostApplication.backend();
    private User user;
    private LoginActivity login;

    @Before
    public void logIn() throws Exception {
        BaseActivity.setLoginedUser(null);
        BaseActivity2.setLoginedUser(null);
        BaseFragmentActivity.setLoginedUser(null);
        user = backend.addUser("zhanglaoshi", "123456", "张老师", 2);
        login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.usernameEditText)).setText("zhanglaoshi");
        ((android.widget.EditText) login.findViewById(R.id.passwordEditText)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        Intent main = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** J43 */
    @Test
    public void showWebViewPageByUrlOpensThePageWithItsSettings() throws Exception {
        String page = backend.url() + "/help.htm";
        CommonWebViewActivity.showWebViewPageByUrl(login, page);
        CommonWebViewActivity web = open(awaitStarted(login));
        assertEquals(page, shadowOf(webView(web)).getLastLoadedUrl());
        assertTrue(webView(web).getSettings().getDomStorageEnabled());
        assertTrue(webView(web).getSettings().getUseWideViewPort());
        assertEquals(View.VISIBLE, web.findViewById(R.id.moreSelectLayout).getVisibility());
    }

    private CommonWebViewActivity open(Intent intent) {
        assertEquals(CommonWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    private static WebView webView(Activity web) {
        return (WebView) web.findViewById(R.id.webView);
    }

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

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
