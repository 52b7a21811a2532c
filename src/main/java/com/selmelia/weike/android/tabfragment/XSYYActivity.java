/*
 * Hosts one module screen inside xsyy_container, chosen by the "param.type" code from the starting
 * intent. onCreate sets the title from the AppTypeEnum entry with that code. On first creation
 * only, it fills the module's global BuildConfigs and UserInfoConfigs from the logged-in user,
 * then creates the module fragment. The XSLX code shows an H5Fragment and the XSMK code a
 * MockExamFragment; for any other code only the title is set.
 */
package com.selmelia.weike.android.tabfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnerex.mrouter.CoreRouter;
import com.galnerex.mrouter.callback.PayActivityCallback;
import com.galnerex.mrouter.callback.RouterNavCallback;
import com.galnerex.mrouter.callback.TimeOutCallBack;
import com.galnerex.mrouter.core.BuildConfigs;
import com.galnerex.mrouter.core.UserInfoConfigs;
import com.ixnevel.h5.ui.H5Fragment;
import com.ixnevel.h5.utils.H5PathUtils;
import com.ixnevel.mockexam.ui.mockexam.MockExamFragment;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.ioc.ViewUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.enums.AppTypeEnum;

/**
 * 英语练习册、模拟考场、趣配音，由"param.type"（AppTypeEnum的code）决定。
 * 打开模块前把当前登录用户和网站地址交给模块（BuildConfigs、UserInfoConfigs）。
 */
public class XSYYActivity extends BaseFragmentActivity {

    /**
     * 模块的应用标识
     */
    private static final String MODULE_APP_ID = "YOUR_APP_ID";

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;

    @InjectView(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNeedUnBind = false;// 本页不绑定消息服务
        setContentView(R.layout.xsyy);
        ViewUtils.inject(this, getWindow().getDecorView());

        String type = getIntent().getStringExtra("param.type");
        // Linear search for the first entry whose code equals the extra; a missing extra matches
        // nothing, and the layout's own title text stays.
        for (AppTypeEnum appType : AppTypeEnum.values()) {
            if (appType.getCode().equals(type)) {
                title.setText(appType.getNameValue());
                break;
            }
        }

        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When restoring, the FragmentManager brings back the fragment added earlier, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = null;
            if (AppTypeEnum.XSLX.getCode().equals(type)) {
                initModuleConfigs();
                fragment = H5Fragment.newInstance(H5PathUtils.h5Practice(0));
            } else if (AppTypeEnum.XSMK.getCode().equals(type)) {
                initModuleConfigs();
                fragment = MockExamFragment.newInstance(true);
            }
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().add(R.id.xsyy_container, fragment).commit();
            }
        }
    }

    /**
     * 模块配置：访问令牌为登录票据，接口和页面地址取本地区的网站地址
     */
    private void initModuleConfigs() {
        // Both config objects are process-wide singletons, so each call overwrites what the
        // previous caller set. All addresses derive from the logged-in user's website address.
        // Example: an etohUrl of "X" gives an H5 address of "X/h5/#", and plain "X" for both
        // native addresses and the engine server.
        LoginedUser user = getLoginedUser();
        String etohUrl = user.getWebsiteConfig().getEtohUrl();

        BuildConfigs buildConfigs = BuildConfigs.getInstance();
        buildConfigs.setAppId(MODULE_APP_ID);
        // The login ticket serves as the module's access token.
        buildConfigs.setAccessToken(user.getTicket());
        buildConfigs.setH5Url(etohUrl + "/h5/#");
        buildConfigs.setNativeUrl(etohUrl);
        buildConfigs.setNativeUrl2(etohUrl);
        buildConfigs.setEnv(com.ixnevel.mockexam.BuildConfig.BUILD_TYPE);
        buildConfigs.setIsInitModule(true);
        buildConfigs.setEngineServerUrl(etohUrl);
        // The engine key and secret are read from string resources rather than kept in code.
        buildConfigs.setEngineAppKey(getString(R.string.xsyy_engine_app_key));
        buildConfigs.setEngineAppSecret(getString(R.string.xsyy_engine_app_secret));
        // When the module asks for payment, the member center H5 page is opened in a browser
        // activity through CoreRouter.
        buildConfigs.setPayActivityCallback(new PayActivityCallback() {

            @Override
            public void payActivityCallback() {
                // 没有支付页面路由时打开会员中心页面
                CoreRouter.getInstance().h5ActivityBrowser(XSYYActivity.this, H5PathUtils.h5MemberCenter(),
                        new RouterNavCallback());
            }
        });
        // On a token time-out the login screen is started and this screen is closed.
        buildConfigs.setTimeOutCallBack(new TimeOutCallBack() {

            @Override
            public void timeOutCallback() {
                // 登录票据过期，重新登录
                startActivity(new Intent(XSYYActivity.this, LoginActivity.class));
                finish();
            }
        });

        UserInfoConfigs userInfoConfigs = UserInfoConfigs.getInstance();
        userInfoConfigs.setId(user.getUserId());
        userInfoConfigs.setUserName(user.getUsername());
        userInfoConfigs.setTrueName(user.getNickName());
        userInfoConfigs.setMobile(user.getPhone());
        userInfoConfigs.setRole(user.getUserType().getValue());
        // The VIP flag is always sent as 0, and the student id is the user id itself.
        userInfoConfigs.setIsVip(0);
        userInfoConfigs.setStudentId(user.getUserId());
        userInfoConfigs.setSchoolId(user.getSchoolId());
        userInfoConfigs.setSchoolName(user.getSchoolName());
        // Only the user's first class is passed; with no classes, the id and name are sent as
        // empty strings.
        if (Validators.isEmpty(user.getClassList())) {
            userInfoConfigs.setClassId("");
            userInfoConfigs.setClassName("");
        } else {
            userInfoConfigs.setClassId(user.getClassList().get(0).getId());
            userInfoConfigs.setClassName(user.getClassList().get(0).getName());
        }
    }
}
