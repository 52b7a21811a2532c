/*
 * Base activity that gathers behaviour shared by screens. Each instance registers with
 * ActivityManager on create and unregisters on destroy, reports resume and pause to MobclickAgent,
 * and sends the back key to the overridable onBackPress. The logged-in user is one static value
 * shared by all activities: it is loaded lazily from ApplicationConfigHelper and can be replaced
 * through setLoginedUser. doLogout clears caches, turns off auto-login for the stored login and
 * opens the login screen.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.selmelia.andframe.bigapple.ioc.app.AnActivity;
import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.weike.android.AppApplication;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.LoginUserDaoAdapter;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.helper.ApplicationConfigHelper;
import com.selmelia.weike.android.model.ActivityManager;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.LogUtils;

import java.util.List;

/**
 * 提供一些基本的公共方法
 */
public class BaseActivity2 extends AnActivity
{

    protected static volatile boolean runInBackground = false;

    /**
     * One user for the whole process. volatile makes a value set on one thread visible to the
     * others.
     */
    private static volatile LoginedUser loginedUser;

    private PreferenceModel preferenceModel;//工具类

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        preferenceModel = PreferenceModel.instance(AppApplication.getApplication());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is consumed after onBackPress. Other keys return false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            onBackPress();
            return true;
        }

        return false;
    }

    /**
     * Subclasses override this to change what back does. The default just finishes.
     */
    protected void onBackPress()
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        LogUtils.debug("debug.out", getClass().getName() + " onDestroy");
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    //如果要进行用户的动态切换 则必须重新调用此方法
    public static void setLoginedUser(LoginedUser loginedUser)
    {
        BaseActivity2.loginedUser = loginedUser;
    }

    protected LoginedUser getLoginedUser()
    {
        // Loaded on first use and kept for later calls until setLoginedUser replaces it.
        if (loginedUser == null)
        {
            loginedUser = ApplicationConfigHelper.getLastLoginedUserInfo();
        }

        return loginedUser;
    }

    protected PreferenceModel getPreferenceModel()
    {
        if (preferenceModel == null)
        {
            preferenceModel = PreferenceModel.instance(AppApplication.getApplication());
        }

        return preferenceModel;
    }

    /**
     * 退出登录
     */
    protected void doLogout()
    {
        CacheUtils.clearAll();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        Bundle bundle = new Bundle();
        bundle.putString("system.auto.login", "false");

        intent.putExtra("logout.user", getLoginedUser());
        intent.putExtras(bundle);

        LoginUserDaoAdapter loginUserDaoAdapter = DBManager.getLoginUserDaoAdapter();
        // The field is read directly here, and getLoginedUser above has already loaded it if it
        // was null. The first login stored for the user's region has auto-login turned off and its
        // password blanked, so the next launch does not sign in by itself.
        List<LoginUser> loginUsers = loginUserDaoAdapter.getLoginUsers(loginedUser.getWebsiteConfig().getRegionId());
        LoginUser loginUser = loginUsers.get(0);
        loginUser.setAutoLogin(false);
        loginUser.setPassword("");
        loginUserDaoAdapter.modifyLoginUser(loginUser);

        startActivity(intent);
    }

    protected InputFilter[] getPasswordInputFilter()
    {
        InputFilter[] filters = new InputFilter[] {
                new InputFilter()
                {

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
                    {
                        String s = new String();
                        // Keeps only characters 33 to 126, which is printable ASCII without the
                        // space. The returned text replaces what was typed; for example "a b\t"
                        // becomes "ab".
                        for (int i = start; i < end; i++)
                        {
                            char c = source.charAt(i);
                            if (c > 32 && c < 127)
                            {
                                s += c;
                            }
                        }
                        return s;
                    }
                }
        };

        return filters;
    }

}
