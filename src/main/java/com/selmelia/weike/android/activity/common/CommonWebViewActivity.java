/*
 * Hosts a WebView in one of two modes picked by the IS_PUBLIC extra. Public mode loads contentUrl
 * with the user id appended, and takes its share data from the extras, from page script callbacks
 * and from DOM text read after each load. General mode loads url, supports custom back handling
 * and caches page titles per URL. onCreate reads the extras, then init builds both popups, the web
 * settings and the script bridges, and starts the load. onClick turns a tapped popup item into a
 * share, collect, forward, report, copy or browser action, using publicShare or otherShare as
 * isPublicShare selects. MyWebChromeClient handles fullscreen video and file choosers, whose
 * results come back through onActivityResult and mUploadMessage.
 */
package com.selmelia.weike.android.activity.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.selmelia.andframe.bigapple.io.IOUtils;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.uuid.UUIDUtils;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.activity.chat.ForwordActivity;
import com.selmelia.weike.android.activity.clazzcircle.SendShareToClassActivity;
import com.selmelia.weike.android.activity.learning.ReportReasonActivity;
import com.selmelia.weike.android.activity.mycircle.ShareToChoseCircleActivity;
import com.selmelia.weike.android.activity.subscription.SubscriptionDetailActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.common.Constants;
import com.selmelia.weike.android.common.JsInterface;
import com.selmelia.weike.android.db.CollectShareDao;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.dto.ShareDto;
import com.selmelia.weike.android.entity.CollectShare;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.WebSettingConfig;
import com.selmelia.weike.android.entity.chat.MsgDetail;
import com.selmelia.weike.android.entity.learning.LearningCircle;
import com.selmelia.weike.android.enums.ChatSendEnum;
import com.selmelia.weike.android.enums.ReportSourceEnum;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.enums.ShareTypeEnum;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.enums.VoiceMsgType;
import com.selmelia.weike.android.inputbox.EmotionEditText;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.service.LearningShareService;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.BaseActivityUtils;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.FileUtils;
import com.selmelia.weike.android.util.ImageUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.PermissionManager;
import com.selmelia.weike.android.util.SecurityUtils;
import com.selmelia.weike.android.util.StringUtil;
import com.selmelia.weike.android.util.ThreadUtils;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.WhiteListUtils;
import com.selmelia.weike.android.util.alterdialog.AlterDialogForShareGzhToLearn;
import com.selmelia.weike.android.util.popupwindow.PopupWindowUtils;
import com.selmelia.weike.android.view.progress.WebViewProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zdsoft.weixinserver.enums.MsgType;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 通用的WebView页面，支持HTML5 url webView
 */
@SuppressLint("SetJavaScriptEnabled, AddJavascriptInterface")
public class CommonWebViewActivity extends BaseActivity implements OnClickListener {
    public static final String TAG = CommonWebViewActivity.class.getSimpleName();

    /**
     * Bottom popup shown when isPublicShare is true. It is inflated once in initRightPopupWindow,
     * and resetRightPopupWindow filters its items again before each tap on the more button shows
     * it.
     */
    private PopupWindow rightPopWindow = null;

    /**
     * Popup shown when a page script asks to share through sendShare. It is built in
     * initSharePopupWindow and filtered by resetSharePopupWindow with the type and inner list the
     * script passes.
     */
    private PopupWindow sharePupWindow = null;

    /**
     * Created and registered in onCreate with the area's WeChat app id. onClick uses it for the
     * weixin_friend and moment items.
     */
    private IWXAPI wxApi;

    /**
     * Static, so every onCreate replaces it and the most recently created activity's instance is
     * the one stored here. onActivityResult forwards each result to it so the QQ SDK can finish
     * its share flow.
     */
    public static Tencent mTencent;

    private String url;

    // 公众平台URL
    private String contentUrl;

    // 公众平台当前页面URL
    private String currentUrl;

    // 公众账号ID
    private String publicId;

    // 公众平台分享数据
    private ShareDto publicShare;

    // 非公众平台分享数据
    private ShareDto otherShare;

    // 公众平台网页内URL
    private String targetUrl;

    /**
     * Set from the "preview" and "menu" extras. When either is true, resetRightPopupWindow hides
     * the collect item, the whole share row and the report item.
     */
    private boolean preview = false;

    private boolean menu = false;

    // 公众平台名称
    private String publicName = "";

    // 分享来源
    private String shareSource = "";

    // 公众号头像
    private String iconUrl = "";

    /**
     * Extra keys read by onCreate and initWebSettings. The showWebViewPageByUrl helpers write
     * PARAM_URL, PARAM_SUPPORT_HTML5, PARAM_USE_WIDE_VIEW_PORT and IS_SHOW_MORE. The other keys
     * must come from the caller's own intent or bundle.
     */
    public static final String PARAM_SUPPORT_HTML5 = "param.support.html5";

    public static final String PARAM_URL = "param.url";

    public static final String PARAM_USE_WIDE_VIEW_PORT = "param.use.wide.view.port";

    public static final String PARAM_NAVIGATION_SETTINGS = "param.navigation.settings";

    public static final String NEED_COPY_BTN = "needCopyBtn";

    public static final String IS_PUBLIC = "isPublic";

    public static final String IS_SHOW_COLLECT = "isShowCollect";

    public static final String IS_SHOW_MORE = "isShowMore";

    /**
     * True only between onShowCustomView and onHideCustomView. onHideCustomView does nothing
     * unless it is set, and onBackPress in general mode checks it first so back leaves fullscreen
     * before it navigates.
     */
    boolean mIsVideoFullscreen = false;

    /**
     * Set by onPause so that onResume calls webView.onResume only after a pause has happened.
     */
    private boolean isOnPause = false;

    /**
     * Registered in initReceiver and unregistered in onDestroy. Set to null after unregistering so
     * the receiver is not unregistered twice.
     */
    private BroadcastReceiver scanQrReceiver;

    /**
     * Start time in milliseconds of a public-mode load, with 0 meaning no timing is running.
     * onPageFinished reports the elapsed time and resets it to 0. For example, a start at 10000
     * and a finish at 12500 reports 2500.
     */
    private long webStartLoad;

    /**
     * Maps page URL to page title. onReceivedTitle fills it in general mode, and onPageFinished
     * puts the stored title back in the header, for example after goBack returns to an earlier
     * page.
     */
    protected Map<String, String> titles = new HashMap<String, String>();

    /**
     * Set when the start URL passes WhiteListUtils.checkInList. While true, shouldInterceptRequest
     * blocks every sub-resource whose URL is not itself in the list.
     */
    private boolean needCheckResource = false;

    private boolean isPublic = false;

    private CollectShareDao collectShareDao = DBManager.getCollectShareDao();

    /**
     * isShowMoreBtn decides whether general mode shows the more button. isShowCollect lets the
     * caller hide the collect item in public mode.
     */
    private boolean isShowMoreBtn = true, isShowCollect = true;

    /**
     * Chooses both the popup showPopupWindow opens and the DTO onClick reads. The more button sets
     * it to true (publicShare, rightPopWindow) and sendShare sets it to false (otherShare,
     * sharePupWindow).
     */
    private boolean isPublicShare = true;

    /**
     * Request code for the legacy single-Uri file callback. onActivityResult answers it with a
     * plain Uri.
     */
    public static final int FILECHOOSER_RESULTCODE = 555;

    /**
     * Request code used when the callback came from onShowFileChooser. onActivityResult answers it
     * with a Uri array.
     */
    public static final int FILECHOOSER_NEW_RESULTCODE = 556;

    /**
     * Request code for a QR scan. onActivityResult reads its "qr_url" extra.
     */
    public static final int SAO_YI_SAO = 557;

    private boolean needCopyBtn = true;// 默认显示

    /**
     * When true, back in general mode calls the page's wkGoBack() instead of using WebView
     * history. It can be enabled by WebSettingConfig or by customReturn=1 in the URL.
     */
    private boolean customBack = false;// 默认为不自定义返回操作

    /**
     * Local copy of the raw share_icon, written in onCreate. It is the WeChat thumbnail file when
     * a page gives no icon, and uploadGzhToLearningCircle compares imageUrl against it.
     */
    @SuppressWarnings("deprecation")
    public static final String SHARE_ICON_PATH = Environment.getExternalStorageDirectory() + "/weike/share_icon.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview);
        // Orientation starts unspecified. After fullscreen video, onHideCustomView forces portrait
        // instead.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Copied before any share can happen, so SHARE_ICON_PATH exists when a WeChat share
        // decodes it as the default thumbnail.
        FileUtils.copyImageToSD(this, SHARE_ICON_PATH, R.raw.share_icon);

        // Creates the WeChat API with the area's app id and registers that same id.
        wxApi = WXAPIFactory.createWXAPI(this, AreaPackageConfig.getWeixinAppId(this), true);
        wxApi.registerApp(AreaPackageConfig.getWeixinAppId(this));
        // Re-created on every onCreate, which replaces the static instance.
        mTencent = Tencent.createInstance(AreaPackageConfig.getQQAppId(this), getApplicationContext());

        Intent intent = getIntent();
        // Without an intent neither branch runs and init still starts with the default field
        // values.
        if (intent != null) {
            isShowMoreBtn = intent.getBooleanExtra(IS_SHOW_MORE, true);
            isPublic = intent.getBooleanExtra(IS_PUBLIC, false);
            if (isPublic) {
                publicId = intent.getStringExtra("publicId");
                contentUrl = intent.getStringExtra("content.url");
                // Rewritten by AreaPackageConfig.changePublicUrl before anything else uses it.
                contentUrl = AreaPackageConfig.changePublicUrl(contentUrl);

                preview = intent.getBooleanExtra("preview", false);
                menu = intent.getBooleanExtra("menu", false);
                LogUtils.debug(TAG, "preview--" + String.valueOf(preview));

                // Copied before userId is appended. targetUrl, which is used for sharing, copying,
                // opening a browser and parsing the msgId, therefore has no userId parameter,
                // while contentUrl, the URL actually loaded, has one.
                targetUrl = contentUrl;
                // An empty address shows a toast and finishes before init runs, so nothing is
                // loaded or registered.
                if (Validators.isEmpty(contentUrl)) {
                    LogUtils.error(TAG, "contentUrl is empty");
                    ToastUtils.displayTextShort(this, "请求地址为空");
                    finish();
                    return;
                }
                contentUrl = appendParam(contentUrl, "userId", getLoginedUser().getUserId());

                // The white list is checked against the URL that is actually loaded, with userId
                // appended.
                needCheckResource = WhiteListUtils.checkInList(contentUrl);

                LogUtils.debug(TAG, "contentUrl--" + contentUrl);

                // 一些分享数据
                shareSource = intent.getStringExtra("shareSource");
                // Missing share extras become empty strings, so publicShare never starts with a
                // null title, summary or image URL.
                String title = intent.getStringExtra("shareTitle");
                if (Validators.isEmpty(title)) {
                    title = "";
                }
                String summary = intent.getStringExtra("shareSummary");
                if (Validators.isEmpty(summary)) {
                    summary = "";
                }
                String imageUrl = intent.getStringExtra("shareImagUrl");
                if (Validators.isEmpty(imageUrl)) {
                    imageUrl = "";
                }

                // Seeded from the extras. sendSysSubInfo can later overwrite its title and image,
                // and Handler.getRemark fills the remark only when it is still empty.
                publicShare = new ShareDto();
                // 设置分享标题
                publicShare.setTitle(title);
                publicShare.setRemark(summary);
                publicShare.setImageUrl(imageUrl);
                publicShare.setTargetUrl(targetUrl);

                // 是否显示收藏按钮
                isShowCollect = intent.getBooleanExtra(IS_SHOW_COLLECT, true);

                // Made non-null here because both this method and Handler.getPublicName call
                // trim() on it.
                if (shareSource == null) {
                    shareSource = "";
                }

                // A non-blank shareSource fixes publicName, and Handler.getPublicName then leaves
                // publicName alone.
                if (!Validators.isEmpty(shareSource.trim())) {
                    publicName = shareSource;
                }

                // The report item needs this id. If the "publicMsgId" extra is empty, getMsgId
                // tries to parse the id from targetUrl, and an empty result hides the report item.
                subMsgId = getIntent().getStringExtra("publicMsgId");
                if (Validators.isEmpty(subMsgId)) {
                    // 从链接中解析msgId
                    subMsgId = getMsgId(targetUrl);
                }
                // 从url中读取标题栏颜色等设置
                getParamFromUrlAndSet(contentUrl);
            } else {
                needCopyBtn = intent.getBooleanExtra(NEED_COPY_BTN, true);
                // 自定义返回按钮行为
                if (intent.hasExtra(PARAM_NAVIGATION_SETTINGS)) {
                    // Applied before getParamFromUrlAndSet. That method cannot turn a customBack
                    // set here off again, and it replaces headColor only when the URL has a wktc
                    // value.
                    WebSettingConfig webSettingConfig = (WebSettingConfig) intent
                            .getSerializableExtra(PARAM_NAVIGATION_SETTINGS);
                    if (webSettingConfig != null) {
                        customBack = webSettingConfig.isCustomBack();
                        headColor = webSettingConfig.getBarColor();
                    }
                }
                url = intent.getStringExtra(PARAM_URL);
                LogUtils.debug(TAG, url);
                if (!Validators.isEmpty(url) && !url.startsWith("http")) {
                    url = "http://" + url;
                }
                // Checked after the prefix step. The prefix is added only to non-empty values, so
                // an empty URL still reaches this test.
                if (Validators.isEmpty(url)) {
                    ToastUtils.displayTextShort(this, "请求地址为空");
                    finish();
                    return;
                }
                // 从url中读取标题栏颜色等设置
                getParamFromUrlAndSet(url);
                needCheckResource = WhiteListUtils.checkInList(url);
            }
        }

        // Runs only when neither branch finished early.
        init();
    }

    /**
     * url中获取参数并设置值
     * @param url
     */
    private void getParamFromUrlAndSet(String url) {
        try {
            // Reads the wktc query parameter as a header colour and customReturn as a flag, where
            // only "1" enables custom back. A customBack that is already true stays true.
            Uri uri = Uri.parse(url);
            String titleColor = uri.getQueryParameter("wktc");
            String customReturn = uri.getQueryParameter("customReturn");
            if(!customBack){
                customBack = "1".equals(customReturn);
            }
            if(!Validators.isEmpty(titleColor)){
                headColor = titleColor;
            }
            // Example: wktc=ff6600 becomes "#ff6600", paints the header, and turns the title and
            // right button white because it is not "#ffffff". "FFFFFF" lowercases to "#ffffff", so
            // the text colours are left unchanged.
            if(!Validators.isEmpty(headColor)){
                if(!headColor.startsWith("#")){  //给与宽容的十六进制色值头格式
                    headColor = "#" + headColor;
                }
                frameHead.setBackgroundColor(Color.parseColor(headColor));
                if(!headColor.toLowerCase().equals("#ffffff")) {
                    title.setTextColor(Color.WHITE);
                    rightBtn.setTextColor(Color.WHITE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "webview set title color error");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(TAG, "11");
        // Runs for every request code, so QQ share results reach the SDK before the local request
        // codes are checked.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == FILECHOOSER_RESULTCODE || requestCode == FILECHOOSER_NEW_RESULTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.debug(TAG, "22");
                // With no pending file callback there is nothing to answer.
                if (null == mUploadMessage) {
                    return;
                }
                LogUtils.debug(TAG, "33:" + mUploadMessage.toString() + ";" + "data:" + data + ";code:" + resultCode);
                // A missing data Uri falls back to the file path the camera option of
                // showAlbumDialog stored in result.
                Uri rlt = data == null ? null : data.getData();
                LogUtils.debug(TAG, "44:" + rlt + ";" + result);
                if (rlt == null) {
                    if (result != null) {
                        String path = result.getPath();
                        File file = new File(path);
                        LogUtils.debug(TAG, "441:" + file);
                        LogUtils.debug(TAG, "4411");
                        // The request code decides the shape of the value: a single Uri for the
                        // legacy callback, or a one-element array for the onShowFileChooser
                        // callback.
                        if (requestCode == FILECHOOSER_RESULTCODE) {
                            mUploadMessage.onReceiveValue(Uri.fromFile(file));
                        } else {
                            mUploadMessage.onReceiveValue(new Uri[]{Uri.fromFile(file)});
                        }
                        // Clearing both fields after delivery stops a later result from answering
                        // the same callback or reusing the old camera file.
                        mUploadMessage = null;
                        result = null;
                    } else {
                        // Neither a data Uri nor a camera file exists, so the callback is still
                        // answered, with null.
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                } else {
                    if (requestCode == FILECHOOSER_RESULTCODE) {
                        mUploadMessage.onReceiveValue(rlt);
                    } else {
                        mUploadMessage.onReceiveValue(new Uri[]{rlt});
                    }
                    mUploadMessage = null;
                }
                LogUtils.debug(TAG, "55");
            } else {
                LogUtils.debug(TAG, "一一一");
                // A cancelled or failed chooser also answers the pending callback with null.
                if (mUploadMessage != null) {
                    LogUtils.debug(TAG, "二二二");
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }
        } else if (requestCode == SAO_YI_SAO && resultCode == Activity.RESULT_OK) {
            String url = data.getStringExtra("qr_url");
            BaseActivityUtils.dealQRScanResult(this, getLoginedUser(), url, false, false, "", true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Public mode records the current URL so onResume can reload it after a rotation, and
        // closes any fullscreen video. General mode tells the page through its wkOnPause()
        // function.
        if (webView != null) {
            webView.onPause();
            isOnPause = true;
            if (isPublic) {
                currentUrl = webView.getUrl();
                if (customView != null) {
                    myWebChromeClient.onHideCustomView();
                }
            } else {
                doJS("wkOnPause()");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (webView != null) {
            if (isOnPause) {
                webView.onResume();
            }
        }

        // The URL saved in onPause is reloaded only when onConfigurationChanged set rotate while
        // in public mode. currentUrl is cleared after the reload and rotate on every resume, so a
        // later plain resume does not reload.
        if (isPublic) {
            if (!Validators.isEmpty(currentUrl) && rotate) {
                webView.loadUrl(currentUrl, getWebViewHeader());
                currentUrl = null;
            }
            rotate = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from rootLayout and its loading stopped before destroy() is
        // called. The scan receiver is released last.
        rootLayout.removeView(webView);
        videoView.removeAllViews();
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        if (scanQrReceiver != null) {
            unregisterReceiver(scanQrReceiver);
            scanQrReceiver = null;
        }
    }

    @Override
    protected void onBackPress() {
        // Public mode has no history navigation here: back either leaves fullscreen video or
        // finishes. General mode checks, in order, fullscreen video, then page-defined back, then
        // WebView history, and finishes only when none of these applies.
        if (isPublic) {
            if (customView != null) {
                myWebChromeClient.onHideCustomView();
            } else {
                finish();
                LogUtils.debug(TAG, "activity finish");
            }
        } else {
            if (mIsVideoFullscreen) {
                myWebChromeClient.onHideCustomView();
            } else if (customBack) {
                doJS("wkGoBack();");
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Set by onConfigurationChanged in public mode and consumed by the next onResume.
     */
    private boolean rotate;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPublic) {
            rotate = true;
        } else {
            // Reads the orientation this activity requested, which onShowCustomView sets to
            // landscape, rather than newConfig. The page's onRotate receives 1 for landscape and 0
            // otherwise.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                doJS("onRotate(1)");
            } else {
                doJS("onRotate(0)");
            }
        }
    }

    @InjectView(R.id.rootLayout)
    private RelativeLayout rootLayout;

    @InjectView(R.id.title)
    private TextView title;

    @InjectView(R.id.rightBtn)
    private TextView rightBtn;

    @InjectView(R.id.returnBtn)
    private ImageButton returnBtn;

    @InjectView(R.id.moreSelectLayout)
    private RelativeLayout moreSelectLayout;

    @InjectView(R.id.moreImage)
    private ImageView moreImage;

    @InjectView(R.id.progressBar)
    private WebViewProgressBar progressBar;

    @InjectView(R.id.frameHead)
    private RelativeLayout frameHead;

    @InjectView(R.id.webView)
    private WebView webView;

    /**
     * Shared by back handling, onPause, the double-tap listener and JavaScriptInterface, so they
     * all leave fullscreen through the same onHideCustomView.
     */
    private MyWebChromeClient myWebChromeClient;

    /**
     * Non-null only while a fullscreen custom view is attached to videoView.
     */
    private View customView;

    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Container that holds the custom view while it is fullscreen.
     */
    @InjectView(R.id.video_view)
    private FrameLayout videoView;

    /**
     * Overlay shown by showPopupWindow and hidden when either popup is dismissed.
     */
    @InjectView(R.id.foreground)
    private View foreGround;

    private void init() {
        // Both popups are built before the buttons that open them are wired. Web settings must
        // come before initJsInterface, because initJsInterface ends by starting the page load.
        initReceiver();
        initRightPopupWindow();
        initSharePopupWindow();
        returnBtn.setVisibility(View.VISIBLE);
        if (isPublic) {
            returnBtn.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.btn_back_new));
        } else {
            returnBtn.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.x_selector));
        }

        // The header back button finishes directly and skips the history and custom-back handling
        // in onBackPress.
        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.more_selector));

        // Public mode keeps the more button hidden until onPageFinished shows it.
        if (isPublic) {
            // 分享下拉
            rightBtn.setVisibility(View.GONE);
            moreSelectLayout.setVisibility(View.GONE);
        } else {
            if (isShowMoreBtn) {
                moreSelectLayout.setVisibility(View.VISIBLE);
            }
        }

        // The more button always uses the public share data: it sets the flag and filters
        // rightPopWindow before showing it.
        moreSelectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isPublicShare = true;
                resetRightPopupWindow();
                showPopupWindow();
            }
        });
        initWebSettings();
        initJsInterface();
    }

    private void initReceiver() {
        // Answers the "action.webview.scan.qrcode" broadcast by passing its scanValue extra to the
        // page's doAfterScan. The call is posted to the WebView's queue.
        scanQrReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.hasExtra("scanValue")) {
                    final String scanValue = intent.getStringExtra("scanValue");
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // 扫码结果作为JS字符串字面量传入，避免注入
                                String js = "javascript:doAfterScan(" + JSON.toJSONString(scanValue) + ");";
                                webView.loadUrl(js);
                            }
                        });
                    }
                }
            }
        };
        // Unregistered in onDestroy.
        registerReceiver(scanQrReceiver, new IntentFilter("action.webview.scan.qrcode"));
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // 支持手势触屏缩放
        webSettings.setSupportZoom(true);
        // 设置缩放工具,出现左边下边出现放大，缩小的图标，即setBuiltInZoomControls(true)和setDisplayZoomControls(false)设置一同使用的
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // 将图片调整到合适webView的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptEnabled(true);
        String ua = webSettings.getUserAgentString();
        // Pages see the default user agent with "_weike" appended.
        webSettings.setUserAgentString(ua + "_weike");
        webSettings.setSavePassword(false);
        // 5.0版本开始需要设置https与http下图片的混合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Public mode always enables the app cache, DOM storage and file access. General mode
        // enables them only when PARAM_SUPPORT_HTML5 is true, which defaults to false here; the
        // two-argument showWebViewPageByUrl passes true.
        if (isPublic) {// 公众平台
            // 设置webView推荐使用的窗口。使用html的viewport标签或 .该属性被忽略。
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setSaveFormData(false);
            webSettings.setAppCacheEnabled(true);
            // 1024 * 1024 * 8 = 8388608 bytes.
            webSettings.setAppCacheMaxSize(1024 * 1024 * 8); // 8m
            String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
            webSettings.setAppCachePath(appCachePath);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true); // 可以读取文件缓存(manifest生效)
        } else {
            // 获取activity传递过来的参数 是否支持html5
            boolean isSupportHtml5 = getIntent().getBooleanExtra(PARAM_SUPPORT_HTML5, false);
            // 获取activity传递过来的参数 是否使用宽视图的窗口
            boolean isUseWideViewPort = getIntent().getBooleanExtra(PARAM_USE_WIDE_VIEW_PORT, true);

            if (isUseWideViewPort) {
                // 设置webView推荐使用的窗口。使用html的viewport标签或 .该属性被忽略。
                webSettings.setUseWideViewPort(true);
            }
            webSettings.setPluginState(WebSettings.PluginState.ON);
            if (isSupportHtml5) {
                webSettings.setAppCacheEnabled(true);
                webSettings.setAppCacheMaxSize(1024 * 1024 * 8); // 8m
                String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
                webSettings.setAppCachePath(appCachePath);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setDomStorageEnabled(true);
                webSettings.setAllowFileAccess(true); // 可以读取文件缓存(manifest生效)
            }
        }
    }

    private void initJsInterface() {
        // The JS callbacks below write into publicShare, otherShare and the quick-button area.
        // Their results are used the next time a popup opens or a header button is tapped.
        JsInterface jsInterface = new JsInterface(this, this);
        jsInterface.setWebView(webView);
        jsInterface.setLoginedUser(getLoginedUser());
        jsInterface.setJsCallBack(new JsInterface.JSCallBack() {

            @Override
            public void setQuickBtn(String iconUrl, String nameValue, String backFn) {
                // Forwards the script's quick-button request unchanged.
                initQuickArea(iconUrl, nameValue, backFn);
            }

            @Override
            public void sendShare(final String icon, String title, String remark, final String url, int type,
                    List<String> inner) {
                // Marks the next popup as the page-driven share, so onClick reads otherShare
                // instead of publicShare.
                isPublicShare = false;
                if (otherShare == null) {
                    otherShare = new ShareDto();

                }
                // Without an icon, a fixed remote image URL is used and the bundled
                // SHARE_ICON_PATH file becomes the WeChat thumbnail.
                if (Validators.isEmpty(icon)) {
                    otherShare.setImageUrl("http://share-files.example//common/share_icon.png");
                    otherShare.setWeChatPicUrl(SHARE_ICON_PATH);
                } else {
                    otherShare.setImageUrl(icon);
                    // The file name is the MD5 of the icon URL, so the same icon maps to the same
                    // temp file and is downloaded only when that file is missing.
                    final String savePath = Constants.IMAGE_PATH_TEMP + SecurityUtils.encodeByMD5(icon);
                    File f = new File(savePath);
                    if (!f.exists()) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.saveImage(icon, savePath);
                            }
                        });
                        thread.setName("CommonWebViewActivity");
                        thread.start();
                    }
                    otherShare.setWeChatPicUrl(savePath);
                }
                // A missing title or URL stops here, after the image fields are set. No popup is
                // shown, and otherShare keeps its earlier title and URL.
                if (Validators.isEmpty(title) || Validators.isEmpty(url)) {
                    return;
                }
                // A null remark leaves the previous remark in place.
                if (remark != null) {
                    otherShare.setRemark(remark);
                }
                otherShare.setTitle(title);
                otherShare.setTargetUrl(url);
                // Items are filtered by the script's type and inner list first, so the posted
                // showPopupWindow opens sharePupWindow already filtered.
                resetSharePopupWindow(type, inner);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPopupWindow();
                    }
                });
            }

            @Override
            public void sendSysSubInfo(final String icon, String title, String remark, String publicIconUrl, String pId) {
                // The public account icon is stored separately from the share image and is sent as
                // avatarUrl when collecting.
                CommonWebViewActivity.this.iconUrl = publicIconUrl; // 这个是公众号的iconUrl
                if (publicShare == null) {
                    publicShare = new ShareDto();
                }
                // A blank pId keeps the publicId from the intent.
                if (!Validators.isEmpty(pId)) {
                    publicId = pId;
                }
                if (Validators.isEmpty(icon)) {
                    publicShare.setImageUrl("http://share-files.example//common/share_icon.png");
                    publicShare.setWeChatPicUrl(SHARE_ICON_PATH);
                } else {
                    publicShare.setImageUrl(icon);
                    final String savePath = Constants.IMAGE_PATH_TEMP + SecurityUtils.encodeByMD5(icon);
                    File f = new File(savePath);
                    if (!f.exists()) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.saveImage(icon, savePath);
                            }
                        });
                        thread.setName("CommonWebViewActivity");
                        thread.start();
                    }
                    publicShare.setWeChatPicUrl(savePath);
                }
                publicShare.setTitle(title);
                // Unlike the title, which is always replaced, the remark changes only when the
                // script sends a non-empty one.
                if (!Validators.isEmpty(remark)) {
                    publicShare.setRemark(remark);
                }
                // The target is always the page's original targetUrl. The script supplies no URL
                // here, unlike sendShare.
                publicShare.setTargetUrl(targetUrl);
            }
        });
        // Exposed to every page under the name "androidInterface".
        webView.addJavascriptInterface(jsInterface, "androidInterface");
        if (isPublic) {
            // Exposed only in public mode. onPageFinished calls it with DOM text.
            webView.addJavascriptInterface(new Handler(), "handler");
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Reports the time from load start to the error under the Umeng event
                // "public_webview_loding_cost", with the error description as the "success" value.
                // webStartLoad is not reset here.
                if (isPublic && webStartLoad != 0) {
                    int value = (int) (System.currentTimeMillis() - webStartLoad);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("success", description);
                    MobclickAgent.onEventValue(CommonWebViewActivity.this, "public_webview_loding_cost", map, value);
                }
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                LogUtils.debug(TAG, "onScaleChanged:" + oldScale + ":" + newScale);
                super.onScaleChanged(view, oldScale, newScale);
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtils.debug(TAG, "resource:" + url);
                // Example: on a white-listed start page, an image from a host that is not in the
                // list gets an empty response with null MIME type, encoding and data instead of
                // being fetched.
                if (needCheckResource && !WhiteListUtils.checkInList(url)) {
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.debug(TAG, "override url:" + url);
                if ("weikescheme://__WEIKEJB_QUEUE_MESSAGE__".equals(url)) {
                    doJS("WeikeJSBridge.fetchQueue();");
                } else if (url.startsWith("http")) {
                    view.loadUrl(url, getWebViewHeader());
                    // Public mode restarts load timing. General mode hides the quick buttons,
                    // which the previous page set up through setQuickBtn.
                    if (isPublic) {
                        webStartLoad = System.currentTimeMillis();
                    } else {
                        rightBtn.setVisibility(View.GONE);
                        quickBtnArea.setVisibility(View.GONE);
                    }
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        CommonWebViewActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // In public mode the more button first appears here, and also reappears after
                // refresh hid it. The load time is reported once, because webStartLoad is reset to
                // 0.
                progressBar.setVisibility(View.GONE);
                /**
                 * 当WebView页面加载完成时,显示下拉菜单
                 */
                if (isPublic) {
                    moreSelectLayout.setVisibility(View.VISIBLE);
                    if (webStartLoad != 0) {
                        int value = (int) (System.currentTimeMillis() - webStartLoad);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("success", "success");
                        MobclickAgent.onEventValue(CommonWebViewActivity.this, "public_webview_loding_cost", map, value);
                        webStartLoad = 0;
                    }
                } else {
                    // Brings back the title cached for this URL, for example after goBack, because
                    // onReceivedTitle may not fire again.
                    String titleStr = titles.get(webView.getUrl());
                    if (!Validators.isEmpty(titleStr)) {
                        CommonWebViewActivity.this.title.setText(titleStr);
                    }
                }
                // WeikeJSBridge.js is read from assets and run after every finished page, so each
                // newly loaded page gets the bridge.
                try {  //注入JS
                    String scriptContent = IOUtils
                            .toString(CommonWebViewActivity.this.getAssets().open("WeikeJSBridge.js"), "utf-8");
                    doJS(scriptContent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (isPublic) {
                    // Reads the text of the elements with ids "text" and "publicName". On a page
                    // without one of these elements, getElementById returns null and the script
                    // throws before calling the handler.
                    doJS("window.handler.getRemark(document.getElementById('text').innerText);");
                    doJS("window.handler.getPublicName(document.getElementById('publicName').innerText);");
                }
                super.onPageFinished(view, url);
            }
        });

        myWebChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(myWebChromeClient);
        // Downloads are not handled in the app. The URL is handed to an ACTION_VIEW activity.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Name called by the script injected in onShowCustomView when an HTML5 video ends.
        webView.addJavascriptInterface(new JavaScriptInterface(myWebChromeClient), "_VideoEnabledWebView");
        if (isPublic) {
            // Timing starts just before the first public load, so onPageFinished or
            // onReceivedError can report it.
            webStartLoad = System.currentTimeMillis();
            webView.loadUrl(contentUrl, getWebViewHeader());
        } else {
            webView.loadUrl(url, getWebViewHeader());
        }

        // An empty listener makes videoView clickable, so taps on the fullscreen container are
        // used up there and do not reach the views below it.
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Sets up either a text button (when nameValue is non-empty, which wins) or an icon button
     * (when iconUrl is set). Both run "javascript:" + backFn + "();", so backFn "save" runs
     * "javascript:save();". When both are empty, nothing changes.
     */
    private void initQuickArea(String iconUrl, final String nameValue, final String backFn) {
        if (!Validators.isEmpty(nameValue)) {
            rightBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String javascript = "javascript:" + backFn + "();";
                    webView.loadUrl(javascript);
                }
            });
            // The other button's listener is cleared so only the visible button calls backFn.
            quickBtnArea.setOnClickListener(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    rightBtn.setPadding(0, 0, 0, 0);
                    // The label is shortened by StringUtil.cutOut to 6 with an empty suffix.
                    rightBtn.setText(StringUtil.cutOut(nameValue, 6, ""));
                    rightBtn.setVisibility(View.VISIBLE);
                    quickBtnArea.setVisibility(View.GONE);
                }
            });
        } else {
            if (!Validators.isEmpty(iconUrl)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        quickBtnArea.setVisibility(View.VISIBLE);
                        rightBtn.setVisibility(View.GONE);
                    }
                });
                rightBtn.setOnClickListener(null);
                quickBtnArea.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String javascript = "javascript:" + backFn + "();";
                        webView.loadUrl(javascript);
                    }
                });
                // The icon is fetched on a ThreadUtils thread. The Drawable is then posted back to
                // quickBtn to be set as its background.
                ThreadUtils.schedule(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputStream is = new URL(iconUrl).openStream();
                            final Drawable d = Drawable.createFromStream(is, "");
                            quickBtn.post(new Runnable() {
                                @Override
                                public void run() {
                                    quickBtn.setBackgroundDrawable(d);
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    }

    @InjectView(R.id.quickBtn)
    private ImageView quickBtn;

    @InjectView(R.id.quickBtnArea)
    private FrameLayout quickBtnArea;

    /**
     * Header colour from WebSettingConfig or the wktc parameter, stored with a leading "#" once
     * getParamFromUrlAndSet has run.
     */
    private String headColor;

    /**
     * Detects a double tap on the fullscreen view. Example: a DOWN at t and another at t+300 gives
     * count 2 and 300 < 500, so fullscreen closes. A second DOWN at t+700 first resets count, so
     * it starts a new first tap instead.
     */
    private class MyOnTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {
                    count = 0;
                }
                count++;
                if (count == 1) {
                    firstClick = System.currentTimeMillis();
                } else if (count == 2) {
                    lastClick = System.currentTimeMillis();
                    // At exactly 500 ms apart the reset above does not fire, but this test fails,
                    // so nothing happens and the counters are cleared.
                    if (lastClick - firstClick < 500) {// 如果连续两次点击的时间间隔小于指定值。则认为双击
                        LogUtils.debug(TAG, "双击退出全屏");
                        if (customView != null) {
                            myWebChromeClient.onHideCustomView();
                        }
                    }
                    clear();
                }
            }
            // Returns false so the touch still reaches the custom view, for example its video
            // controls.
            return false;
        }
    }

    private void clear() {
        count = 0;
        firstClick = 0;
        lastClick = 0;
    }

    private int count = 0;

    private long firstClick = 0;

    private long lastClick = 0;

    private MyOnTouchListener listener = new MyOnTouchListener();

    /**
     * Object exposed to public pages as "handler". onPageFinished calls both methods with text
     * from the page's DOM.
     */
    public class Handler {
        @JavascriptInterface
        public void getPublicName(String data) {
            // DOM text becomes publicName only when no shareSource came with the intent.
            if (Validators.isEmpty(shareSource.trim())) {
                publicName = data.trim();
            }
        }

        @JavascriptInterface
        public void getRemark(String data) {
            if (publicShare == null) {
                publicShare = new ShareDto();
            }
            // Only fills an empty remark, so a remark from the intent or from sendSysSubInfo takes
            // priority over the page text.
            if (Validators.isEmpty(publicShare.getRemark())) {
                publicShare.setRemark(data.trim());
                // 摘要过长时截断
                if (StringUtil.getRealLength(publicShare.getRemark()) > 100) {
                    publicShare.setRemark(StringUtil.cutOut(publicShare.getRemark(), 100, "..."));
                }
            }
        }
    }

    /**
     * Exposed as "_VideoEnabledWebView". It holds the chrome client given in initJsInterface so it
     * can leave fullscreen when the page reports that a video ended.
     */
    class JavaScriptInterface {
        WebChromeClient mWebChromeClient;

        JavaScriptInterface(WebChromeClient client) {
            this.mWebChromeClient = client;
        }

        // H5视频播放结束时退出全屏
        @JavascriptInterface
        public void notifyVideoEnd() { // This code is not executed in the UI thread, so we must force that to happen
            // The hide is posted to the main looper.
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mWebChromeClient != null) {
                        mWebChromeClient.onHideCustomView();
                    }
                }
            });
        }
    }

    /**
     * 分享 按钮初始化
     */
    private void initRightPopupWindow() {
        // share_content is read by child position: 0 forward, 1 share, 2 share circle, 3 a row
        // whose first child gets the learning-circle icon. Changing the child order in
        // R.layout.share changes which icon and cast each position gets. Every item uses this
        // activity's onClick, which tells them apart by view id.
        LinearLayout popWindow = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.share, null);
        LinearLayout share_content = (LinearLayout) popWindow.findViewById(R.id.share_content);
        LinearLayout other_option = (LinearLayout) popWindow.findViewById(R.id.other_option);
        Button cancel = (Button) popWindow.findViewById(R.id.cancel);
        TextView forward = (TextView) share_content.getChildAt(0);
        forward.setOnClickListener(this);
        setSkinDrawableTop(forward, 0);
        TextView share = (TextView) share_content.getChildAt(1);
        share.setOnClickListener(this);
        setSkinDrawableTop(share, 1);
        TextView share_circle = (TextView) share_content.getChildAt(2);
        share_circle.setOnClickListener(this);
        setSkinDrawableTop(share_circle, 2);

        LinearLayout share_area = (LinearLayout) share_content.getChildAt(3);
        for (int i = 0; i < share_area.getChildCount(); i++) {
            TextView textView = (TextView) share_area.getChildAt(i);
            if (i == 0) {
                setSkinDrawableTop(textView, 3);
            }
            textView.setOnClickListener(this);
        }

        TextView moment = (TextView) popWindow.findViewById(R.id.moment);// 微信朋友圈
        TextView weixinFriend = (TextView) popWindow.findViewById(R.id.weixin_friend);// 微信朋友
        TextView qqFriend = (TextView) popWindow.findViewById(R.id.qq_friend);// qq朋友
        TextView qqZone = (TextView) popWindow.findViewById(R.id.qq_zone);// qq空间
        // External share items are hidden at build time when the area does not support them.
        // resetRightPopupWindow shows them again in public mode and then repeats this check.
        boolean isSupportOtherShareWx = AreaPackageConfig.isSupportOtherShare();
        if (!isSupportOtherShareWx) {
            moment.setVisibility(View.GONE);
            weixinFriend.setVisibility(View.GONE);
            qqFriend.setVisibility(View.GONE);
            qqZone.setVisibility(View.GONE);
        }

        for (int i = 0; i < other_option.getChildCount(); i++) {
            TextView key = (TextView) other_option.getChildAt(i);
            key.setOnClickListener(this);
        }
        cancel.setOnClickListener(this);
        // Focusable, so the popup takes key and touch focus while it is shown.
        rightPopWindow = new PopupWindow(popWindow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        rightPopWindow.setOutsideTouchable(true);
        rightPopWindow.setTouchable(true);
        // Hides the dimming overlay that showPopupWindow made visible.
        rightPopWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                foreGround.post(new Runnable() {
                    @Override
                    public void run() {
                        foreGround.setVisibility(View.GONE);
                    }
                });
            }
        });
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        rightPopWindow.setBackgroundDrawable(new BitmapDrawable());
        rightPopWindow.setAnimationStyle(R.style.anim_popupwindow);
    }

    public void showPopupWindow() {
        // Hides the soft keyboard, opens the popup chosen by isPublicShare at the bottom of
        // rootLayout, and posts the overlay to become visible.
        if (rightPopWindow != null || sharePupWindow != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

            if (isPublicShare) {
                if (rightPopWindow != null) {
                    rightPopWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                }
            } else {
                if (sharePupWindow != null) {
                    sharePupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                }
            }
            foreGround.post(new Runnable() {
                @Override
                public void run() {
                    foreGround.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public static void showWebViewPageByUrl(Context context, String url) {
        // Shortest form. It turns HTML5 support on.
        showWebViewPageByUrl(context, url, true);
    }

    public static void showWebViewPageByUrl(Context context, String url, boolean isSupportHtml5) {
        // Uses no bundle and enables both the wide viewport and the more button.
        showWebViewPageByUrl(context, url, null, isSupportHtml5, true, true);
    }

    public static void showWebViewPageByUrl(Context context, String url, Bundle bundle, boolean isSupportHtml5,
            boolean isUseWideViewPort, boolean isShowMoreBtn) {
        Intent intent = new Intent();
        intent.setClass(context, CommonWebViewActivity.class);
        // Bundle extras are added first, so the explicit parameters below replace any keys they
        // share. A bundle can also carry IS_PUBLIC to open public mode.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(PARAM_URL, url);
        intent.putExtra(PARAM_SUPPORT_HTML5, isSupportHtml5);
        intent.putExtra(PARAM_USE_WIDE_VIEW_PORT, isUseWideViewPort);
        intent.putExtra(IS_SHOW_MORE, isShowMoreBtn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);
    }

    public static void showWebViewPageByUrl(Context context, String url, Bundle bundle, boolean isSupportHtml5) {
        // Same as the full form with the wide viewport and more button enabled.
        showWebViewPageByUrl(context, url, bundle, isSupportHtml5, true, true);
    }

    /**
     * Runs before each tap on the more button shows rightPopWindow. General mode hides the
     * public-only items and shows copy and open-in-browser according to needCopyBtn. Public mode
     * shows the external share items again and then hides them, and the class, circle,
     * learning-circle, collect, report and subscription items, according to the checks below.
     */
    private void resetRightPopupWindow() {
        if (rightPopWindow != null) {
            if (rightPopWindow.getContentView() != null) {
                View popWindow = rightPopWindow.getContentView();
                View share_line1 = popWindow.findViewById(R.id.share_line1);
                TextView share_tip = (TextView) popWindow.findViewById(R.id.share_tip);
                HorizontalScrollView share_area = (HorizontalScrollView) popWindow.findViewById(R.id.share_area);
                HorizontalScrollView below_area = (HorizontalScrollView) popWindow.findViewById(R.id.below_area);
                TextView weixinFriend = (TextView) popWindow.findViewById(R.id.weixin_friend);// 微信朋友
                TextView moment = (TextView) popWindow.findViewById(R.id.moment);// 微信朋友圈
                TextView qqFriend = (TextView) popWindow.findViewById(R.id.qq_friend);// qq朋友
                TextView qqZone = (TextView) popWindow.findViewById(R.id.qq_zone);// qq空间
                TextView subscriptionDetail = (TextView) popWindow.findViewById(R.id.subscription_detail);// 公众号详情、、取消关注
                TextView collectPublic = (TextView) popWindow.findViewById(R.id.collect_public);// 公众号内容收藏
                TextView report = (TextView) popWindow.findViewById(R.id.report);// 举报
                TextView refresh = (TextView) popWindow.findViewById(R.id.refresh);// 刷新
                TextView copy = (TextView) popWindow.findViewById(R.id.copy);
                TextView openBrowser = (TextView) popWindow.findViewById(R.id.open_browser);
                TextView classShare = (TextView) popWindow.findViewById(R.id.class_circle);// 分享到班级圈
                TextView shareCircle = (TextView) popWindow.findViewById(R.id.circle_share);// 分享到圈子
                TextView sharelearningCircle = (TextView) popWindow.findViewById(R.id.learning_circle);
                if (!isPublic) {
                    // 普通图文分享
                    share_line1.setVisibility(View.GONE);
                    share_tip.setVisibility(View.GONE);
                    share_area.setVisibility(View.GONE);

                    subscriptionDetail.setVisibility(View.GONE);
                    collectPublic.setVisibility(View.GONE);
                    report.setVisibility(View.GONE);
                    // Refresh gets 15dp left and 25dp right margins, converted by
                    // DisplayUtils.getPxByDp.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refresh.getLayoutParams();
                    layoutParams.setMargins((int) DisplayUtils.getPxByDp(this, 15), 0,
                            (int) DisplayUtils.getPxByDp(this, 25), 0);
                    if (needCopyBtn) {
                        copy.setVisibility(View.VISIBLE);
                        openBrowser.setVisibility(View.VISIBLE);
                    } else {
                        copy.setVisibility(View.GONE);
                        openBrowser.setVisibility(View.GONE);
                    }
                } else {
                    // Both horizontal rows scroll back to their start, so a reopened popup does
                    // not keep the previous scroll position.
                    share_area.fullScroll(View.FOCUS_LEFT);
                    below_area.fullScroll(View.FOCUS_LEFT);

                    weixinFriend.setVisibility(View.VISIBLE);// 微信朋友
                    moment.setVisibility(View.VISIBLE);// 微信朋友圈
                    qqFriend.setVisibility(View.VISIBLE);// qq朋友
                    qqZone.setVisibility(View.VISIBLE);// qq空间

                    // 是否安装微信
                    if (!isPkgInstalled("com.tencent.mm")) {
                        weixinFriend.setVisibility(View.GONE);
                        moment.setVisibility(View.GONE);
                    }

                    // 是否开放微信，qq分享
                    boolean isSupportOtherShareFull = AreaPackageConfig.isSupportOtherShare();
                    if (!isSupportOtherShareFull) {
                        weixinFriend.setVisibility(View.GONE);
                        moment.setVisibility(View.GONE);
                        qqFriend.setVisibility(View.GONE);
                        qqZone.setVisibility(View.GONE);
                    }

                    // 家校互动开放且为教师时才能分享到班级圈
                    if (UserType.TEACHER == getLoginedUser().getUserType() && getLoginedUser().isJxhdEnable()) {
                        if (!AreaPackageConfig.canShareToClass()) {
                            classShare.setVisibility(View.GONE);
                        }
                    } else {
                        classShare.setVisibility(View.GONE);
                    }

                    if (!AreaPackageConfig.canShareToCircle()) {
                        shareCircle.setVisibility(View.GONE);
                    }
                    if (!AreaPackageConfig.canShareToLearningCircle()) {
                        sharelearningCircle.setVisibility(View.GONE);
                    }

                    if (preview || menu) { // 预览或菜单进入时不能分享、收藏、举报
                        collectPublic.setVisibility(View.GONE);
                        share_line1.setVisibility(View.GONE);
                        share_tip.setVisibility(View.GONE);
                        share_area.setVisibility(View.GONE);
                        report.setVisibility(View.GONE);
                    } else {
                        // Without a message id there is nothing to report.
                        if (Validators.isEmpty(subMsgId)) {// 如果不是公众号文章详情。没有消息id
                            report.setVisibility(View.GONE);
                        }
                        if (!AreaPackageConfig.canShareToCollection()) {
                            collectPublic.setVisibility(View.GONE);
                        }
                    }

                    if (!isShowCollect) {
                        collectPublic.setVisibility(View.GONE);
                    }
                    // Without a publicId the subscription item is hidden, and refresh gets the
                    // same margins as in general mode.
                    if (Validators.isEmpty(publicId)) {// 如果不是公众号文章详情
                        subscriptionDetail.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) refresh.getLayoutParams();
                        layoutParams.setMargins((int) DisplayUtils.getPxByDp(this, 15), 0,
                                (int) DisplayUtils.getPxByDp(this, 25), 0);
                    }
                }
            }
        }
    }

    /**
     * 普通分享
     * @param type
     * @param inner
     */
    private void resetSharePopupWindow(int type, List<String> inner) {
        if (sharePupWindow != null) {
            if (sharePupWindow.getContentView() != null) {
                View view = sharePupWindow.getContentView();
                view.findViewById(R.id.share_area).setVisibility(View.VISIBLE);

                TextView weixinFriend = (TextView) view.findViewById(R.id.weixin_friend);// 微信朋友
                TextView momentView = (TextView) view.findViewById(R.id.moment);// 微信朋友圈
                // 是否安装微信
                if (!isPkgInstalled("com.tencent.mm")) {
                    weixinFriend.setVisibility(View.GONE);
                    momentView.setVisibility(View.GONE);
                } else {
                    weixinFriend.setVisibility(View.VISIBLE);
                    momentView.setVisibility(View.VISIBLE);
                }

                LinearLayout inner_ll = (LinearLayout) view.findViewById(R.id.inner_share);
                LinearLayout out_ll = (LinearLayout) view.findViewById(R.id.out_share);

                switch (type) {
                    case 0:// 所有都显示
                        inner_ll.setVisibility(View.VISIBLE);
                        out_ll.setVisibility(View.VISIBLE);
                        break;
                    case 1:// 只显示微客内
                        inner_ll.setVisibility(View.VISIBLE);
                        out_ll.setVisibility(View.GONE);
                        break;
                    case 2:// 只显示微客外
                        inner_ll.setVisibility(View.GONE);
                        out_ll.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                boolean isSupportOtherShareFull = AreaPackageConfig.isSupportOtherShare();
                if (!isSupportOtherShareFull) {
                    out_ll.setVisibility(View.GONE);
                }

                if (Validators.isEmpty(inner)) {
                    inner_ll.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < inner_ll.getChildCount(); i++) {
                        TextView textView = (TextView) inner_ll.getChildAt(i);
                        // i + 1 is added before the string is joined, so child 0 is matched by
                        // "1". Example: inner ["1","3"] shows the first and third children and
                        // hides the rest.
                        if (inner.contains(i + 1 + "")) {
                            textView.setVisibility(View.VISIBLE);
                            if (textView.getId() == R.id.class_circle) {
                                // Unlike rightPopWindow, the class-circle item here needs a
                                // teacher and canShareToClass but does not check isJxhdEnable.
                                if (getLoginedUser().getUserType() == UserType.TEACHER
                                        && AreaPackageConfig.canShareToClass()) {
                                    textView.setVisibility(View.VISIBLE);
                                } else {
                                    textView.setVisibility(View.GONE);
                                }
                            } else if (textView.getId() == R.id.circle_share) {
                                if (!AreaPackageConfig.canShareToCircle()) {
                                    textView.setVisibility(View.GONE);
                                }
                            } else if (textView.getId() == R.id.learning_circle) {
                                if (!AreaPackageConfig.canShareToLearningCircle()) {
                                    textView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 分享到微信 按钮初始化
     */
    private void initSharePopupWindow() {
        // Inner items get icons by position through setSkinDrawableTop. Positions past 3 get no
        // drawable, which clears their top drawable.
        LinearLayout popWindow = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.webview_share, null);

        LinearLayout inner_layout = (LinearLayout) popWindow.findViewById(R.id.inner_share);
        for (int i = 0; i < inner_layout.getChildCount(); i++) {
            TextView textView = (TextView) inner_layout.getChildAt(i);
            setSkinDrawableTop(textView, i);
            textView.setOnClickListener(this);
        }

        LinearLayout out_layout = (LinearLayout) popWindow.findViewById(R.id.out_share);
        boolean isSupportOtherShareFull = AreaPackageConfig.isSupportOtherShare();
        if (!isSupportOtherShareFull) {
            out_layout.setVisibility(View.GONE);
        } else {
            out_layout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < out_layout.getChildCount(); i++) {
            TextView view = (TextView) out_layout.getChildAt(i);
            view.setOnClickListener(this);
        }

        Button cancel = (Button) popWindow.findViewById(R.id.cancel);

        cancel.setOnClickListener(this);
        sharePupWindow = new PopupWindow(popWindow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        sharePupWindow.setOutsideTouchable(true);
        sharePupWindow.setTouchable(true);

        // Like rightPopWindow, dismissing this popup hides the overlay.
        sharePupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                foreGround.post(new Runnable() {
                    @Override
                    public void run() {
                        foreGround.setVisibility(View.GONE);
                    }
                });
            }
        });
        sharePupWindow.setBackgroundDrawable(new BitmapDrawable());
        sharePupWindow.setAnimationStyle(R.style.anim_popupwindow);
    }

    /**
     * Also serves as the MediaPlayer listener for a native VideoView found inside the fullscreen
     * view, so a finished video leaves fullscreen.
     */
    public class MyWebChromeClient extends WebChromeClient implements OnPreparedListener, OnCompletionListener,
            OnErrorListener {
        @Override
        public View getVideoLoadingProgressView() {
            return new View(CommonWebViewActivity.this);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        // 重写onJsAlert
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
            /**
             * AlertDialog为js中的alert函数，页面弹出警告对话框 注入js函数监听也可以在这里监听
             */
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String t) {
            title.setText(t);
            if (!isPublic) {
                String url = view.getUrl();
                titles.put(url, t);
            }
        }

        // input type=file
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            showAlbumDialog(acceptType, null, false);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "*/*");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        // android 5.0以上可用
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            mUploadMessage = filePathCallback;
            showAlbumDialog(null, fileChooserParams, true);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.debug(TAG, "onProgressChanged:" + newProgress);
            progressBar.updateProgress(newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.debug(TAG, "consoleMessage--" + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            LogUtils.debug(TAG, "onCompletion");
            onHideCustomView();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtils.error(TAG, "Error:" + what + ":" + extra);
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    LogUtils.debug(TAG, "onVideoSizeChanged" + width + ":" + height);
                }
            });
            LogUtils.debug(TAG, "onPrepared");
        }

        @SuppressLint("NewApi")
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only a FrameLayout is taken into fullscreen. It hides the WebView and header, fills
            // videoView with the view, adds the double-tap listener, and sets fullscreen and
            // keep-screen-on flags, low-profile system UI and landscape.
            if (view instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) view;
                View focusedChild = frameLayout.getFocusedChild();

                // 记录全屏状态
                mIsVideoFullscreen = true;
                customView = view;
                customView.setOnTouchListener(listener);
                customViewCallback = callback;
                webView.setVisibility(View.GONE);
                frameHead.setVisibility(View.GONE);
                videoView.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                videoView.setVisibility(View.VISIBLE);
                LogUtils.debug(TAG, "onShowCustomView");

                // A native VideoView child gets this client as its MediaPlayer listener. A
                // SurfaceView child, with JavaScript enabled, instead gets a script that reports
                // the page video's end back through _VideoEnabledWebView.
                if (focusedChild instanceof android.widget.VideoView) {
                    android.widget.VideoView videoView = (android.widget.VideoView) focusedChild;
                    videoView.setOnPreparedListener(this);
                    videoView.setOnCompletionListener(this);
                    videoView.setOnErrorListener(this);
                } else if (webView != null && webView.getSettings().getJavaScriptEnabled()
                        && focusedChild instanceof SurfaceView) {
                    // 监听H5视频播放结束，通知退出全屏
                    String js = "javascript:" + "var _ytrp_html5_video_last;"
                            + "var _ytrp_html5_video = document.getElementsByTagName('video')[0];"
                            + "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {"
                            + "_ytrp_html5_video_last = _ytrp_html5_video;" + "function _ytrp_html5_video_ended() {"
                            + "_VideoEnabledWebView.notifyVideoEnd();" // Must match the JavaScriptInterface method
                            + "}" + "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);"
                            + "}";
                    doJS(js);
                }

                WindowManager.LayoutParams params = getWindow().getAttributes();
                // 参数说明：全屏，防止锁屏
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(params);
                // Android v4.0 以上可以设置 SYSTEM_UI_FLAG_LOW_PROFILE，这样就让导航条也进入 "韬光养晦" 的状态，而不是退出。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
                // onConfigurationChanged reads this requested value to tell a general-mode page
                // onRotate(1).
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onHideCustomView() {
            // Does nothing unless fullscreen is active, so back, onPause, double tap and a video
            // end can all call it.
            if (mIsVideoFullscreen) {
                videoView.setVisibility(View.INVISIBLE);
                videoView.removeView(customView);
                webView.setVisibility(View.VISIBLE);
                frameHead.setVisibility(View.VISIBLE);
                // The callback is skipped when its class name contains ".chromium.". It is cleared
                // afterwards either way.
                if (customViewCallback != null && !customViewCallback.getClass().getName().contains(".chromium.")) {
                    customViewCallback.onCustomViewHidden();
                }

                mIsVideoFullscreen = false;
                customView = null;
                customViewCallback = null;
                // Show the navigation bar
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // &= ~FLAG clears only that bit and leaves the other window flags as they were.
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                params.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(params);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
                // Always returns to portrait, not to the unspecified orientation set in onCreate.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                LogUtils.debug(TAG, "onHideCustomView");
            }
        }
    }

    /**
     * Message id sent with a report. It comes from the "publicMsgId" extra or is parsed from
     * targetUrl.
     */
    private String subMsgId;

    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        switch (v.getId()) {
            case R.id.refresh:
                if (isPublic) {
                    // Hidden here until onPageFinished of the reload shows it again.
                    moreSelectLayout.setVisibility(View.INVISIBLE);
                }
                webView.reload();
                break;
            case R.id.copy:
                // In public mode the copied or opened link is targetUrl, which has no userId, not
                // the loaded address.
                if (isPublic) {
                    ClipboardUse(targetUrl);
                } else {
                    ClipboardUse(webView.getUrl());
                }
                break;
            case R.id.open_browser:
                if (isPublic) {
                    startSystemBrowser(targetUrl);
                } else {
                    startSystemBrowser(webView.getUrl());
                }
                break;
            case R.id.report:
                Intent report = new Intent(this, ReportReasonActivity.class);
                // The report is always marked with source GZH and carries subMsgId.
                report.putExtra("report_source_type", ReportSourceEnum.GZH);
                report.putExtra("report_share_id", subMsgId);
                startActivity(report);
                break;
            default:
                break;
        }

        String imageUrl = "";
        String shareTitle = "";
        String shareRemark = "";
        String targetUrl = "";
        String weChatPicUrl = "";
        if (isPublicShare) {
            imageUrl = publicShare == null ? "" : publicShare.getImageUrl();
            shareTitle = publicShare == null ? "" : publicShare.getTitle();
            shareRemark = publicShare == null ? "" : publicShare.getRemark();
            targetUrl = publicShare == null ? "" : publicShare.getTargetUrl();
            weChatPicUrl = publicShare == null ? "" : publicShare.getWeChatPicUrl();
        } else {
            imageUrl = otherShare == null ? "" : otherShare.getImageUrl();
            shareTitle = otherShare == null ? "" : otherShare.getTitle();
            shareRemark = otherShare == null ? "" : otherShare.getRemark();
            targetUrl = otherShare == null ? "" : otherShare.getTargetUrl();
            weChatPicUrl = otherShare == null ? "" : otherShare.getWeChatPicUrl();
        }

        // 分享或是收藏
        if (publicShare != null || otherShare != null) {
            switch (v.getId()) {
                case R.id.collect_public:// 收藏公众号内容
                    BaseHttpTask task = new BaseHttpTask(this, false);
                    // 最后的回调
                    final String finalTargetUrl = targetUrl;
                    final String finalShareTitle = shareTitle;
                    final String finalImageUrl = imageUrl;
                    task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
                        @Override
                        public void successCallback(Results result) {
                            ToastUtils.displayTextShort(CommonWebViewActivity.this, "收藏成功");
                            CollectShare collectShare = collectDoSuccess(result, 4, finalTargetUrl, finalShareTitle,
                                    finalImageUrl);
                            Intent intent = new Intent();
                            intent.putExtra("collectResult", 1);
                            intent.putExtra("collectObj", collectShare);
                            setResult(RESULT_OK, intent);
                        }
                    });
                    task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
                        @Override
                        public void failCallback(Results result) {
                            ToastUtils.displayTextShort(CommonWebViewActivity.this, "收藏失败");
                        }
                    });

                    task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
                        @Override
                        public Object dataCallback(JSONObject jsonObject) throws JSONException {
                            return JsonEntityUtils.getCollectShareAdd(jsonObject);
                        }
                    });

                    // The task gets the user's ticket, the collect endpoint under getEtohUrl(),
                    // and a parameter map built for resType 4.
                    Params params1 = new Params(getLoginedUser().getTicket());
                    Params params2 = new Params(getLoginedUser().getWebsiteConfig().getEtohUrl()
                            + "/collect/add.json");
                    Map<String, String> map = getCollectParamsMap(4, targetUrl, shareTitle, imageUrl, shareRemark);
                    Params params3 = new Params(map);
                    task.execute(params1, params2, params3);
                    break;
                case R.id.subscription_detail:
                    Intent subscription = new Intent(this, SubscriptionDetailActivity.class);
                    subscription.putExtra("publicId", publicId);
                    startActivity(subscription);
                    break;
                case R.id.forward:// 转发到微客好友
                    // 保存要转发的数据
                    MsgDetail md = new MsgDetail("99999999999999999999999999999999", getLoginedUser().getUserId(),
                            "", 0, getLoginedUser().getUserId(), true, MsgType.SHARE.getValue(), targetUrl,
                            new Date(), VoiceMsgType.READED, ChatSendEnum.SENDING.getValue(), getNoticeDB()
                            .getIntegerValue("needBack"), new Date());
                    md.setContentExt(imageUrl);
                    md.setContentExtOne(shareTitle);
                    md.setContentExtTwo(publicId);
                    if (Validators.isEmpty(publicName)) {
                        publicName = "";
                    }
                    md.setContentExtFour(publicName);
                    md.setContentExtFive(shareRemark);
                    DBManager.getMsgDetailDaoAdapter().addTempDetail(md);
                    // 页面跳转，选择联系人
                    Intent details = new Intent(this, ForwordActivity.class);
                    details.putExtra(ForwordActivity.PARAM_MSGID, "99999999999999999999999999999999");
                    startActivity(details);
                    break;
                case R.id.weixin_friend:// 微信好友 分享
                    WXWebpageObject weixinWebpageObject = new WXWebpageObject();
                    weixinWebpageObject.webpageUrl = targetUrl;
                    WXMediaMessage wxMediaMessage = new WXMediaMessage();
                    wxMediaMessage.mediaObject = weixinWebpageObject;
                    wxMediaMessage.title = shareTitle;
                    wxMediaMessage.description = shareRemark;
                    // The thumbnail is decoded from the local weChatPicUrl file, zoomed by
                    // SHARE_WX_ZOOM_PIC_VAL and converted to bytes. The transaction id is the
                    // current time in milliseconds.
                    Bitmap thumb = BitmapFactory.decodeFile(weChatPicUrl);
                    wxMediaMessage.thumbData = ImageUtils.bmpToByteArray(
                            ImageUtils.imageZoom(thumb, Constants.SHARE_WX_ZOOM_PIC_VAL), true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = wxMediaMessage;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                    // The decoded bitmap is released after the request is sent.
                    ImageUtils.bitmapRecycle(thumb);
                    break;
                case R.id.moment:// 微信朋友圈 分享
                    WXWebpageObject moment = new WXWebpageObject();
                    moment.webpageUrl = targetUrl;
                    WXMediaMessage webMsg = new WXMediaMessage();
                    webMsg.mediaObject = moment;
                    webMsg.title = shareTitle;
                    webMsg.description = shareRemark;
                    // Same as the friend share, but sent with the timeline scene.
                    Bitmap bitmap = BitmapFactory.decodeFile(weChatPicUrl);
                    webMsg.thumbData = ImageUtils.bmpToByteArray(
                            ImageUtils.imageZoom(bitmap, Constants.SHARE_WX_ZOOM_PIC_VAL), true);
                    SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                    req2.transaction = String.valueOf(System.currentTimeMillis());
                    req2.message = webMsg;
                    req2.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req2);
                    ImageUtils.bitmapRecycle(bitmap);
                    break;
                case R.id.qq_friend:// QQ好友分享
                    // The QQ share uses req_type 1 with a single image URL. The Qzone share below
                    // wraps the image URL in a list.
                    params.putInt("req_type", 1);
                    params.putString("title", shareTitle);
                    params.putString("summary", shareRemark);
                    params.putString("targetUrl", targetUrl);
                    params.putString("imageUrl", imageUrl);
                    params.putSerializable("cflag", 0x02);// 隐藏分享到QZone按钮(值为0x01表示显示该按钮,值为0x02则表示隐藏)
                    mTencent.shareToQQ(this, params, null);
                    break;

                case R.id.qq_zone:// qq空间分享
                    params.putInt("req_type", 1);
                    params.putString("title", shareTitle);
                    params.putString("summary", shareRemark);
                    params.putString("targetUrl", targetUrl);
                    ArrayList<String> imgUrl = new ArrayList<String>();
                    imgUrl.add(imageUrl);
                    params.putStringArrayList("imageUrl", imgUrl);
                    mTencent.shareToQzone(this, params, null);
                    break;
                case R.id.class_circle:// 分享到班级圈
                    Intent sendToClass = new Intent(this, SendShareToClassActivity.class);
                    // The "shareUrl" extra carries the image URL, not the page URL.
                    sendToClass.putExtra("shareUrl", imageUrl);
                    sendToClass.putExtra("shareTitle", shareTitle);
                    sendToClass.putExtra("shareRemark", shareRemark);
                    sendToClass.putExtra("targetUrl", targetUrl);
                    sendToClass.putExtra("publicId", publicId);
                    startActivity(sendToClass);
                    break;
                case R.id.circle_share:// 分享到兴趣圈子
                    Intent sendToCircle = new Intent(this, ShareToChoseCircleActivity.class);
                    sendToCircle.putExtra("publicId", publicId);
                    sendToCircle.putExtra("shareTitle", shareTitle);
                    sendToCircle.putExtra("shareUrl", imageUrl);
                    sendToCircle.putExtra("shareRemark", shareRemark);
                    sendToCircle.putExtra("targetUrl", targetUrl);
                    startActivity(sendToCircle);
                    overridePendingTransition(R.anim.slide_in_from_bottom, 0);
                    break;
                case R.id.learning_circle:// 分享到学习圈
                    final String finalShareTitle2 = shareTitle;
                    final String finalImageUrl2 = imageUrl;
                    final String finalShareRemark = shareRemark;
                    final String finalTargetUrl2 = targetUrl;
                    // The OK button reads the trimmed text of saySomething, hides the keyboard and
                    // uploads. Cancel only closes the dialog.
                    AlterDialogForShareGzhToLearn.show(this, "分享到学习圈", shareTitle, imageUrl,
                            new AlterDialogForShareGzhToLearn.OkOnclickListener() {
                                @Override
                                public void onClick(View view, DialogInterface dialog, int which) {
                                    EmotionEditText editText = (EmotionEditText) view.findViewById(R.id.saySomething);
                                    String text = editText.getText().toString().trim();
                                    InputMethodManager immManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    if (immManager.isActive()) {// 关闭软键盘
                                        immManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                                    }
                                    uploadGzhToLearningCircle(text, dialog, finalShareTitle2, finalImageUrl2,
                                            finalShareRemark, finalTargetUrl2);
                                }
                            }, new AlterDialogForShareGzhToLearn.CancelOnclickListener() {

                                @Override
                                public void onClick(View view, DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                default:
                    break;
            }
        }

        // Both popups are closed after any item, shared or not.
        if (rightPopWindow.isShowing()) {
            rightPopWindow.dismiss();
        }

        if (sharePupWindow.isShowing()) {
            sharePupWindow.dismiss();
        }
    }

    // 上传公众号分享到学习圈
    private void uploadGzhToLearningCircle(String text, DialogInterface dialog, String shareTitle, String imageUrl,
            String shareRemark, String targetUrl) {
        // Builds a local, in-progress web-share record with a new UUID, the user's identity, empty
        // media fields and the page fields. It closes the dialog and starts LearningShareService
        // with the record 800 ms later.
        final LearningCircle LearningCircle = new LearningCircle();
        String topId = UUIDUtils.createId();
        LearningCircle.setId(topId);// 添加唯一id
        LearningCircle.setUserId(getLoginedUser().getUserId());// 发布者ID
        LearningCircle.setRealName(getLoginedUser().getNickName());// 发布者name
        LearningCircle.setHeadIconUrl(getLoginedUser().getHeadIcon());// 发布者头像
        LearningCircle.setWords(text);// 文本内容
        LearningCircle.setPics("");// 图片数字标签
        LearningCircle.setPictures("");// 图片列表(JSON) 图片缩略图URL用 pictures数据表示
        LearningCircle.setPicsTip("");// 图片tip
        LearningCircle.setSounds("");// 语音Id
        LearningCircle.setSoundVoices("");// 语音路径
        LearningCircle.setTimeLength(0);// 语音时长
        LearningCircle.setDocId("");// 文档ID
        LearningCircle.setDocName("");// 文档name
        LearningCircle.setDocType(0);// 文档类型
        LearningCircle.setDocSize("");// 文档大小
        LearningCircle.setDocPath("");// 文档路径
        LearningCircle.setWebTitle(shareTitle);// 网页title
        // The bundled default icon path means the page gave no cover, so an empty cover is stored.
        if (CommonWebViewActivity.SHARE_ICON_PATH.equals(imageUrl)) {// 网页的封面
            LearningCircle.setWebCoverPic("");// 图片为空
        } else {
            LearningCircle.setWebCoverPic(imageUrl);// 网页封面图片
        }
        LearningCircle.setWebRemark(shareRemark);// 网页的描述
        LearningCircle.setWebUrl(targetUrl);// 网页的url
        // webParam carries publicId.
        LearningCircle.setWebParam(publicId);// webParam 用于存 公众号id
        LearningCircle.setCreationTime(new Date().getTime());// 创建时间
        LearningCircle.setShareType(ShareTypeEnum.WEB.getValue());// 上传时分享的类型 网页
        LearningCircle.setStatus(ShareStatusEnum.ING.getValue());// 上传中的 状态
        LearningCircle.setCommentData("[]");// 评论的数字
        LearningCircle.setPraiseData("[]");// 点赞的数字
        LearningCircle.setCommentList(null);// 评论列表
        LearningCircle.setPraiseList(null);// 点赞列表
        LearningCircle.setLocalData(true);// 是否是本地的数据，true为当前用户的本地数据
        LearningCircle.setOwnerUserId(getLoginedUser().getUserId());// 拥有者ID
        dialog.dismiss();
        // 延迟800ms启动学习圈分享服务
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent startService = new Intent(CommonWebViewActivity.this, LearningShareService.class);
                startService.putExtra("loginedUser", getLoginedUser());
                startService.putExtra("learningCircle", LearningCircle);
                startService(startService);
            }
        }, 800);
    }

    /**
     * 收藏成功相关回调方法
     * @param result
     * @param collertType
     * @param targetUrl
     * @param shareTitle
     * @param imageUrl
     */
    private CollectShare collectDoSuccess(Results result, int collertType, String targetUrl, String shareTitle,
            String imageUrl) {
        // Builds and stores a CollectShare only when the response map has non-null "id" and
        // "createTime". Otherwise it returns null, and the result intent carries a null
        // collectObj.
        @SuppressWarnings("unchecked")
        Map<String, Object> o = (Map<String, Object>) result.getObject();
        CollectShare collectShare = null;
        if (o.containsKey("id") && o.containsKey("createTime") && o.get("id") != null && o.get("createTime") != null) {
            String id = (String) o.get("id");
            Long createTime = (Long) o.get("createTime");
            String avatarUrl = (String) o.get("avatarUrl");
            collectShare = new CollectShare();
            collectShare.setId(id);
            collectShare.setCreationTime(createTime);
            collectShare.setAvatarUrl(avatarUrl);
            // The stored record uses fromType 1, while the request map sends "3".
            collectShare.setFromType(1);
            collectShare.setResType(collertType);
            collectShare.setSourceId(publicId);
            collectShare.setSourceName(publicName);
            collectShare.setUserId(getLoginedUser().getUserId());
            // Only resType 4 stores the page URL, title and image.
            if (collertType == 4) {
                collectShare.setContent(targetUrl);
                collectShare.setTitle(shareTitle);
                collectShare.setPicUrls(imageUrl);
            }
            collectShareDao.addOneCollectShare(collectShare);
        }
        return collectShare;
    }

    /**
     * sourceName falls back to the header title text when publicName is empty. The ext field holds
     * the JSON from getExtParam.
     */
    private Map<String, String> getCollectParamsMap(int collertType, String targetUrl, String shareTitle,
            String imageUrl, String shareRemark) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", getLoginedUser().getUserId());
        map.put("avatarUrl", iconUrl);
        map.put("fromType", 3 + "");
        map.put("sourceId", publicId);
        map.put("sourceName", TextUtils.isEmpty(publicName) ? title.getText().toString() : publicName);
        map.put("resType", collertType + "");
        if (collertType == 4) {
            map.put("content", targetUrl);
        }

        String param = getExtParam(collertType, shareTitle, imageUrl, shareRemark);
        map.put("ext", param);

        return map;
    }

    /**
     * For resType 4 the JSON holds title, publicId, picUrls and remark. For any other type it is
     * the empty object "{}".
     */
    private String getExtParam(int collertType, String shareTitle, String imageUrl, String shareRemark) {
        Map<String, String> mapExt = new HashMap<String, String>();

        if (collertType == 4) {
            mapExt.put("title", shareTitle);
            mapExt.put("publicId", publicId);
            mapExt.put("picUrls", imageUrl);
            mapExt.put("remark", shareRemark);
        }
        String param = JSON.toJSONString(mapExt);
        LogUtils.info("collect add json", param);

        return param;
    }

    /**
     * 从公众号详情链接中解析得出 msgId
     * @param url
     * @return
     */
    private String getMsgId(String url) {
        String result = "";
        if (url.contains("?msgId=")) {
            result = url.substring(url.indexOf("?msgId=") + 7);
        }
        return result;
    }

    /**
     * Callers pass plain script. API 19 and above evaluate it directly, and older versions load it
     * with a "javascript:" prefix.
     */
    private void doJS(String js) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, null);
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * TextView 的drawableTop
     * @param textView
     * @param type
     */
    public void setSkinDrawableTop(TextView textView, int type) {
        Drawable drawable = null;
        switch (type) {
            case 0:
                drawable = SkinResourcesUtils.getDrawable(R.drawable.share_forward);// 转发
                break;
            case 1:
                drawable = SkinResourcesUtils.getDrawable(R.drawable.share_class_selector);// 分享到班级圈
                break;
            case 2:
                drawable = SkinResourcesUtils.getDrawable(R.drawable.share_class_circle);// 分享到圈子
                break;
            case 3:
                drawable = SkinResourcesUtils.getDrawable(R.drawable.share_learning_circle);// 分享到学习圈
                break;
        }
        if(drawable !=null){
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Raw type so it can hold either the single-Uri callback or the Uri[] callback.
     * onActivityResult picks the value's shape by request code.
     */
    protected ValueCallback mUploadMessage;

    /**
     * Output file of the last camera capture. onActivityResult uses it when the result has no data
     * Uri.
     */
    protected Uri result;

    /**
     * Offers a camera item and a picker item. Every path that cannot open an activity answers the
     * pending callback with null. acceptType is used only in the pre-5.0 picker, so it may be null
     * when isAndroid5 is true.
     */
    private void showAlbumDialog(String acceptType, final WebChromeClient.FileChooserParams fileChooserParams,
                                 final boolean isAndroid5) {
        final String[] names = {getResources().getString(R.string.poput_pat), getResources().getString(R.string.poput_pic)};
        List<PopupWindowUtils.OnPopupItemClick> list = new ArrayList<PopupWindowUtils.OnPopupItemClick>();
        list.add(new PopupWindowUtils.OnPopupItemClick() {
            @Override
            public void onClick() {
                // Capture needs mounted external storage and the CAMERA permission. Either failure
                // shows a toast and answers null.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    ToastUtils.displayTextShort(CommonWebViewActivity.this, "SD卡不存在");
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                    return;
                } else {
                    boolean isOk = PermissionManager.checkPermission(CommonWebViewActivity.this,
                            Manifest.permission.CAMERA);
                    if (!isOk) {
                        ToastUtils.displayTextShort(CommonWebViewActivity.this, "拍照错误，请确保拍照权限已被授予");
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                        return;
                    }
                }
                File dirFile = new File(Constants.IMAGE_PATH_TEMP);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                // Each capture writes to a new UUID-named .jpg in IMAGE_PATH_TEMP. Its Uri is
                // stored in result before launching.
                String filePath = Constants.IMAGE_PATH_TEMP + UUIDUtils.createId() + ".jpg";
                File file = new File(filePath);
                result = Uri.fromFile(file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, result);
                if (isAndroid5) {
                    startActivityForResult(intent, FILECHOOSER_NEW_RESULTCODE);
                } else {
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE);
                }
            }
        });
        list.add(new PopupWindowUtils.OnPopupItemClick() {
            @Override
            public void onClick() {
                if (isAndroid5) {
                    // On 5.0 and above the WebView's own FileChooserParams builds the intent. If
                    // no activity handles it, the callback is answered with null.
                    Intent intent = fileChooserParams.createIntent();
                    try {
                        startActivityForResult(intent, FILECHOOSER_NEW_RESULTCODE);
                    } catch (ActivityNotFoundException e) {
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                        ToastUtils.displayTextShort(CommonWebViewActivity.this, "Cannot Open File Chooser");
                        return;
                    }
                } else {
                    // Older versions use a GET_CONTENT chooser filtered by the page's accept type.
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType(acceptType);
                    Intent chooserIntent = Intent.createChooser(i, "文件选择");
                    startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
                }
            }
        });
        // This third handler, passed separately to PopupWindowUtils.show, answers the pending
        // callback with null.
        PopupWindowUtils.OnPopupItemClick onPopupItemClick = new PopupWindowUtils.OnPopupItemClick() {
            @Override
            public void onClick() {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
            }
        };
        Dialog dialog = PopupWindowUtils.show(this, names, list, true, onPopupItemClick, false);
        dialog.show();
    }

}
