/*
 * Runs the login screen for the region saved in preferences. It looks up that region's website
 * config, pre-fills or auto-submits credentials, and runs LoginModel off the main thread, posting
 * the outcome back through handler. A list result means the account has several identities; the
 * user picks one, and login runs again with that identity's sequence number and the same password.
 * A single-user success saves the credentials for later auto-login, clears a saved identity list
 * that belongs to another user, and opens the main screen.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.adapter.LoginDialogListAdapter;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.LoginUserDaoAdapter;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.SelectUserDto;
import com.selmelia.weike.android.entity.WebsiteConfig;
import com.selmelia.weike.android.enums.LoginTypeEnum;
import com.selmelia.weike.android.model.LoginModel;
import com.selmelia.weike.android.model.WebsiteConfigModel;
import com.selmelia.weike.android.model.user.UserModel;
import com.selmelia.weike.android.tabfragment.MainActivity;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.ProgressDialogUtils;
import com.selmelia.weike.android.util.ThreadUtils;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.alterdialog.ImageCodeDialogUtils;
import com.selmelia.weike.android.view.LoginDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 登录：账号密码登录（LoginModel），多个身份时选择其一再登录，成功后进入主界面
 * <p>
 * 启动参数："is.auto.login"为true时用"auto.login.username"、"auto.login.password"直接登录（注册完成后）；
 * "system.auto.login"为"false"时不用本地保存的密码自动登录（退出登录后）；"logout.user"为退出登录的用户。
 */
public class LoginActivity extends BaseActivity {

    @InjectView(R.id.title)
    private TextView title;

    @InjectView(R.id.usernameEditText)
    private EditText usernameEditText;

    @InjectView(R.id.passwordEditText)
    private EditText passwordEditText;

    @InjectView(R.id.loginBtn)
    private Button loginBtn;

    @InjectView(R.id.forgetPwdBtn)
    private TextView forgetPwdBtn;

    /** 当前地区 */
    private String region;

    /**
     * Resolved once in onCreate from region; both login and the forgot-password dialog use its
     * base URL.
     */
    private WebsiteConfig websiteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Falls back to the package's default region when no region has been saved.
        region = (String) getPreferenceModel().getSystemProperties("weike.selectedRegion",
                AreaPackageConfig.getDefaultRegion(), Types.STRING);
        websiteConfig = new WebsiteConfigModel(this).getWebsiteConfig(region);

        // Widgets are set up before any auto-login, so login() finds the button ready to disable.
        initWidgets();

        Intent intent = getIntent();
        // Login with credentials from the extras takes priority and returns early, skipping the
        // stored-account lookup.
        if (intent.getBooleanExtra("is.auto.login", false)) {
            // 注册完成后自动登录
            String username = intent.getStringExtra("auto.login.username");
            String password = intent.getStringExtra("auto.login.password");
            usernameEditText.setText(username);
            passwordEditText.setText(password);
            login(username, password);
            return;
        }

        // The stored account for this region; whether its username is empty decides which branch
        // below runs.
        LoginUser loginUser = new UserModel(this).getLoginUser(region);
        LoginedUser logoutUser = (LoginedUser) intent.getSerializableExtra("logout.user");
        if (!Validators.isEmpty(loginUser.getUsername())) {
            // 本地区最近登录的帐号
            usernameEditText.setText(loginUser.getUsername());
            passwordEditText.setText(loginUser.getPassword());
            // Any value other than the string "false", including a missing extra, allows automatic
            // login.
            boolean systemAutoLogin = !"false".equals(intent.getStringExtra("system.auto.login"));
            // 保存了密码且设置了自动登录的用户直接登录
            if (systemAutoLogin && loginUser.isAutoLogin() && !Validators.isEmpty(loginUser.getPassword())) {
                login(loginUser.getUsername(), loginUser.getPassword());
            }
        } else if (logoutUser != null) {
            // 刚退出登录的帐号
            usernameEditText.setText(logoutUser.getUsername());
        }
    }

    private void initWidgets() {
        title.setText("登录");
        usernameEditText.setHint("手机号/" + AreaPackageConfig.getAppShortNumber());
        // Applies the base class's password input filters to restrict what can be typed.
        passwordEditText.setFilters(getPasswordInputFilter());

        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so surrounding spaces are neither validated nor sent.
                String username = usernameEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString().trim();
                if (Validators.isEmpty(username)) {
                    ToastUtils.displayTextShort(LoginActivity.this, "请输入账号");
                    usernameEditText.requestFocus();
                } else if (Validators.isEmpty(password)) {
                    ToastUtils.displayTextShort(LoginActivity.this, "请输入密码");
                    passwordEditText.requestFocus();
                } else {
                    login(username, password);
                }
            }
        });

        // 忘记密码：账号框中的手机号或邮箱先经图形验证码，再收取验证码
        forgetPwdBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String account = usernameEditText.getText().toString().trim();
                String accountType;
                String phone = "";
                String email = "";
                // Only exactly eleven digits count as a phone number; a leading + or any spaces
                // fail the match.
                if (Pattern.matches("\\d{11}", account)) {
                    accountType = LoginTypeEnum.MOBILE.getValue();
                    phone = account;
                } else if (Pattern.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+", account)) {
                    accountType = LoginTypeEnum.EMAIL.getValue();
                    email = account;
                } else {
                    ToastUtils.displayTextShort(LoginActivity.this, "请在账号中输入绑定的手机号或邮箱");
                    usernameEditText.requestFocus();
                    return;
                }
                // Whichever of phone or email did not apply is passed as an empty string.
                ImageCodeDialogUtils.show(LoginActivity.this, true, websiteConfig.getEtohUrl(), getLoginedUser(), null,
                        ImageCodeDialogUtils.FORGET_PWD, "", phone, accountType, email, false, null, true);
            }
        });
    }

    private void login(String username, String password) {
        final LoginUser loginUser = new LoginUser();
        loginUser.setRegionId(region);
        loginUser.setUsername(username);
        loginUser.setPassword(password);
        // Every login is marked auto-login, so the saved record lets the next start log in without
        // typing.
        loginUser.setAutoLogin(true);

        // The button stays disabled and the progress dialog shown until the result is posted back,
        // which blocks repeat taps.
        loginBtn.setEnabled(false);
        ProgressDialogUtils.instance(this).show("正在登录...");
        final LoginModel loginModel = new LoginModel(this, websiteConfig, loginUser, true, handler);
        // loginModel.login() is called on the ThreadUtils worker, and its result is applied to
        // views only inside handler.post.
        ThreadUtils.schedule(new Runnable() {

            @Override
            public void run() {
                final Results results = loginModel.login();
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        ProgressDialogUtils.instance(LoginActivity.this).dismiss(LoginActivity.this);
                        loginBtn.setEnabled(true);
                        // On failure only the button and dialog are restored.
                        if (results.isSuccess()) {
                            loginSuccess(loginUser, results);
                        }
                        // 失败时LoginModel已提示服务器返回的信息
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void loginSuccess(final LoginUser loginUser, Results results) {
        // A list result means the account has several identities, and login is not finished yet.
        if (results.getObject() instanceof List) {
            // 帐号有多个身份：保存身份列表（主界面切换身份用），选择一个身份后用其编号登录
            final ArrayList<SelectUserDto> userDtoList = new ArrayList<SelectUserDto>((List<SelectUserDto>) results.getObject());
            // The list is saved before a choice is made, so the main screen can offer identity
            // switching later.
            getPreferenceModel().saveSystemProperties("weike.selectedIdentity", JSON.toJSONString(userDtoList), Types.STRING);
            LoginDialog dialog = new LoginDialog(this, R.style.LoginDialog, userDtoList, new LoginDialogListAdapter.MyClickListener() {

                @Override
                public void click(SelectUserDto s, LoginDialog dialog) {
                    dialog.dismiss();
                    // The identity's sequence number becomes the username for the second login, so
                    // it is also what gets saved as the stored account's username.
                    login(Integer.toString(s.getSequence()), loginUser.getPassword());
                }
            }, null);
            dialog.show();
            return;
        }

        // 保存登录用户，下次启动自动登录
        LoginUserDaoAdapter loginUserDaoAdapter = DBManager.getLoginUserDaoAdapter();
        // A record is inserted when none exists for this region and username, and creation time is
        // set only on insert; otherwise the existing record is updated.
        if (loginUserDaoAdapter.getLoginUser(region, loginUser.getUsername()) == null) {
            loginUser.setCreationTime(new Date());
            loginUser.setModifyTime(new Date());
            loginUserDaoAdapter.addLoginUser(loginUser);
        } else {
            loginUserDaoAdapter.modifyLoginUser(loginUser);
        }
        // 另一个界面基类也换成新登录的用户
        BaseActivity2.setLoginedUser(getLoginedUser());
        // 保存的身份列表不是本帐号的（换了帐号登录）则作废
        String identity = (String) getPreferenceModel().getSystemProperties("weike.selectedIdentity", "", Types.STRING);
        if (!Validators.isEmpty(identity)) {
            boolean isOwnIdentity = false;
            List<SelectUserDto> userDtoList = JSON.parseObject(identity, new TypeReference<ArrayList<SelectUserDto>>() {
            });
            for (SelectUserDto userDto : userDtoList) {
                // The list stays when any entry matches the logged-in user; a list saved just
                // before a multi-identity login therefore survives.
                if (getLoginedUser().getUserId().equals(userDto.getUserId())) {
                    isOwnIdentity = true;
                }
            }
            if (!isOwnIdentity) {
                getPreferenceModel().saveSystemProperties("weike.selectedIdentity", "", Types.STRING);
            }
        }

        Intent intent = new Intent(this, MainActivity.class);
        // SINGLE_TOP reuses an existing main screen already on top, and finish() keeps the login
        // screen out of the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
