package com.selmelia.weike.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selmelia.weike.android.HostApplication;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.helper.ApplicationConfigHelper;
import com.selmelia.weike.android.tabfragment.MainActivity;
import com.selmelia.weike.android.util.AreaPackageConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import standin.BackendStandIn;

/** J20 and the login screen: a user logs in with name and password; the session is stored. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private BackendStandIn backend;

    @Before
    public void setUp() {
        Screens.freshProcess();
        backend = HostApplication.backend();
    }

    @Test
    public void loginWithPasswordOpensMainScreen() throws Exception {
        final BackendStandIn.User user = backend.addUser("zhangsan", "123456", "张三", 2);
        // A name remark that is fetched after login.
        backend.startRoutes.addRemark(user.userId, "u7", "李老师");

        // Gives the intent of the next started screen, or null when the login fails.
        Intent next = Screens.loginThroughScreen("zhangsan", "123456");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the session: the login user kept for the next start, the server's ticket stored
        LoginUser stored = DBManager.getLoginUserDaoAdapter().getLoginUser(AreaPackageConfig.getDefaultRegion(), "zhangsan");
        // Stored under the default region with auto-login on, so a later start can log in by
        // itself.
        assertNotNull(stored);
        assertTrue(stored.isAutoLogin());
        assertEquals(user.ticket, ApplicationConfigHelper.getLastLoginedUserInfo().getTicket());
        // The password is kept with the last logged-in user exactly as typed.
        assertEquals("123456", ApplicationConfigHelper.getLastLoginedUserInfo().getPassword());
        // after login the push channel is bound and the name remarks are fetched
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Push binding and the remark fetch run after login, hence the wait; both must
                // have happened.
                return backend.tabs.pushBound.containsKey(user.userId)
                        && "李老师".equals(DBManager.getNameRemarkDao().findRemark(user.userId, "u7"));
            }
        }, 8000, true);
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        backend.addUser("zhangsan", "123456", "张三", 2);

        Intent next = Screens.loginThroughScreen("zhangsan", "654321");

        // A wrong password starts no screen and shows the server's message in an alert.
        assertNull(next);
        assertEquals("用户名或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A failed login stores no user.
        assertNull(DBManager.getLoginUserDaoAdapter().getLoginUser(AreaPackageConfig.getDefaultRegion(), "zhangsan"));
    }

    @Test
    public void storedUserWithAutoLoginLogsInOnOpening() throws Exception {
        backend.addUser("zhangsan", "123456", "张三", 2);
        // The first login stores the user with auto-login on.
        Screens.loginThroughScreen("zhangsan", "123456");

        // opened again (Main: stored user without a valid session): the stored account logs in by itself
        Screens.freshProcess();
        // With only the stored user, opening the login screen goes on to MainActivity unprompted.
        Screens.start(LoginActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(8000).getComponent().getClassName());

        // after logging out ("system.auto.login" false) the account is filled in but not logged in
        LoginActivity login = Screens.start(LoginActivity.class, new Intent().putExtra("system.auto.login", "false"));
        // The stored name is filled in.
        assertEquals("zhangsan", ((android.widget.EditText) login.findViewById(R.id.usernameEditText)).getText().toString());
        // No screen starts within the wait.
        assertNull(Screens.nextStarted(3000));
    }
}
