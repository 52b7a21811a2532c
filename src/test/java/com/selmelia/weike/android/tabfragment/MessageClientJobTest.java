/*
 * Logs a backend user in through LoginActivity, follows the intent it starts into MainActivity,
 * then checks sendForResp against two chat peers: one that answers and one whose handler returns
 * null. The MsgClientService is created directly and its binder registered with the application
 * shadow, so MainActivity's bindService reaches this instance. The test then calls that same
 * service's client directly: for the silent peer and for an id never connected it throws
 * TimeoutException, while MainActivity.sendForResp gives null for the silent peer.
 */
package com.selmelia.weike.android.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selmelia.weike.android.HostApplication;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.service.MsgClientService;
import com.selmelia.weike.android.util.CacheUtils;

import net.zdsoft.weixinserver.message.common.AbstractMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeoutException;

import standin.BackendStandIn.User;
import standin.ChatStandIn;

/** Job J22: sendForResp over the message service MainActivity binds, against the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageClientJobTest {

    /**
     * Minimal message carrying one string; the teacher handler casts each request to it, so
     * requests sent to that peer must be Text.
     */
    static class Text extends AbstractMessage {
        final String text;

        Text(String text) {
            this.text = text;
        }
    }

    @Test
    public void sendForRespReachesAnotherUserAndTimesOutWithoutAnswer() throws Exception {
        // Clears CacheUtils before anything logs in, so values left by an earlier test in the same
        // process cannot feed this login.
        CacheUtils.clearAll();
        // Registers the account whose name and password are typed into the form below; its userId
        // is the "from" the answering peer receives.
        User user = HostApplication.backend().addUser("lisi", "123456", "李四", 1);
        ChatStandIn chat = HostApplication.chat();
        // The teacher echoes who asked and what: request 作业交了吗 from user id X gives X问：作业交了吗，答：收到,
        // which the first assertion rebuilds from user.userId.
        chat.connect("u-teacher", (from, request) -> new Text(from + "问：" + ((Text) request).text + "，答：收到"));
        // The silent peer's handler returns null, and the assertions below expect no reply from
        // it.
        chat.connect("u-silent", (from, request) -> null);
        // the service Android would create for MainActivity's bindService
        MsgClientService service = Robolectric.buildService(MsgClientService.class).create().get();
        // Makes a bindService for this component receive this service's binder, so the client used
        // below is the one MainActivity talks through.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MsgClientService.class), service.onBind(null));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.usernameEditText)).setText("lisi");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("123456");
        // Login completes off the main thread, so the next activity is not started yet when the
        // click returns.
        login.findViewById(R.id.loginBtn).performClick();
        Intent next = null;
        // Polls at most 100 times, each a 50 ms sleep plus draining the main looper, roughly 5 s
        // in all; if nothing is started, next stays null and the next line fails with
        // NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            settle();
            next = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Starts MainActivity with the very intent LoginActivity produced, so whatever extras
        // login put in it reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // One more settle lets the bind and any posted work finish before the first send.
        settle();

        Text answer = (Text) main.sendForResp("u-teacher", "m1", new Text("作业交了吗"), 3000);
        assertEquals(user.userId + "问：作业交了吗，答：收到", answer.text);
        assertTrue(chat.isOnline(user.userId));

        // MainActivity's wrapper yields null when the short wait passes with no reply.
        assertNull(main.sendForResp("u-silent", "m2", new Text("在吗"), 300));
        // The client underneath throws TimeoutException instead, both for a connected peer that
        // never answers and for an id that was never connected.
        assertThrows(TimeoutException.class, () -> service.getMsgClient()
                .sendMessage2WaitResponse("u-silent", "m3", new Text("在吗"), 300));
        assertThrows(TimeoutException.class, () -> service.getMsgClient()
                .sendMessage2WaitResponse("u-offline", "m4", new Text("在吗"), 300));
    }

    /**
     * Sleeps so background threads can progress, then runs everything queued on Robolectric's
     * paused main looper; both steps are needed because work hops between threads and the main
     * looper.
     */
    private static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
