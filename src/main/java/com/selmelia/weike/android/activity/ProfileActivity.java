/*
 * Shows the logged-in user's account fields and routes each edit to another screen. Name, sex and
 * password open SubContentActivity with a request code. onActivityResult then writes the returned
 * value onto the in-memory LoginedUser, saves it as the last login info, redraws, and reports
 * RESULT_OK to the caller. The phone opens BindOrChangePhoneActivity without a result. The phone
 * is redrawn in onResume, which runs on each return to the screen.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.LoginUserDaoAdapter;
import com.selmelia.weike.android.entity.Account;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.helper.ApplicationConfigHelper;
import com.selmelia.weike.android.util.AreaPackageConfig;

import java.util.List;

/**
 * 个人资料：显示登录用户的帐号信息，名字、性别、密码在SubContentActivity中修改，手机号在BindOrChangePhoneActivity中绑定或更换
 */
public class ProfileActivity extends BaseActivity {

    /**
     * These codes tell onActivityResult which field the returned content belongs to; a code not
     * listed here changes nothing but still saves and redraws.
     */
    private static final int REQUEST_NAME = 1;
    private static final int REQUEST_SEX = 2;
    private static final int REQUEST_PASSWORD = 5;

    @InjectView(R.id.title)
    private TextView title;

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;

    @InjectView(R.id.sequenceLabel)
    private TextView sequenceLabel;

    @InjectView(R.id.sequenceText)
    private TextView sequenceText;

    @InjectView(R.id.nameArea)
    private RelativeLayout nameArea;

    @InjectView(R.id.nameText)
    private TextView nameText;

    @InjectView(R.id.sexArea)
    private RelativeLayout sexArea;

    @InjectView(R.id.sexText)
    private TextView sexText;

    @InjectView(R.id.phoneArea)
    private RelativeLayout phoneArea;

    @InjectView(R.id.phoneText)
    private TextView phoneText;

    @InjectView(R.id.passwordArea)
    private RelativeLayout passwordArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        initWidgets();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从绑定手机号等界面回来时显示最新的信息
        showUserInfo();
    }

    private void initWidgets() {
        title.setText("个人资料");
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The label text for the sequence number comes from the area package config, while the
        // number itself is filled in by showUserInfo.
        sequenceLabel.setText(AreaPackageConfig.getAppShortNumber());

        nameArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current value is passed as the starting content, so the edit screen opens
                // pre-filled; the password opens with an empty string instead.
                editContent("名字", getLoginedUser().getNickName(), REQUEST_NAME);
            }
        });
        sexArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editContent("性别", getLoginedUser().getSexName(), REQUEST_SEX);
            }
        });
        passwordArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editContent("修改密码", "", REQUEST_PASSWORD);
            }
        });
        phoneArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, BindOrChangePhoneActivity.class);
                // The phone screen is started without a result code, so its changes show up only
                // through the refresh in onResume.
                intent.putExtra(BindOrChangePhoneActivity.ACCOUNTSTR, getAccount());
                startActivity(intent);
            }
        });
    }

    private void showUserInfo() {
        LoginedUser loginedUser = getLoginedUser();
        sequenceText.setText(loginedUser.getSequence());
        nameText.setText(loginedUser.getNickName());
        sexText.setText(loginedUser.getSexName());
        phoneText.setText(loginedUser.getPhone());
    }

    /**
     * 登录用户当前的帐号信息
     */
    private Account getAccount() {
        // A new snapshot is built on each call from the current LoginedUser, so edits made earlier
        // are already included.
        LoginedUser loginedUser = getLoginedUser();
        Account account = new Account();
        account.setNickname(loginedUser.getNickName());
        account.setSexStr(loginedUser.getSexName());
        account.setPhone(loginedUser.getPhone());
        return account;
    }

    /**
     * Packs the account snapshot, screen title and starting content into one bundle, and tags the
     * launch with requestCode for onActivityResult.
     */
    private void editContent(String titleStr, String content, int requestCode) {
        Intent intent = new Intent(this, SubContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SubContentActivity.ACCOUNTSTR, getAccount());
        bundle.putString(SubContentActivity.TITLE, titleStr);
        bundle.putString(SubContentActivity.CONTENT, content);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or a result without data, leaves the user untouched and does not set RESULT_OK
        // for the caller.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String content = data.getStringExtra(SubContentActivity.CONTENT);
        LoginedUser loginedUser = getLoginedUser();
        // For name and sex the returned content replaces the field. For the password the content
        // is not read, because the new password is already on LoginedUser.
        if (requestCode == REQUEST_NAME) {
            loginedUser.setNickName(content);
        } else if (requestCode == REQUEST_SEX) {
            loginedUser.setSexName(content);
        } else if (requestCode == REQUEST_PASSWORD) {
            // 本地保存的登录用户也换成新密码（SubContentActivity已改了登录用户的密码）
            LoginUserDaoAdapter loginUserDaoAdapter = DBManager.getLoginUserDaoAdapter();
            // Only the first stored login for the user's region is updated; with none stored,
            // nothing is written to the database.
            List<LoginUser> loginUsers = loginUserDaoAdapter.getLoginUsers(loginedUser.getWebsiteConfig().getRegionId());
            if (!loginUsers.isEmpty()) {
                LoginUser loginUser = loginUsers.get(0);
                loginUser.setPassword(loginedUser.getPassword());
                loginUserDaoAdapter.modifyLoginUser(loginUser);
            }
        }
        // 修改后的信息保存到本地
        ApplicationConfigHelper.setLastLoginUserInfo(loginedUser);
        // Redraws at once, so the new value shows before onResume runs again.
        showUserInfo();
        // 通知打开本界面的主界面刷新用户信息
        setResult(RESULT_OK);
    }
}
