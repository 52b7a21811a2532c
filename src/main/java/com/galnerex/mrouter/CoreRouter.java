/*
 * Keeps one shared router object whose methods each send the app to one screen through ARouter, by
 * a fixed path string and sometimes with string extras. Callers get the object from getInstance
 * and call the method for the screen they want. Methods that take a Context and a
 * RouterNavCallback pass both to navigation, so the caller hears how the jump went. Methods
 * without them call navigation with no arguments.
 */
package com.galnerex.mrouter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnerex.mrouter.callback.RouterNavCallback;

public class CoreRouter {
    //==============================================================================================
    // common
    //==============================================================================================
    private static final String TAG = "CoreRouter";
    /**
     * Holds the single router; null until the first getInstance call creates it.
     */
    private static CoreRouter sCoreRouter;

    /**
     * Private so that other classes can only get the router through getInstance.
     */
    private CoreRouter() {
    }

    /**
     * router instance
     *
     * @return
     */
    public static CoreRouter getInstance() {
        // The object is built on the first call only, and every later call returns that same
        // object.
        if (sCoreRouter == null) {
            sCoreRouter = new CoreRouter();
        }
        return sCoreRouter;
    }

    //==============================================================================================
    // h5 browser
    //==============================================================================================

    public void h5ActivityBrowser(Context context, String url, RouterNavCallback callback) {
        // The address goes in the extra named "URL", so the browser screen must read that exact
        // key to get it.
        ARouter.getInstance().build("/h5/activity_browser").withString("URL", url).navigation(context, callback);
    }

    //==============================================================================================
    // login
    //==============================================================================================
    //登录
    public void loginActivityLogin() {
        // Navigates with no Context and no callback, so the caller learns nothing about whether
        // the screen opened.
        ARouter.getInstance().build("/login/activity_login").navigation();
    }

    //通过邮箱找回密码
    public void loginActivityFindByEmail() {
        ARouter.getInstance().build("/login/activity_find_by_email").navigation();
    }

    //找回密码
    public void loginActivityFindPassword() {
        ARouter.getInstance().build("/login/activity_find_password").navigation();
    }

    //重置密码
    public void loginActivityResetPassword(String token, String uid, String mobile, String code) {
        // Sends four extras under the keys TOKEN, UID, MOBILE and CODE. The reset screen has to
        // read these exact names, and a null argument is passed on as it is.
        ARouter.getInstance()
                .build("/login/activity_reset_password")
                .withString("TOKEN", token)
                .withString("UID", uid)
                .withString("MOBILE", mobile)
                .withString("CODE", code)
                .navigation();
    }

    //通过手机号找回密码
    public void loginActivityFindPasswordByMobile(String mobile) {
        // The number goes in the extra named "MOBILE", so the receiving screen can start with it
        // filled in.
        ARouter.getInstance().build("/login/activity_find_password_by_mobile")
                .withString("MOBILE", mobile)
                .navigation();
    }

    //注册1（输入手机号码）
    public void loginActivityRegisterOne(String mobile) {
        ARouter.getInstance().build("/login/activity_register_one")
                .withString("MOBILE", mobile)
                .navigation();
    }

    //注册2（输入验证码和密码）
    public void loginActivityRegisterTwo(String mobile, String code) {
        // The mobile number and the code are sent under MOBILE and CODE, the same key names the
        // reset-password route uses.
        ARouter.getInstance().build("/login/activity_register_two")
                .withString("MOBILE", mobile)
                .withString("CODE", code)
                .navigation();
    }

    //注册
    public void loginActivityRegister() {
        ARouter.getInstance().build("/login/activity_register").navigation();
    }
    //==============================================================================================
    // my
    //==============================================================================================

    /**
     * 设置页面
     */
    public void myActivitySetting() {
        ARouter.getInstance().build("/my/activity_my").navigation();
    }

    /**
     * 班级管理
     */
    public void myActivityMyClass() {
        ARouter.getInstance().build("/my/activity_my_class").navigation();
    }

    /**
     * 意见反馈
     */
    public void myActivityFeedBack() {
        ARouter.getInstance().build("/my/activity_feed_back").navigation();
    }


    //==============================================================================================
    // pay
    //==============================================================================================


    /**
     * vip信息
     *
     * @param context
     * @param callback
     */
    public void payActivityVipInfo(Context context, RouterNavCallback callback) {
        // Forwards a null url to the overload below, which turns it into an empty string.
        payActivityVipInfo(context, null, callback);
    }

    /**
     * vip信息
     *
     * @param context
     * @param callback
     */
    public void payActivityVipInfo(Context context, String url, RouterNavCallback callback) {
        // Null and empty both become "", so the extra is never null; for example url = null gives
        // payUrl = "" and url = "abc" stays "abc".
        String payUrl = TextUtils.isEmpty(url) ? "" : url;
        // The VIP info screen must read the address under the key "vipinfoactivity.url".
        ARouter.getInstance().build("/pay/activity_vip_info").withString("vipinfoactivity.url"
                , payUrl).navigation(context, callback);
    }

    /**
     * vip中心
     *
     * @param context
     * @param callback
     */
    public void payActivityVipCenter(Context context, RouterNavCallback callback) {
        // Unlike most of the routes here, this one uses the caller's Context and callback when it
        // navigates.
        ARouter.getInstance().build("/pay/activity_vip_center").navigation(context, callback);
    }

    //==============================================================================================
    // home
    //==============================================================================================
    /**
     * home
     *
     */
    public void mainActivityHome() {
        ARouter.getInstance().build("/main/activity_home").navigation();
    }
}
