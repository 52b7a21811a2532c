package com.selmelia.weike.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelia.weike.android.HostApplication;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.FindPwdEmailActivity;
import com.selmelia.weike.android.activity.FindPwdPhoneActivity;
import com.selmelia.weike.android.activity.FindPwdResetActivity;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.tabfragment.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.BackendStandIn;

/** J11–J13: from the login screen a user proves the phone by image and SMS code and sets a new password. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdJobsTest {

    /**
     * Used as both the login account and the user's phone, so the reset goes by phone.
     */
    private static final String PHONE = "13900000001";

    private BackendStandIn backend;

    @Before
    public void setUp() {
        // Each test starts from a fresh process; the backend comes from the application.
        Screens.freshProcess();
        backend = HostApplication.backend();
    }

    @Test
    public void findPasswordResetsIt() throws Exception {
        BackendStandIn.User user = backend.addUser(PHONE, "old123456", "张三", 2);
        // The phone is set so the typed account matches this user.
        user.phone = PHONE;
        // J11: the image code dialog; a wrong code is refused on the spot
        Dialog dialog = imageCodeDialog(PHONE);
        // The dialog has loaded exactly one image code, so the first value is the one it shows.
        String imageCode = backend.startRoutes.imageCodes.values().iterator().next();
        ((EditText) dialog.findViewById(R.id.content)).setText(imageCode.equals("1234") ? "4321" : "1234");
        // Any code other than the issued one is refused without leaving the dialog.
        dialog.findViewById(R.id.okBtn).performClick();
        Screens.waitForToast("请输入正确的验证码");
        ((EditText) dialog.findViewById(R.id.content)).setText(imageCode);
        Thread.sleep(1100); // the OK button ignores a second tap within a second
        dialog.findViewById(R.id.okBtn).performClick();
        // The phone page receives the phone and the backend's address as "website".
        Intent next = Screens.nextStarted(8000);
        assertEquals(PHONE, next.getStringExtra("phoneNum"));
        assertEquals(backend.url(), next.getStringExtra("website"));

        // J12: the SMS code; a wrong one shows the server's message
        FindPwdPhoneActivity sms = Screens.follow(next, FindPwdPhoneActivity.class);
        // Picks a code that is sure to differ from the one sent.
        Screens.type(sms, R.id.accountEditText, "000000".equals(backend.startRoutes.smsCodes.get(PHONE)) ? "111111" : "000000");
        Screens.click(sms, R.id.quHuiMMBtn_Phone);
        Screens.waitForToast("验证码错误");
        // The code the backend sent to this phone.
        Screens.type(sms, R.id.accountEditText, backend.startRoutes.smsCodes.get(PHONE));
        Screens.click(sms, R.id.quHuiMMBtn_Phone);
        next = Screens.nextStarted(8000);
        // The reset page opens for the same phone.
        assertEquals(PHONE, next.getStringExtra("phone"));

        // J13: the new password twice
        FindPwdResetActivity reset = Screens.follow(next, FindPwdResetActivity.class);
        Screens.type(reset, R.id.resetPwd, "new654321");
        Screens.type(reset, R.id.resetPwd2, "new654321");
        Screens.click(reset, R.id.cofirmBtn);
        Screens.waitForToast("重置成功");
        // A successful reset returns to the login screen.
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(8000).getComponent().getClassName());

        // the new password is the one that works
        assertNull(Screens.loginThroughScreen(PHONE, "old123456"));
        // The null above means the old password started no screen; the new one reaches
        // MainActivity.
        assertEquals(MainActivity.class.getName(),
                Screens.loginThroughScreen(PHONE, "new654321").getComponent().getClassName());
    }

    /** J11 by e-mail: an e-mail no user has is refused; one a user has gets the code */
    @Test
    public void findPasswordByEmailSendsTheCode() throws Exception {
        String email = "zhangsan@school.example";
        Dialog dialog = imageCodeDialog(email);
        ((EditText) dialog.findViewById(R.id.content)).setText(backend.startRoutes.imageCodes.values().iterator().next());
        // No user has this address yet, so the first try is refused.
        dialog.findViewById(R.id.okBtn).performClick();
        Screens.waitForToast("该邮箱尚未绑定账号");
        // Binding the address to a user lets the same dialog and code go through.
        backend.addUser("zhangsan", "old123456", "张三", 2).email = email;
        Thread.sleep(1100); // the OK button ignores a second tap within a second
        dialog.findViewById(R.id.okBtn).performClick();
        // The code is issued to the bound address, and the page shows that address.
        FindPwdEmailActivity sent = Screens.follow(Screens.nextStarted(8000), FindPwdEmailActivity.class);
        assertEquals(email, ((TextView) sent.findViewById(R.id.textView_email)).getText().toString());
        assertNotNull(backend.startRoutes.emailCodes.get(email));
    }

    /** From the login screen: the account typed, 忘记密码 tapped; the image code dialog once its code shows. */
    private static Dialog imageCodeDialog(String account) throws Exception {
        // Each call opens a new login screen.
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        Screens.type(login, R.id.usernameEditText, account);
        Screens.click(login, R.id.forgetPwdBtn);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Waits for the image to load, so the code is in the backend's list before the test reads
        // it.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) dialog.findViewById(R.id.imageCode)).getDrawable() != null;
            }
        }, 8000, true);
        return dialog;
    }
}
