/*
 * Walks the registration screens under Robolectric against the backend. The Intent each screen
 * starts is passed to Screens.follow to open the next screen, so extras such as website, userType
 * and the phone flow as in the app. The teacher path goes from the gateway through the role
 * picker, phone, SMS code and confirm screens to login. The student path skips the phone and gets
 * a number to log in with, and the parent path checks the phone and goes straight to confirm. A
 * taken phone, a wrong code and a student binding a phone are checked from screens started with
 * hand-built extras.
 */
package com.selmelia.weike.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.selmelia.weike.android.HostApplication;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.GatewayActivity;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.activity.PersonalRegisterActivity;
import com.selmelia.weike.android.activity.SignUpCaptchaActivity;
import com.selmelia.weike.android.activity.SignUpConfirmActivity;
import com.selmelia.weike.android.activity.SignUpParentsActivity;
import com.selmelia.weike.android.activity.SignUpStudentBandPhoneActivity;
import com.selmelia.weike.android.activity.SignUpTeacherActivity;
import com.selmelia.weike.android.activity.SignUpValidateCodeActivity;
import com.selmelia.weike.android.tabfragment.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/** J03–J10: from the gateway a user picks a role, proves the phone, registers and is logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    private static final String PHONE = "13800000001";

    private BackendStandIn backend;

    @Before
    public void setUp() {
        Screens.freshProcess();
        backend = HostApplication.backend();
    }

    @Test
    public void teacherRegistersThroughScreensThenLogsIn() throws Exception {
        // The explanation set on the backend must reach the role picker as register_notice, so the
        // gateway fetches it before starting the next screen; the 8 s wait covers that request.
        backend.startRoutes.registerExplain = "请使用真实姓名注册";
        GatewayActivity gateway = Screens.start(GatewayActivity.class, new Intent());
        Screens.click(gateway, R.id.gateway_RegisterBtn);
        Intent next = Screens.nextStarted(8000);
        assertEquals(backend.url(), next.getStringExtra("website"));
        assertEquals("请使用真实姓名注册", next.getStringExtra("register_notice"));

        PersonalRegisterActivity roles = Screens.follow(next, PersonalRegisterActivity.class);
        // The role picker shows the notice in an alert as it opens; the test dismisses it with the
        // positive button before tapping the teacher role.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.click(roles, R.id.teacherImage);
        next = Screens.nextStarted(1000);
        // The teacher role is userType 2, matching the ownerType checked on the registered user
        // below.
        assertEquals(2, next.getIntExtra("userType", 0));

        SignUpTeacherActivity phone = Screens.follow(next, SignUpTeacherActivity.class);
        Screens.type(phone, R.id.signup_teacher, PHONE);
        Screens.click(phone, R.id.btnNext);
        next = Screens.nextStarted(8000);
        // The code is read from the backend's record of sent codes, so the test types the code
        // that was sent to PHONE.
        String code = backend.startRoutes.smsCodes.get(PHONE);

        SignUpCaptchaActivity captcha = Screens.follow(next, SignUpCaptchaActivity.class);
        Screens.type(captcha, R.id.signup_captcha, code);
        Screens.click(captcha, R.id.btnNext);

        SignUpConfirmActivity confirm = Screens.follow(Screens.nextStarted(8000), SignUpConfirmActivity.class);
        Screens.type(confirm, R.id.textUsername, "李明");
        Screens.type(confirm, R.id.textPassword, "abc12345");
        // The confirm password has its last two digits swapped. The mismatch toast is read right
        // after the click without waiting, so it comes from the click itself, before any request.
        Screens.type(confirm, R.id.textConfirmPWord, "abc12354");
        Screens.click(confirm, R.id.btnSignup);
        assertEquals("两次输入的密码不一致，请重输！", ShadowToast.getTextOfLatestToast());
        Screens.type(confirm, R.id.textConfirmPWord, "abc12345");
        Screens.click(confirm, R.id.btnSignup);
        next = Screens.nextStarted(8000);
        // Registration ends by starting login with the phone as auto.login.username. The backend
        // user named by that phone has the typed real name and owner type 2.
        assertEquals(PHONE, next.getStringExtra("auto.login.username"));
        BackendStandIn.User user = backend.findByName(PHONE);
        assertEquals("李明", user.realName);
        assertEquals(2, user.ownerType);

        // Opened with that extra, the login screen logs in by itself, and the stored session
        // carries the backend's ticket for the new user.
        Screens.follow(next, LoginActivity.class);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(8000).getComponent().getClassName());
        assertEquals(user.ticket, com.selmelia.weike.android.helper.ApplicationConfigHelper.getLastLoginedUserInfo().getTicket());
    }

    @Test
    public void studentSkipsThePhoneAndLogsInWithTheNewNumber() throws Exception {
        // The student path starts at the phone screen with userType 1; rightBtn2 skips the phone
        // and opens the confirm screen directly.
        String website = backend.url();
        SignUpTeacherActivity phone = Screens.start(SignUpTeacherActivity.class,
                new Intent().putExtra("userType", 1).putExtra("website", website));
        Screens.click(phone, R.id.rightBtn2);
        SignUpConfirmActivity confirm = Screens.follow(Screens.nextStarted(1000), SignUpConfirmActivity.class);
        Screens.type(confirm, R.id.textUsername, "王小明");
        Screens.type(confirm, R.id.textPassword, "xm123456");
        Screens.type(confirm, R.id.textConfirmPWord, "xm123456");
        Screens.click(confirm, R.id.btnSignup);

        Intent next = Screens.nextStarted(8000);
        // The new account's name is the number the backend assigned, equal to the student's
        // sequence value. The final screen shows it, and its next button starts login with it.
        String number = next.getStringExtra("weikehao");
        BackendStandIn.User student = backend.findByName(number);
        assertEquals("王小明", student.realName);
        assertEquals(String.valueOf(backend.sequence(student)), number);
        SignUpStudentBandPhoneActivity done = Screens.follow(next, SignUpStudentBandPhoneActivity.class);
        assertEquals(number, ((android.widget.TextView) done.findViewById(R.id.textWeikehao)).getText().toString());
        Screens.click(done, R.id.btnNext);

        next = Screens.nextStarted(1000);
        assertEquals(number, next.getStringExtra("auto.login.username"));
        Screens.follow(next, LoginActivity.class);
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(8000).getComponent().getClassName());
    }

    @Test
    public void takenPhoneAndWrongCodeAreRefused() throws Exception {
        // PHONE is already bound to a user, so the check refuses it with a toast, and no SMS code
        // is recorded for it.
        backend.addUser(PHONE, "123456", "张三", 2).phone = PHONE;
        Intent extras = new Intent().putExtra("userType", 3).putExtra("website", backend.url());
        SignUpTeacherActivity phone = Screens.start(SignUpTeacherActivity.class, extras);
        Screens.type(phone, R.id.signup_teacher, PHONE);
        Screens.click(phone, R.id.btnNext);
        Screens.waitForToast("该手机号已被注册！");
        assertNull(backend.startRoutes.smsCodes.get(PHONE));

        // A known code is put for a second number, so the captcha screen can be tried with a
        // different code without going through the phone step.
        backend.startRoutes.smsCodes.put("13800000002", "246810");
        SignUpCaptchaActivity captcha = Screens.start(SignUpCaptchaActivity.class,
                new Intent(extras).putExtra("mPhone", "13800000002"));
        Screens.type(captcha, R.id.signup_captcha, "111111");
        Screens.click(captcha, R.id.btnNext);
        Screens.waitForToast("验证失败：验证码错误");
        // After the wrong-code toast, no screen starts within 0.5 s.
        assertNull(Screens.nextStarted(500));
    }

    /** J09: the parent path has no SMS step; the confirm screen registers the checked phone */
    @Test
    public void parentWithFreePhoneRegisters() throws Exception {
        // The parent path, userType 3, checks the phone and, if it is free, goes straight to the
        // confirm screen with phoneNum and userType in the Intent.
        SignUpParentsActivity parents = Screens.start(SignUpParentsActivity.class,
                new Intent().putExtra("userType", 3).putExtra("website", backend.url()));
        Screens.type(parents, R.id.signup_teacher, PHONE);
        Screens.click(parents, R.id.btnNext);
        Intent next = Screens.nextStarted(8000);
        assertEquals(SignUpConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phoneNum"));
        assertEquals(3, next.getIntExtra("userType", 0));

        SignUpConfirmActivity confirm = Screens.follow(next, SignUpConfirmActivity.class);
        Screens.type(confirm, R.id.textUsername, "李家长");
        Screens.type(confirm, R.id.textPassword, "jz123456");
        Screens.type(confirm, R.id.textConfirmPWord, "jz123456");
        Screens.click(confirm, R.id.btnSignup);
        // The confirm screen registers the checked phone as the account name and starts login with
        // it; the backend user has owner type 3.
        assertEquals(PHONE, Screens.nextStarted(8000).getStringExtra("auto.login.username"));
        assertEquals(3, backend.findByName(PHONE).ownerType);
    }

    @Test
    public void studentBindsPhoneWithTheCode() throws Exception {
        // A student account named by its number exists, and a code is put for PHONE. The validate
        // screen gets the phone and the number as extras, as the student path passes them.
        BackendStandIn.User student = backend.addUser("80000001", "xm123456", "王小明", 1);
        backend.startRoutes.smsCodes.put(PHONE, "135790");
        SignUpValidateCodeActivity validate = Screens.start(SignUpValidateCodeActivity.class,
                new Intent().putExtra("userType", 1).putExtra("website", backend.url())
                        .putExtra("phoneNum", PHONE).putExtra("weikehao", "80000001"));
        Screens.type(validate, R.id.textAuthCode, "135790");
        Screens.click(validate, R.id.btnNext);
        // The correct code binds the phone to the student on the backend, starts the login screen
        // and shows the success toast.
        Intent next = Screens.nextStarted(8000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Screens.waitForToast("手机绑定成功！");
        assertEquals(PHONE, student.phone);
    }
}
