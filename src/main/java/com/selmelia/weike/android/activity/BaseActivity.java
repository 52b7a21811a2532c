/*
 * Base class for the app's screens. Each instance registers with ActivityManager in onCreate and
 * unregisters in onDestroy, reports resume and pause to the MobclickAgent analytics, and owns a
 * MediaPlayer and an optional remark-name receiver, both released in onDestroy. Two static fields
 * share the logged-in user and that user's NoticeDB across every screen. Each is loaded lazily on
 * first get. After a user switch, setLoginedUser has to run before updateNoticeDB, because the
 * NoticeDB is built from the user id that getLoginedUser returns. The remaining protected methods
 * are helpers that subclasses call.
 */
package com.selmelia.weike.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;
import com.selmelia.andframe.bigapple.ioc.app.AnActivity;
import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.weike.android.AppApplication;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleHelper;
import com.selmelia.weike.android.broadcastreceiver.RemarkNameModifyReceiver;
import com.selmelia.weike.android.common.Constants;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.LoginUserDaoAdapter;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.enums.DocumentTypeEnums;
import com.selmelia.weike.android.helper.ApplicationConfigHelper;
import com.selmelia.weike.android.model.ActivityManager;
import com.selmelia.weike.android.util.BaseActivityUtils;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.FileUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ProgressBarDialogUtils;
import com.selmelia.weike.android.util.SecurityUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 界面基类：登录用户、用户设置（NoticeDB）、配置、语音播放器等公共部分
 */
public class BaseActivity extends AnActivity {

    /** 评论分享 */
    public static final int COMMENT_TO_SHARE = 1;

    /** 回复评论 */
    public static final int REPLY_TO_COMMENT = 2;

    /**
     * 所有界面共用的登录用户：第一次使用时从上次登录保存的信息读取，登录后由setLoginedUser替换
     */
    private static volatile LoginedUser loginedUser;

    /**
     * 登录用户的设置，换用户后由updateNoticeDB重建
     */
    private static volatile NoticeDB noticeDB;

    /**
     * Handler() binds to the looper of the thread that constructs the activity, so runnables
     * posted through it run on that thread.
     */
    protected Handler handler = new Handler();

    /**
     * Created fresh for each screen in onCreate and released and nulled in onDestroy; ClosePlayer
     * only stops and resets it, so it can be reused for the next clip.
     */
    protected MediaPlayer mediaPlayer;

    /**
     * Set in onCreate; getPreferenceModel fetches it again if it is still null, for example when
     * called before onCreate.
     */
    private PreferenceModel preferenceModel;

    /**
     * Null until setNameChangeModifyCallBack registers one; onDestroy unregisters only a non-null
     * receiver, since unregisterReceiver throws IllegalArgumentException for a receiver that was
     * never registered.
     */
    private RemarkNameModifyReceiver remarkNameModifyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with ActivityManager.removeActivity in onDestroy.
        ActivityManager.addActivity(this);
        preferenceModel = PreferenceModel.instance(AppApplication.getApplication());
        mediaPlayer = new MediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session for this screen; onPause ends it, so the two calls must
        // stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to onBackPress, which subclasses override; returning
        // true skips the framework's default back handling, so a subclass that does not call
        // finish keeps the screen open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Default back action closes the screen.
     */
    protected void onBackPress() {
        finish();
    }

    @Override
    protected void onDestroy() {
        LogUtils.debug("debug.out", getClass().getName() + " onDestroy");
        // Released before being nulled, so the native player is freed; the null check keeps a
        // second onDestroy pass harmless.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (remarkNameModifyReceiver != null) {
            unregisterReceiver(remarkNameModifyReceiver);
            remarkNameModifyReceiver = null;
        }
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    // 切换用户后必须重新调用此方法
    public static void setLoginedUser(LoginedUser loginedUser) {
        BaseActivity.loginedUser = loginedUser;
    }

    protected static LoginedUser getLoginedUser() {
        // Loaded from the last saved login only while the field is null; if that lookup returns
        // null, the next call tries again.
        if (loginedUser == null) {
            loginedUser = ApplicationConfigHelper.getLastLoginedUserInfo();
        }
        return loginedUser;
    }

    /**
     * 按当前登录用户重建NoticeDB
     */
    public static void updateNoticeDB() {
        // Requires a logged-in or saved user, because the NoticeDB is keyed by
        // getLoginedUser().getUserId().
        noticeDB = new NoticeDB(AppApplication.getApplication(), getLoginedUser().getUserId());
    }

    protected static NoticeDB getNoticeDB() {
        // Built on first use, so callers never need to call updateNoticeDB before the first get.
        if (noticeDB == null) {
            updateNoticeDB();
        }
        return noticeDB;
    }

    protected PreferenceModel getPreferenceModel() {
        if (preferenceModel == null) {
            preferenceModel = PreferenceModel.instance(AppApplication.getApplication());
        }
        return preferenceModel;
    }

    /**
     * 退出登录：清缓存，本地区最近的登录用户不再自动登录并清空密码，回到登录界面
     */
    protected void doLogout() {
        // The cache is cleared before the intent is built; the intent carries the outgoing user
        // under "logout.user" and the string "false" under "system.auto.login" for LoginActivity
        // to read.
        CacheUtils.clearAll();

        Intent intent = new Intent(this, LoginActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION suppresses onUserLeaveHint on this screen while the login
        // screen comes up.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        Bundle bundle = new Bundle();
        bundle.putString("system.auto.login", "false");

        intent.putExtra("logout.user", getLoginedUser());
        intent.putExtras(bundle);

        LoginUserDaoAdapter loginUserDaoAdapter = DBManager.getLoginUserDaoAdapter();
        List<LoginUser> loginUsers = loginUserDaoAdapter.getLoginUsers(getLoginedUser().getWebsiteConfig().getRegionId());
        // Only the first LoginUser returned for the region is updated, so the order getLoginUsers
        // returns decides which saved login loses its auto login and password.
        LoginUser loginUser = loginUsers.get(0);
        loginUser.setAutoLogin(false);
        loginUser.setPassword("");
        loginUserDaoAdapter.modifyLoginUser(loginUser);

        startActivity(intent);
    }

    /**
     * 密码只允许可见的ASCII字符（33-126），其他字符输入时被去掉
     */
    protected InputFilter[] getPasswordInputFilter() {
        InputFilter[] filters = new InputFilter[] {
                new InputFilter() {

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Returns only the kept characters in place of source[start, end). For
                        // example, typing "a b" yields "ab" because the space (32) is below 33. An
                        // all-rejected insertion returns "", which blocks it entirely. Spans in
                        // source are not kept, because a plain String is returned.
                        StringBuilder s = new StringBuilder();
                        for (int i = start; i < end; i++) {
                            char c = source.charAt(i);
                            if (c > 32 && c < 127) {
                                s.append(c);
                            }
                        }
                        return s.toString();
                    }
                }
        };
        return filters;
    }

    /**
     * 打开文档：本地已下载的直接打开（按地址分目录保存），否则下载（显示进度）后打开
     */
    protected void openDocument(Activity activity, String fileName, String url, int docType) {
        // The folder is the MD5 of the URL, so two documents with the same file name but different
        // URLs land in different folders and do not overwrite each other; the extension comes from
        // docType.
        String savePath = Constants.FILE_PATH + SecurityUtils.encodeByMD5(url) + "/" + fileName
                + DocumentTypeEnums.getTypeExt(docType);
        // An existing file is opened straight from disk; otherwise ProgressBarDialogUtils
        // downloads the encoded URL to savePath.
        if (new File(savePath).exists()) {
            FileUtils.getLocalFileIntent(activity, docType, savePath);
        } else {
            ProgressBarDialogUtils.show(activity, docType, FileUtils.encodeDocumentUrl(url), savePath,
                    new ProgressBarDialogUtils.CancelOnclickListner() {

                        @Override
                        public void onClick(View view, DialogInterface dialog, int which) {
                            // Cancel only dismisses the dialog.
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 停止语音播放
     */
    protected void ClosePlayer() {
        if (mediaPlayer != null) {
            // stop is called only while playing; reset then returns the player to idle, so a new
            // data source can be set for the next clip.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
    }

    /**
     * 语音时长（毫秒）的显示文字
     */
    protected String getStringTimeLength(int timeLength) {
        // Delegates to ClassCircleHelper, so the duration format matches the class circle's.
        return ClassCircleHelper.getTimeLength(timeLength);
    }

    /**
     * 显示或隐藏软键盘
     */
    protected void setSoftInputStatus(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding uses the view's window token, so the view must be attached to a window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void showToastShort(String text) {
        ToastUtils.displayTextShort(this, text);
    }

    /**
     * 备注名修改后由callBack刷新本界面的显示，界面销毁时注销
     */
    protected void setNameChangeModifyCallBack(RemarkNameModifyReceiver.ChangeNameInPage callBack) {
        // A previous receiver is unregistered first, so calling this again replaces the callback
        // instead of leaving two receivers registered.
        if (remarkNameModifyReceiver != null) {
            unregisterReceiver(remarkNameModifyReceiver);
        }
        remarkNameModifyReceiver = new RemarkNameModifyReceiver(callBack);
        IntentFilter filter = new IntentFilter(RemarkNameModifyReceiver.ACTION);
        // From API 33, receivers registered at runtime must say whether they are exported;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(remarkNameModifyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(remarkNameModifyReceiver, filter);
        }
    }

    /**
     * 网址后追加参数
     */
    protected String appendParam(String url, String key, String value) {
        String result = url;
        // Example: ("a/b", "k", "v") gives "a/b?k=v", and ("a/b?x=1", "k", "v") gives
        // "a/b?x=1&k=v". The key and value are appended as given, without URL encoding.
        if (result.indexOf("?") == -1) {
            result += "?";
        } else {
            result += "&";
        }
        result += (key + "=" + value);
        return result;
    }

    /**
     * 网页请求附加的请求头（不附加额外的头信息）
     */
    protected Map<String, String> getWebViewHeader() {
        // Returns a new empty map on each call; a subclass can override this method to supply its
        // own headers.
        return new HashMap<String, String>();
    }

    /**
     * 是否安装了某应用
     */
    protected boolean isPkgInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not visible to this
            // app, which is mapped to false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 用系统浏览器打开网址
     */
    protected void startSystemBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // startActivity throws ActivityNotFoundException when no installed app handles the URI.
        startActivity(intent);
    }

    /**
     * 复制到剪贴板
     */
    protected void ClipboardUse(String text) {
        BaseActivityUtils.ClipboardUse(text, this);
    }
}
