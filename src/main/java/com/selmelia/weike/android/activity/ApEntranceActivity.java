/*
 * Entry point for launches from another app: it shows the splash background and copies the intent
 * extras. For type "1" it checks that the decrypted token equals the current logged-in user's id
 * before opening the main screen. Any other type forwards the same intent, extras included, to the
 * login screen. A mismatch or a decryption error goes to login with a toast and closes this
 * screen.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.tabfragment.MainActivity;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.SecurityUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.io.IOException;

/**
 * 外部应用进入本应用的入口
 */
public class ApEntranceActivity extends BaseActivity {
    @InjectView(R.id.mainImage)
    private ImageView mainImage;

    /**
     * Values copied from the launching intent's extras in init; each is null when its extra is
     * absent.
     */
    private String type;
    private String token;
    private String appId;
    private String salt;
    private String securityKey;
    private String objId;

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics debug mode is switched on here, whereas Main switches it off.
        MobclickAgent.setDebugMode(true);
        // The splash layout is reused, so this entry looks like the splash screen; mainImage comes
        // from that layout.
        view = View.inflate(this, R.layout.main, null);
        setContentView(view);
        init();
    }

    private void init() {
        mainImage.setImageResource(AreaPackageConfig.getMainBackground(ApEntranceActivity.this));
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        token = intent.getStringExtra("token");
        appId = intent.getStringExtra("appId");
        salt = intent.getStringExtra("salt");
        securityKey = intent.getStringExtra("securityKey");
        objId = intent.getStringExtra("objId");
        // The literal is compared first, so a missing type extra (null) also takes the login
        // branch.
        if ("1".equals(type)) {
            intentAppWare();
        } else {
            // The incoming intent, with all its extras, is redirected to LoginActivity; this path
            // does not call finish.
            intent.setClass(ApEntranceActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void intentAppWare() {
        LoginedUser loginedUser = getLoginedUser();
        if (loginedUser != null) {
            try {
                // The token must decrypt to the logged-in user's id. Both catch blocks below also
                // end in gotoLoginActivity, so errors and mismatches share one exit.
                String decrptuserId = SecurityUtils.decrypt(token, "REPLACE_WITH_KEY");
                LogUtils.debug("entrance", "ApEntranceActivity -- " + (!(loginedUser.getUserId().equals(decrptuserId))));
                LogUtils.debug("userId",
                        "ApEntranceActivity --" + loginedUser.getUserId() + " and decrypt userId" + decrptuserId);
                // If the decrypted id matches, the main screen opens in place of this one.
                if (!loginedUser.getUserId().equals(decrptuserId)) {
                    gotoLoginActivity();
                } else {
                    startActivity(new Intent(ApEntranceActivity.this, MainActivity.class));
                    finish();
                }
            } catch (IOException e) {
                e.printStackTrace();
                gotoLoginActivity();
            } catch (Exception e) {
                e.printStackTrace();
                gotoLoginActivity();
            }
        }
    }

    /**
     * Shared exit for a mismatch or a failure: show the toast, open login, then finish so back
     * does not return here.
     */
    private void gotoLoginActivity() {
        ToastUtils.displayTextLong(ApEntranceActivity.this, "登录账号不一致，请重新登录");
        Intent intent = new Intent();
        intent.setClass(ApEntranceActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
