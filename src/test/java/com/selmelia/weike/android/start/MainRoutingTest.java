/*
 * Drives the launch activity Main under Robolectric against the backend and asserts which screen
 * it starts. On a fresh install Main first gets storage permission. It then opens the gateway or
 * the login screen, depending on the region setting, and records app.code 1. With a stored user,
 * the route depends on auto-login, on the stored ticket, and on whether the saved app.code is
 * behind the package versionCode; in that last case Main logs in again with the stored password.
 * Each test starts from Screens.freshProcess, and launch grants storage and waits for Main to
 * finish.
 */
package com.selmelia.weike.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;
import com.selmelia.weike.android.HostApplication;
import com.selmelia.weike.android.Main;
import com.selmelia.weike.android.activity.GatewayActivity;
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
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/** J01: Main shows the start image and routes by the stored user, its auto-login and the version. */
@RunWith(RobolectricTestRunner.class)
public class MainRoutingTest {

    /**
     * This pair is granted on the shadow application and also passed to
     * onRequestPermissionsResult, so the test gives the answer the system dialog would.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;

    @Before
    public void setUp() {
        Screens.freshProcess();
        backend = HostApplication.backend();
    }

    @Test
    public void freshInstallOpensGatewayAfterStoragePermission() throws Exception {
        Main main = Screens.start(Main.class, new Intent());
        // Main asks for storage and waits for the answer
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Screens.nextStarted(1000).getAction());
        // Once Main has sent its permission request, no screen starts within 2.5 s, so Main does
        // not route before it gets the answer.
        assertEquals(null, Screens.nextStarted(2500));
        shadowOf(app).grantPermissions(STORAGE);
        // The grant results are 0, PackageManager.PERMISSION_GRANTED, for both permissions;
        // granting on the shadow first makes later permission checks agree with the callback.
        main.onRequestPermissionsResult(999, STORAGE, new int[] {0, 0});
        Intent next = Screens.nextStarted(5000);
        // The expected target follows the same region switch, so the test holds whether or not the
        // gateway is shown.
        Class<?> expected = AreaPackageConfig.isShowGatewayActivity() ? GatewayActivity.class : LoginActivity.class;
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // A fresh install stores app.code 1; the other tests save the same value by hand, so Main
        // sees no upgrade unless versionCode is raised.
        assertEquals(1, PreferenceModel.instance(app).getSystemProperties("app.code", 0, Types.INTEGER));
        if (expected == GatewayActivity.class) {
            // J03: the gateway's login button opens the login screen and closes the gateway
            GatewayActivity gateway = Screens.follow(next, GatewayActivity.class);
            // Tapping the gateway's login button must start the login screen and finish the
            // gateway, so Back does not return to it.
            Screens.click(gateway, com.selmelia.weike.android.R.id.gateway_LoginBtn);
            assertEquals(LoginActivity.class.getName(), Screens.nextStarted(1000).getComponent().getClassName());
            assertTrue(gateway.isFinishing());
        }
    }

    @Test
    public void storedUserRoutesByAutoLoginAndSession() throws Exception {
        // A real login through the screen stores the user, the session and auto-login. Saving
        // app.code 1 afterwards marks this version as already seen, so the launches below are not
        // upgrades.
        backend.addUser("zhangsan", "123456", "张三", 2);
        assertEquals(MainActivity.class.getName(),
                Screens.loginThroughScreen("zhangsan", "123456").getComponent().getClassName());
        PreferenceModel.instance(app).saveSystemProperties("app.code", 1, Types.INTEGER);

        // a stored, valid user with auto-login: the main screen, told to verify in sync
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // is_sync_verify is passed to MainActivity; single top keeps a second copy from being
        // stacked on one already on top.
        assertTrue(next.getBooleanExtra("is_sync_verify", false));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        // a stored session without a ticket has expired: the login screen
        Screens.freshProcess();
        // freshProcess has just dropped the in-memory user. Blanking the ticket on the stored
        // session makes it count as expired, so Main routes to login and shows the expiry toast.
        com.selmelia.weike.android.entity.LoginedUser stored = ApplicationConfigHelper.getLastLoginedUserInfo();
        stored.setTicket("");
        ApplicationConfigHelper.setLastLoginUserInfo(stored);
        next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Screens.waitForToast("本地用户资料过期，请重新登录");

        // a stored user without auto-login: the login screen
        LoginUser loginUser = DBManager.getLoginUserDaoAdapter().getLoginUsers(AreaPackageConfig.getDefaultRegion()).get(0);
        // Auto-login is turned off on the stored login user, so Main routes to login without the
        // is_sync_verify extra.
        loginUser.setAutoLogin(false);
        DBManager.getLoginUserDaoAdapter().modifyLoginUser(loginUser);
        next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, next.hasExtra("is_sync_verify"));
    }

    @Test
    public void upgradeLogsInAgainWithTheStoredPassword() throws Exception {
        BackendStandIn.User user = backend.addUser("zhangsan", "123456", "张三", 2);
        Screens.loginThroughScreen("zhangsan", "123456");
        String oldTicket = user.ticket;
        PreferenceModel.instance(app).saveSystemProperties("app.code", 1, Types.INTEGER);
        // Raising the installed versionCode to 2, above the saved app.code 1, is what makes Main
        // treat this launch as an upgrade.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;

        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_sync_verify", false));
        // A different ticket shows that the launch logged in again, and the ticket Main stored is
        // the new one.
        assertNotEquals(oldTicket, user.ticket);
        assertEquals(user.ticket, ApplicationConfigHelper.getLastLoginedUserInfo().getTicket());

        // the password was changed elsewhere: the next upgrade's re-login fails and asks to log in
        user.password = "654321";
        // app.code is set back to 1 so this launch again counts as an upgrade and the re-login is
        // tried with the now wrong stored password.
        PreferenceModel.instance(app).saveSystemProperties("app.code", 1, Types.INTEGER);
        next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the failed re-login turned the stored user's auto-login off: the next start asks again
        next = launch();
        // This launch does not reset app.code, so it routes by the stored user alone; auto-login
        // is now off.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Launches Main with storage already allowed and returns the screen it routes to. */
    private Intent launch() throws Exception {
        // Storage is granted up front so Main skips the permission request. Clearing recorded
        // starts makes the returned Intent Main's route, not an earlier screen's.
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).clearNextStartedActivities();
        final Main main = Screens.start(Main.class, new Intent(Intent.ACTION_MAIN));
        // The route Intent, or null if Main starts nothing within 6 s.
        Intent next = Screens.nextStarted(6000);
        // Waiting until Main finishes, for up to 2 s, fails the test if Main stays open after
        // routing; it also makes sure the next launch starts only after this one is done.
        Screens.waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.isFinishing();
            }
        }, 2000, true);
        return next;
    }
}
