/*
 * Integer event codes that one part of the app sends and another part receives, grouped by the
 * module that uses them. The first digit marks the group: 1 for app-wide, 2 for H5, 3 for My, 4
 * for login and register, and 5 for pay. Inside each group the codes count up from 100. A new code
 * must not reuse a value that is already taken.
 */
package com.galnerex.mrouter;

/**
 * Holds only constants. Receivers compare against these values, so changing a number breaks any
 * code that still checks the old one.
 */
public class REventType {

    //===========固定不变的App事件===========
    //token过期，重新登录
    public static final int EVENT_APP_TOKEN_TIMEOUT = 10000100;

    //===========H5模块事件===========
    //首页刷新
    public static final int EVENT_H5_UPDATE_MY_FRAGMENT = 20000100;
    //刷新课程列表（作业列表）
    public static final int EVENT_H5_UPDATE_CLASS = 20000101;
    //开通vip
    public static final int EVENT_H5_OPEN_VIP_ACTIVITY = 20000102;
    //通知做完作业
    public static final int EVENT_H5_FINISH_HOME_WORK = 20000103;
    //通知做完练习
    public static final int EVENT_H5_FINISH_PRACTICE = 20000104;

    //===========My模块事件===========
    //我的页面刷新
    public static final int EVENT_MY_UPDATE_MY_FRAGMENT = 30000101;
    //我的页面刷新兑换码
    public static final int EVENT_MY_UPDATE_REDEEM_CODE = 30000102;
    //我的页面刷新班级信息
    public static final int EVENT_MY_UPDATE_STUDENT_INFO = 30000103;
    //我的页面刷新用户名
    public static final int EVENT_MY_UPDATE_STUDENT_NAME = 30000104;
    //切换开发环境
    public static final int EVENT_MY_OPEN_DEVELOP_ACTIVITY = 30000105;
    //上传用户头像成功
    public static final int EVENT_MY_UPDATE_AVATAR_SUCCESS = 30000106;
    //用户退出登录
    public static final int EVENT_MY_USER_LOGOUT = 30000100;

    //===========登录注册模块事件===========
    //注册成功
    public static final int EVENT_LOGIN_REGISTER_SUCCESS = 40000100;
    //重置密码成功
    public static final int EVENT_LOGIN_RESET_PASSWORD_SUCCESS = 40000101;

    //===========支付模块模块事件===========
    //支付成功
    public static final int EVENT_PAY_SUCCESS = 50000100;
}
