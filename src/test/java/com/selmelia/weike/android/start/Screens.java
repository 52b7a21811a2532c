package com.selmelia.weike.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.activity.BaseActivity2;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.tabfragment.BaseFragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Drives the start and account screens as the program joins them: start, click, type, wait. */
final class Screens {

    private Screens() {
    }

    /** The screens keep the logged-in user in statics: a test starts with none, like a fresh process. */
    static void freshProcess() {
        // The three base classes each keep their own static user, so all three are cleared.
        BaseActivity.setLoginedUser(null);
        BaseActivity2.setLoginedUser(null);
        BaseFragmentActivity.setLoginedUser(null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass makes the Intent name the screen. setup() drives it through create, start and
        // resume until it is visible.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Starts the screen the program asked for, with the Intent it built. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Intent next, Class<T> expected) {
        assertNotNull("no screen started", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        // The program's own Intent is reused, so its extras reach the next screen.
        return start(expected, next);
    }

    /** Logs in through the login screen as a user does; returns the main screen's Intent. */
    static Intent loginThroughScreen(String username, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.usernameEditText, username);
        type(login, R.id.passwordEditText, password);
        click(login, R.id.loginBtn);
        return nextStarted(8000);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits (bounded) for the next screen the program starts: HTTP tasks and timers run on real threads. */
    static Intent nextStarted(long timeoutMillis) throws Exception {
        // A one-element holder, because the anonymous Callable cannot assign a local variable.
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each call removes one Intent from the application's started queue, so every
                // Intent is read only once.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        }, timeoutMillis, false);
        return next[0];
    }

    static String waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        }, 8000, true);
        return text;
    }

    /**
     * Each round idles the main looper, so callbacks posted by background threads run. With
     * required false, a timeout returns quietly and leaves the caller to see null.
     */
    static void waitUntil(Callable<Boolean> condition, long timeoutMillis, boolean required) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                if (required) {
                    fail("condition not reached in " + timeoutMillis + " ms");
                }
                return;
            }
            // A short pause lets real HTTP and timer threads make progress between checks.
            Thread.sleep(20);
        }
    }
}
