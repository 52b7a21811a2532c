/*
 * Base class for main-screen tab fragments; each helper forwards to the hosting
 * BaseFragmentActivity reached through getContext, which casts getActivity. The fragment must be
 * attached to a BaseFragmentActivity: when detached getActivity is null and the helpers throw
 * NullPointerException, and any other host throws ClassCastException. Commands go both ways:
 * callActivity calls the host's callByFragment, and the host calls callByActivity, which
 * subclasses override.
 */
package com.selmelia.weike.android.tabfragment;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.LoginedUser;

import java.util.Map;

/**
 * 主界面各标签页的基类，公共方法都交给所在的BaseFragmentActivity
 */
public class BaseFragment extends Fragment {

    /**
     * 所在的activity
     */
    @Override
    public BaseFragmentActivity getContext() {
        // Overrides with a narrower return type so callers get the host's own methods without
        // casting.
        return (BaseFragmentActivity) getActivity();
    }

    protected Handler getHandler() {
        // Returns the host's handler field, shared by all its fragments.
        return getContext().handler;
    }

    protected LoginedUser getLoginedUser() {
        return getContext().getLoginedUser();
    }

    protected NoticeDB getNoticeDB() {
        return getContext().getNoticeDB();
    }

    protected void updateNoticeDB() {
        getContext().updateNoticeDB();
    }

    protected PreferenceModel getPreferenceModel() {
        return getContext().getPreferenceModel();
    }

    protected NotificationManager getNotificationManager() {
        return getContext().getNotificationManager();
    }

    // 判断是否签过到
    protected boolean isSignFlag() {
        return getContext().isSignFlag();
    }

    /**
     * 向所在的activity发送命令
     */
    protected boolean callActivity(int command, Object... data) {
        // The varargs reach the host as an array; the return value is whatever the host reports.
        return getContext().callByFragment(command, data);
    }

    /**
     * 接收activity发来的命令，子类按需处理
     * 
     * @return 是否处理了该命令
     */
    public boolean callByActivity(int command, Object... data) {
        // The default false tells the host that this fragment didn't handle the command.
        return false;
    }

    // 在线作业
    protected void gotoZXZY() {
        getContext().gotoZXZY();
    }

    // 口语作业
    protected void gotoKYZY() {
        getContext().gotoKYZY();
    }

    // 练习
    protected void gotoPractice(boolean stuModel) {
        // stuModel is passed on to the host unchanged, as in the exam and dubbing helpers below.
        getContext().gotoPractice(stuModel);
    }

    // 模考
    protected void gotoExam(boolean stuModel) {
        getContext().gotoExam(stuModel);
    }

    // 配音
    protected void gotoDubbing(boolean stuModel) {
        getContext().gotoDubbing(stuModel);
    }

    protected void startApp(Context context, String packageName, String className, String packageName2,
            Map<String, Object> paramsMap, Bundle params) {
        getContext().startApp(context, packageName, className, packageName2, paramsMap, params);
    }

    protected void startAppNewVer(Context context, String packageName, String className, String packageName2,
            Bundle params, boolean showByWebView) {
        getContext().startAppNewVer(context, packageName, className, packageName2, params, showByWebView);
    }
}
