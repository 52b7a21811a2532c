/*
 * Drives the account screens end to end under Robolectric against an in-process backend whose
 * state the app's requests change and the tests read. Each test first logs in through the login
 * screen, then builds the screen under test, types into its fields, clicks its views and follows
 * the intents it starts by building the next activity from them. Server answers arrive in the
 * background, so waitUntil idles the main looper and sleeps until a condition holds, and fails the
 * test if it never does. Backend maps for users, SMS and image codes, public-account bindings, QR
 * logins and merges are seeded before an action and asserted after it.
 */
package com.selmelia.weike.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelia.weike.android.HostApplication;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.account.AccountMergeValidateActivity;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.common.JsInterface;
import com.selmelia.weike.android.entity.Account;
import com.selmelia.weike.android.tabfragment.MainActivity;
import com.selmelia.weike.android.util.SecurityUtils;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.AccountRoutes;
import standin.BackendStandIn;

/**
 * Account jobs J02, J14–J19 against the backend stand-in, with a user logged in through
 * LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The backend comes from the application, so the user objects and route maps the test holds
     * are the ones the app's requests update; that is why assertions such as user.phone see the
     * server-side change.
     */
    private final BackendStandIn backend = HostApplication.backend();
    private final AccountRoutes account = backend.account;

    @Test
    public void entryFromAnotherAppChecksTheTokenAgainstTheLoggedInUser() throws Exception {
        BackendStandIn.User user = login("zhangsan", "13812345678", 2);
        Intent intent = new Intent("com.selmelia.weike.android.activity.ApEntranceActivity");
        // Resolving the action string through the package manager checks that other apps can reach
        // ApEntranceActivity by that action alone.
        assertEquals(ApEntranceActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // Type "1" carries the logged-in user's id, encrypted, as the token; a matching id
        // forwards to MainActivity and closes the entry screen.
        intent.putExtra("type", "1").putExtra("token", SecurityUtils.encrypt(user.userId, "REPLACE_WITH_KEY"));
        Activity same = Robolectric.buildActivity(ApEntranceActivity.class, intent).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(same).getNextStartedActivity().getComponent().getClassName());
        assertTrue(same.isFinishing());

        // Reusing the same intent with another user's id as the token must send the user back to
        // login with a mismatch toast.
        intent.putExtra("token", SecurityUtils.encrypt("u99", "REPLACE_WITH_KEY"));
        Activity other = Robolectric.buildActivity(ApEntranceActivity.class, intent).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录账号不一致，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(other.isFinishing());

        // The intent still holds the earlier token; with type "2" the entry screen forwards to
        // login and passes appId through unchanged.
        intent.putExtra("type", "2").putExtra("appId", "app-1");
        Intent forwarded = shadowOf(Robolectric.buildActivity(ApEntranceActivity.class, intent).setup().get())
                .getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("app-1", forwarded.getStringExtra("appId"));
    }

    @Test
    public void bindOrChangePhoneFromProfileOpensTheNumberStep() throws Exception {
        login("zhangsan", "13812345678", 2);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("13812345678", ((TextView) profile.findViewById(R.id.phoneText)).getText().toString());
        profile.findViewById(R.id.phoneArea).performClick();
        // Building the bind screen from the intent the profile started lets the phone extras flow
        // through exactly as the app sends them.
        BindOrChangePhoneActivity bind = Robolectric.buildActivity(BindOrChangePhoneActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("已绑定手机号:13812345678", ((TextView) bind.findViewById(R.id.topTv)).getText().toString());
        bind.findViewById(R.id.button).performClick();
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindOrChangePhoneOneActivity.class.getName(), next.getComponent().getClassName());
        // Because the user already has a phone, the next step is told so through has_phone,
        // together with the Account holding the current number.
        assertTrue(next.getBooleanExtra("has_phone", false));
        assertEquals("13812345678", ((Account) next.getSerializableExtra("account_str")).getPhone());
    }

    @Test
    public void newPhoneNumberGetsAnSmsCodeAfterTheImageCode() throws Exception {
        // An empty phone makes this a first-time bind rather than a change.
        login("zhangsan", "", 2);
        BindOrChangePhoneOneActivity one = Robolectric.buildActivity(BindOrChangePhoneOneActivity.class,
                new Intent().putExtra("account_str", new Account())).setup().get();
        ((EditText) one.findViewById(R.id.authCodeEdit)).setText("13912345678");
        // Asking for an SMS first opens an image-code dialog; the test types the code the backend
        // issued, read from its map, to pass that check.
        one.findViewById(R.id.rightBtn2).performClick();
        Dialog dialog = imageCodeDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText(lastImageCode());
        dialog.findViewById(R.id.okBtn).performClick();
        ShadowActivity shadow = shadowOf(one);
        // The SMS request runs in the background, so the verify screen starts only after the
        // answer is posted to the main looper.
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent verify = shadow.getNextStartedActivity();
        assertEquals(BindOrChangePhoneVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("13912345678", verify.getStringExtra("param_phone"));
        assertTrue(account.smsCodes.containsKey("13912345678"));
    }

    @Test
    public void smsCodeChangesThePhoneForProfileAndNextLogin() throws Exception {
        BackendStandIn.User user = login("zhangsan", "13812345678", 2);
        // Seeding the SMS code directly lets this test start at the verify screen without going
        // through the number step.
        account.smsCodes.put("13912345678", "246810");
        BindOrChangePhoneVerifyActivity verify = verifyScreen("13912345678");
        ((EditText) verify.findViewById(R.id.authCodeEdit)).setText("246810");
        verify.findViewById(R.id.rightBtn2).performClick();
        ShadowActivity shadow = shadowOf(verify);
        waitUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent profileIntent = shadow.getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profileIntent.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_CLEAR_TOP checks that bit alone, whatever other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, profileIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals("更换手机号码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13912345678", user.phone);

        // Logging in again with a null phone keeps the backend's new number, so the profile below
        // shows what the server returns after a fresh login.
        login("zhangsan", null, 2);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();
        assertEquals("13912345678", ((TextView) profile.findViewById(R.id.phoneText)).getText().toString());
    }

    @Test
    public void editNameReturnsItToProfileAndTheServer() throws Exception {
        BackendStandIn.User user = login("zhangsan", "", 2);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.nameArea).performClick();
        // The name field opens SubContentActivity for a result, and the title extra selects which
        // profile field it edits.
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("名字", started.intent.getStringExtra("title"));
        SubContentActivity sub = Robolectric.buildActivity(SubContentActivity.class, started.intent).setup().get();
        ((EditText) sub.findViewById(R.id.contentEditText)).setText("张老师");
        sub.findViewById(R.id.rightBtn2).performClick();
        // The edit screen finishes only after the server accepts the new name, so waiting on
        // isFinishing also waits for the request.
        waitUntil(sub::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("张老师", user.realName);

        // The two activities are built separately, so the edit screen's result intent is handed to
        // the profile by hand to drive its result handler.
        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(sub).getResultIntent());
        assertEquals("张老师", ((TextView) profile.findViewById(R.id.nameText)).getText().toString());
    }

    @Test
    public void mergeAccountsAfterTheSmsCodeThenLogsOut() throws Exception {
        // A second account holding the same phone is the one to be merged into the logged-in user.
        BackendStandIn.User other = backend.addUser("lisi", "654321", "李四", 3);
        other.phone = "13812345678";
        BackendStandIn.User user = login("zhangsan", "13812345678", 3);
        AccountMergeValidateActivity merge = Robolectric.buildActivity(AccountMergeValidateActivity.class, new Intent()
                .putExtra("param_target_ids", other.userId).putExtra("param_phone", "13812345678")).setup().get();
        // The merge screen requests the SMS code as it opens, so the test waits until the backend
        // has issued one and then types it.
        waitUntil(() -> account.smsCodes.containsKey("13812345678"));
        ((EditText) merge.findViewById(R.id.authCodeEdit)).setText(account.smsCodes.get("13812345678"));
        merge.findViewById(R.id.rightBtn2).performClick();
        // ProgressDialog extends AlertDialog, so the second check skips the progress spinner and
        // waits for the result alert itself.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEUTRAL).performClick();
        // Idling runs the work the neutral button posted, which leads to the logout and the start
        // of the login screen.
        shadowOf(Looper.getMainLooper()).idle();

        // After the merge the backend maps the merged id to the logged-in id and no longer lists
        // the merged user.
        assertEquals(user.userId, account.mergedInto.get(other.userId));
        assertFalse(backend.users.containsKey(other.userId));
        assertEquals(LoginActivity.class.getName(), shadowOf(merge).getNextStartedActivity().getComponent().getClassName());
        assertTrue(merge.isFinishing());
    }

    /** J19: a code scanned in the web view that is not a link lists the user's public accounts for the PC login */
    @Test
    public void confirmPcQrLoginForThePublicAccount() throws Exception {
        BackendStandIn.User user = login("zhangsan", "", 2);
        bind(user, "pub-1");
        bind(user, "pub-2");
        // An empty value marks a QR login not yet confirmed; confirming stores the chosen public
        // account's code under it.
        account.qrLogins.put("qr-1", "");
        SubscriptionLoginActivity activity = scan("qr-1");
        // With two bound accounts the list shows two rows; the second row must be pub-2, the one
        // clicked below.
        View row = ((ListView) activity.findViewById(R.id.accountListView)).getChildAt(1);
        assertEquals("公众号pub-2", ((TextView) row.findViewById(R.id.sub_name)).getText().toString());
        // an account without an icon shows the drawable the code names by number
        assertEquals(2130837631, shadowOf(((ImageView) row.findViewById(R.id.sub_icon)).getDrawable()).getCreatedFromResId());
        // Clicking a row confirms the PC login for that account, after which the screen finishes
        // and returns to MainActivity.
        row.findViewById(R.id.itemView).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("pub-2", account.qrLogins.get("qr-1"));
    }

    @Test
    public void wrongCodesAndForeignPublicAccountsAreRefused() throws Exception {
        BackendStandIn.User user = login("zhangsan", "13812345678", 2);
        // a wrong image code sends no SMS
        BindOrChangePhoneOneActivity one = Robolectric.buildActivity(BindOrChangePhoneOneActivity.class,
                new Intent().putExtra("account_str", new Account()).putExtra("has_phone", true)).setup().get();
        ((EditText) one.findViewById(R.id.authCodeEdit)).setText("13912345678");
        one.findViewById(R.id.rightBtn2).performClick();
        Dialog dialog = imageCodeDialog();
        ((EditText) dialog.findViewById(R.id.content)).setText("0000");
        dialog.findViewById(R.id.okBtn).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(account.smsCodes.isEmpty());

        // a wrong SMS code leaves the phone as it was
        account.smsCodes.put("13912345678", "246810");
        BindOrChangePhoneVerifyActivity verify = verifyScreen("13912345678");
        ((EditText) verify.findViewById(R.id.authCodeEdit)).setText("111111");
        verify.findViewById(R.id.rightBtn2).performClick();
        // The verify request is done once its progress dialog has been dismissed; only then is it
        // sure that no screen was started.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertTrue(account.validated.isEmpty());
        assertEquals("13812345678", user.phone);

        // bound to no public account: only cancel
        account.qrLogins.put("qr-1", "");
        SubscriptionLoginActivity unbound = scan("qr-1");
        // With no bound public account the screen shows a prompt instead of a name and hides the
        // confirm button, leaving only cancel.
        assertEquals("请先在电脑端绑定账号", ((TextView) unbound.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, unbound.findViewById(R.id.okBtn).getVisibility());

        // a public account the user no longer manages when confirming
        bind(user, "pub-1");
        SubscriptionLoginActivity activity = scan("qr-1");
        assertEquals("公众号pub-1", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        // Removing the binding after the screen has loaded makes the server refuse the confirm
        // although the screen still offers that account.
        account.publicAccounts.remove("pub-1");
        activity.findViewById(R.id.okBtn).performClick();
        // The confirm button is disabled during the request and enabled again when the refusal
        // arrives, which marks the answer as handled.
        waitUntil(() -> activity.findViewById(R.id.okBtn).isEnabled());
        assertEquals("你不是该公众号的管理员", ShadowToast.getTextOfLatestToast());
        assertEquals("", account.qrLogins.get("qr-1"));
        assertFalse(activity.isFinishing());
    }

    /** Adds the user when needed (phone null keeps it) and logs in through LoginActivity. */
    private BackendStandIn.User login(String name, String phone, int ownerType) throws Exception {
        // Reusing an existing user keeps a second login in the same test from adding a duplicate;
        // its password must match the one typed below.
        BackendStandIn.User user = backend.findByName(name);
        if (user == null) {
            user = backend.addUser(name, "123456", "张三", ownerType);
        }
        if (phone != null) {
            user.phone = phone;
        }
        // Logging in through the real screen leaves the app in the same logged-in state the other
        // screens read.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(name);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("123456");
        login.findViewById(R.id.loginBtn).performClick();
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return user;
    }

    /**
     * Opens the verify step directly for a number, with an empty Account, the way the number step
     * would start it.
     */
    private BindOrChangePhoneVerifyActivity verifyScreen(String phone) {
        return Robolectric.buildActivity(BindOrChangePhoneVerifyActivity.class, new Intent()
                .putExtra("account_str", new Account()).putExtra("param_phone", phone)).setup().get();
    }

    /**
     * publicAccounts maps a public code to its managing user's id; the display name is "公众号"
     * followed by the code, which the tests match on screen.
     */
    private void bind(BackendStandIn.User user, String publicCode) {
        account.publicAccounts.put(publicCode, user.userId);
        account.publicNames.put(publicCode, "公众号" + publicCode);
    }

    /** Hands a scanned code to the web view's QR step and opens the screen it starts. */
    private SubscriptionLoginActivity scan(String code) throws Exception {
        // Opens the web view on the backend's sign page, fires its startQrcodeScan action through
        // the registered JavaScript interface, and feeds the scanner's decoded text back as the
        // web view's activity result.
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent().putExtra(CommonWebViewActivity.PARAM_URL, backend.url() + "/sign.htm")).setup().get();
        WebView view = web.findViewById(R.id.webView);
        ((JsInterface) shadowOf(view).getJavascriptInterface("androidInterface")).onReceiveValue("[{\"actionType\":\"startQrcodeScan\"}]");
        Intent scan = shadowOf(web).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        capture.handleDecode(code);
        shadowOf(web).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // the scanner's own start stays on the started list until the bindJudge answer starts the next screen
        waitUntil(() -> SubscriptionLoginActivity.class.getName().equals(shadowOf(web).peekNextStartedActivity().getComponent().getClassName()));
        return Robolectric.buildActivity(SubscriptionLoginActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
    }

    private Dialog imageCodeDialog() throws InterruptedException {
        // A stored image code means the app's request has reached the backend; the dialog it opens
        // is then the latest one shown.
        waitUntil(() -> !account.imageCodes.isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the code's picture is drawn once the dialog has read the server's answer
        waitUntil(() -> ((ImageView) dialog.findViewById(R.id.imageCode)).getDrawable() instanceof BitmapDrawable);
        return dialog;
    }

    private String lastImageCode() {
        // Takes the value at the last position of the map's iteration order; it is only called
        // after imageCodeDialog has waited for the map to be non-empty, since an empty map would
        // make the index -1 and throw.
        return new ArrayList<String>(account.imageCodes.values()).get(account.imageCodes.size() - 1);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about ten seconds; each round idles the main looper so
        // callbacks posted by background work run before the condition is checked again.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle runs anything posted during the final sleep, then the assertion fails the
        // test if the condition never held.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
