/*
 * Splash screen that first secures storage permissions, then shows a start image and, after a
 * fixed delay, opens the login, gateway or main screen. onCreate asks for permissions, and init
 * runs either straight from there or from the permission callback once storage access is
 * confirmed. init reads the saved region, the stored login user and the last-run version code from
 * preferences and the database. It then routes either through gotoActivity, which schedules
 * _gotoActivity, or through reLogin, which logs in on a scheduled task. Every route ends in
 * _gotoActivity, which starts the target and finishes this activity.
 */
package com.selmelia.weike.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;
import com.selmelia.weike.android.activity.BaseActivity2;
import com.selmelia.weike.android.activity.GatewayActivity;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.StartDataDaoAdapter;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.helper.ApplicationConfigHelper;
import com.selmelia.weike.android.model.LoginModel;
import com.selmelia.weike.android.model.user.UserModel;
import com.selmelia.weike.android.tabfragment.MainActivity;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.BaseActivityUtils;
import com.selmelia.weike.android.util.DeviceUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.PermissionManager;
import com.selmelia.weike.android.util.SyncImageLoader;
import com.selmelia.weike.android.util.ThreadUtils;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.UpdateWork;
import com.selmelia.weike.android.util.alterdialog.CommonDialogUtils;

import java.util.Date;

public class Main extends BaseActivity2 {
    
    private static final String TAG = Main.class.getSimpleName();
    
    /**
     * Delay before every jump that init schedules, so the splash stays visible for about two
     * seconds; reLogin does not use it.
     */
    private static final int KEEP_TIME_MILLIS = 2000;
    
    /**
     * Shows the packaged background first; getStartDataUrl and imageLoadListener may replace it
     * with a downloaded start image.
     */
    @InjectView(R.id.mainImage)
    private ImageView mainImage;
    
    /**
     * Obtained when the activity object is constructed, before onCreate runs; it supplies the
     * start image URL.
     */
    private StartDataDaoAdapter startDataDaoAdapter = DBManager.getStartDataDaoAdapter();
    
    /**
     * Empty until onCreate reads the configured name. It appears only in user-facing messages, so
     * it has to be set before any permission prompt can call back.
     */
    private String appName = "";
    
    /**
     * True once storage permissions are confirmed; it gates init both in onCreate and in the
     * permission callback.
     */
    private boolean isPermissionOK;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // 从配置获取应用名称
        appName = AreaPackageConfig.getCurrentEnum().getNameValue();
        // 判断是否申请通过权限
        isPermissionOK = PermissionManager.requestNecessaryPermission(Main.this);
        // When permissions are not yet granted, init waits until onRequestPermissionsResult
        // reports the outcome; the toast only tells the user where to enable them.
        if (isPermissionOK) {
            init();
        } else {
            ToastUtils.displayTextShort(Main.this, "请在设置-应用中将" + appName + "的相关权限开启");
        }
    }
    
    /**
     * 权限申请结果回调，检查SD卡读写权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Only request code 999 is inspected here. The flag starts true and is cleared by any
        // denied storage permission.
        if (requestCode == 999) {
            isPermissionOK = true;
            // Empty arrays return here, so neither init nor the super call runs.
            if (permissions == null || permissions.length == 0) {
                return;
            }
            // permissions and grantResults are parallel arrays, so index i pairs each name with
            // its result; permissions other than the two storage ones are ignored.
            for (int i = 0 ; i < permissions.length ; i++) {
                switch (permissions[i]) {
                    case "android.permission.WRITE_EXTERNAL_STORAGE":
                    case "android.permission.READ_EXTERNAL_STORAGE":
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isPermissionOK = false;
                            // shouldShowRequestPermissionRationale returns false when the system
                            // will not prompt again, for example after "don't ask again". In that
                            // case a dialog explains how to enable the permission in settings;
                            // otherwise a toast is shown and the activity closes at once.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(Main.this,
                                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                // Both buttons and dismissal of the dialog finish the activity, so
                                // the user cannot continue into the app from it.
                                CommonDialogUtils.show(Main.this,
                                        false,
                                        "不开启SD卡读写权限将无法使用" + appName
                                                + "，请在设置-应用中将" + appName + "的SD卡读写权限开启",
                                        Color.parseColor("#9b9b9b"),
                                        null,
                                        "确定",
                                        new CommonDialogUtils.OkOnclickListner() {
                                            @Override
                                            public void onClick(View view,
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Main.this.finish();
                                            }
                                        },
                                        "取消",
                                        new CommonDialogUtils.CancelOnclickListner() {
                                            @Override
                                            public void onClick(View view,
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Main.this.finish();
                                            }
                                        },
                                        "",
                                        null,
                                        new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                Main.this.finish();
                                            }
                                        });
                            } else {
                                ToastUtils.displayTextShort(this, "不开启SD卡读写权限将无法使用" + appName);
                                finish();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Runs init only when no storage permission was denied; a denial has already either shown
        // the closing dialog or finished the activity.
        if (isPermissionOK) {
            init();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    private void init() {
        // 调试umeng统计
        MobclickAgent.setDebugMode(false);
        
        // Shows the splash image before any routing, so the screen is filled during the delay.
        getStartDataUrl();
        
        // 获取配置对象
        PreferenceModel preferenceModel = getPreferenceModel();
        // 应用内部跳转连接
        Uri uri = getIntent().getData();
        if (null != uri) {
            // A launch URI is kept in preferences under forword_uri, so it outlives this activity,
            // which finishes after routing.
            preferenceModel.saveSystemProperties("forword_uri", uri.toString(),
                    Types.STRING);
        }
        // 最后一次选择的地区
        String region = (String) preferenceModel.getSystemProperties(
                "weike.selectedRegion", AreaPackageConfig.getDefaultRegion(), Types.STRING);
        // 从数据库中获取该地区的登录用户信息
        LoginUser loginUser = new UserModel(Main.this).getLoginUser(region);
        // 上次运行的版本
        int oldVersion = (Integer) preferenceModel.getSystemProperties("app.code", 0,
                Types.INTEGER);
        // 升级处理
        UpdateWork.onUpdate(oldVersion, Main.this);
        // 新的版本
        int newVersion = DeviceUtils.getAppVersionCode(Main.this);
        // Depends on the previous version, so it is read before app.code is overwritten; app.code
        // is rewritten at the end of init on every path, before the delayed jump runs. On a first
        // run oldVersion is the default 0.
        boolean reLogin = UpdateWork.checkReLogin(newVersion, oldVersion);
        // 广告需要更新标记
        if (newVersion != oldVersion) {
            // Any version change, including a first install where oldVersion is 0, marks ads for
            // refresh.
            ApplicationConfigHelper.setAdNeedUpdate(Main.this, true);
        }
        
        // 判断是否有数据
        if (!Validators.isEmpty(loginUser.getUsername()) && newVersion != oldVersion) {
            // 如果是新版本
            // 判断用户信息是否过期
            if (BaseActivityUtils.checkLoginedUser(getLoginedUser()) || reLogin) {
                // Inside the upgrade branch, reLogin takes priority over the checkLoginedUser
                // result. When UpdateWork demands a re-login, it runs in the background with the
                // stored credentials; otherwise a true check sends the user to login with the
                // expired-profile toast.
                if (!reLogin) {
                    // 用户信息过期
                    ToastUtils.displayTextShort(Main.this, "本地用户资料过期，请重新登录");
                    gotoActivity(LoginActivity.class, KEEP_TIME_MILLIS);
                } else {
                    reLogin(loginUser);
                }
            } else {
                // 用户信息没有过期
                gotoActivity(MainActivity.class, KEEP_TIME_MILLIS);
            }
        } else {
            // Reached when the username is empty, or when it is present and the version is
            // unchanged. Example: a stored username with oldVersion 12 and newVersion 12 skips the
            // upgrade branch and lands in the auto-login check below.
            if (Validators.isEmpty(loginUser.getUsername())) {
                // 没有数据，跳转到登录框
                if (AreaPackageConfig.isShowGatewayActivity()) {
                    // With no stored user, the configuration decides whether the gateway screen
                    // comes before login.
                    gotoActivity(GatewayActivity.class, KEEP_TIME_MILLIS);
                } else {
                    gotoActivity(LoginActivity.class, KEEP_TIME_MILLIS);
                }
            } else {
                // A stored user without auto-login always goes to the login screen; with
                // auto-login on, checkLoginedUser decides, as in the upgrade branch.
                if (loginUser.isAutoLogin()) {
                    if (BaseActivityUtils.checkLoginedUser(getLoginedUser())) {
                        // 用户信息过期
                        ToastUtils.displayTextShort(Main.this, "本地用户资料过期，请重新登录");
                        gotoActivity(LoginActivity.class, KEEP_TIME_MILLIS);
                        
                    } else {
                        gotoActivity(MainActivity.class, KEEP_TIME_MILLIS);
                    }
                } else {
                    gotoActivity(LoginActivity.class, KEEP_TIME_MILLIS);
                }
            }
        }
        // 统一设置版本编号
        preferenceModel.saveSystemProperties("app.code", newVersion, Types.INTEGER);
    }
    
    /**
     * 重新登录
     * 
     * @param loginUser
     */
    private void reLogin(LoginUser loginUser) {
        if (loginUser == null) {
            finish();
        }
        // 设置登录用户不需要自动验证
        // Auto-login stays off until the forced login succeeds. A failure therefore leaves the
        // user on manual login.
        loginUser.setAutoLogin(false);
        // 更新登录用户信息
        DBManager.getLoginUserDaoAdapter().modifyLoginUser(loginUser);
        // LoginModel logs in with the sequence; the row stays under the name typed at login
        final String username = loginUser.getUsername();
        // The same LoginUser object is handed to LoginModel, so its username is swapped before
        // construction and restored only after a successful login.
        loginUser.setUsername(getLoginedUser().getSequence());
        // new Handler() binds to the looper of the calling thread, which here is the thread
        // running init.
        final LoginModel loginModel = new LoginModel(Main.this, getLoginedUser().getWebsiteConfig(),
                loginUser, false, new Handler());
        // Scheduled without KEEP_TIME_MILLIS, so the jump happens as soon as the login returns
        // rather than after the fixed delay.
        ThreadUtils.schedule(new Runnable() {
            
            @Override
            public void run() {
                // 登录验证
                if (loginModel.login().isSuccess()) {
                    // 用户强制登录
                    loginUser.setAutoLogin(true);
                    // Success restores the original username and re-enables auto-login before
                    // writing the row again, so the next start can take the auto-login path.
                    loginUser.setUsername(username);
                    // 更新登录用户信息
                    DBManager.getLoginUserDaoAdapter().modifyLoginUser(loginUser);
                    // Called directly from the scheduled task, with no further delay.
                    _gotoActivity(MainActivity.class);
                } else {
                    // 登录失败，返回登录界面
                    _gotoActivity(LoginActivity.class);
                }
            }
        });
    }
    
    /**
     * 获取启动页图片
     */
    private void getStartDataUrl() {
        // 设置引导页图片
        mainImage.setImageResource(AreaPackageConfig.getMainBackground(this));
        
        // 时间
        String time = "" + new Date().getTime();
        // The current time in milliseconds, as a string, is the lookup key; an empty result keeps
        // the packaged background.
        String url = startDataDaoAdapter.getStartData(time);
        if (Validators.isEmpty(url)) {
            LogUtils.debug(TAG, "没有引导页图片");
        } else {
            // The result arrives through imageLoadListener, which swaps in the bitmap or restores
            // the background.
            LogUtils.debug(TAG, "加载启动页图片" + url);
            // 加载
            SyncImageLoader.loadImage(0, url, mainImage, ImageEnums.IMAGE_L, imageLoadListener,
                    null);
        }
    }
    
    /**
     * 启动页图片加载回调
     */
    private SyncImageLoader.OnImageLoadListener imageLoadListener = new SyncImageLoader.OnImageLoadListener() {
        // The listener is a field initializer, so it exists before getStartDataUrl passes it;
        // success replaces the background with the loaded bitmap.
        @Override
        public void onImageLoad(int position, Bitmap bitmap, ImageView imageView, ImageEnums imgEnum) {
            LogUtils.debug(TAG, "启动页图片加载成功");
            // 加载广告图片
            mainImage.setImageBitmap(bitmap);
        }
        
        @Override
        public void onError(int position, ImageView imageView, ImageEnums imgEnum) {
            // Failure falls back to the packaged background that getStartDataUrl set.
            LogUtils.debug(TAG, "启动页图片加载失败");
            // 网络加载失败
            mainImage.setImageResource(AreaPackageConfig.getMainBackground(Main.this));
        }
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super consumes the listed keys, so back, volume and the
        // others do nothing while the splash is visible; all other keys get the default handling.
        boolean ret = true;
        switch (keyCode) {
            // 屏蔽以下按键
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_SYM:
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
    
    /**
     * 延迟跳转
     * 
     * @param cls
     * @param delay
     */
    private void gotoActivity(final Class<?> cls, long delay) {
        // The jump runs after delay milliseconds through ThreadUtils; each path of init schedules
        // at most one jump.
        ThreadUtils.schedule(new Runnable() {
            
            @Override
            public void run() {
                _gotoActivity(cls);
            }
        }, delay);
    }
    
    /**
     * 界面跳转
     * 
     * @param cls
     */
    private synchronized void _gotoActivity(Class<?> cls) {
        // synchronized, so calls coming from scheduled tasks are serialized.
        LogUtils.debug(TAG, "界面跳转" + cls.getSimpleName());
        Intent intent = new Intent();
        intent.setClass(Main.this, cls);
        // Only MainActivity receives is_sync_verify=true; the login and gateway screens get no
        // extras.
        if (cls == MainActivity.class) {
            intent.putExtra("is_sync_verify", true);
        }
        // SINGLE_TOP reuses an existing instance only if it is already on top; finish then removes
        // the splash, so back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
