/*
 * Shows a web page inside a WebView and switches between three panels: the page itself, an
 * add-class panel and a no-network panel. setupViews reads the URL argument, binds the views,
 * registers the fragment with the shared JavaScript bridge singleton and then builds the UI.
 * initHomeUI picks the panel from the connection state and the stored class id, and it rebuilds
 * the WebView each time the page panel is chosen. Bridge callbacks from the page drive navigation,
 * payment fallbacks and token expiry. Public static flags request a one-time rebuild that onResume
 * carries out and then clears; the bridge registration is undone in onDestroyView.
 */
package com.ixnevel.h5.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.example.ui.utils.DisplayUtil;
import com.example.ui.utils.DrawableUtil;
import com.example.ui.widget.dialog.AddClassDialog;
import com.ixnevel.corelib.core.EventBusManager;
import com.ixnevel.corelib.core.base.BaseFragment;
import com.ixnevel.corelib.core.oldnetwork.RequestTypeEnum;
import com.ixnevel.corelib.core.oldnetwork.RequestUtil;
import com.ixnevel.corelib.utils.LogUtils;
import com.ixnevel.corelib.utils.ToastUtils;
import com.ixnevel.h5.R;
import com.ixnevel.h5.callback.JsNativeCallBack;
import com.ixnevel.h5.core.WebViewJavascriptBridge;
import com.ixnevel.h5.utils.H5PathUtils;
import com.galnerex.mrouter.CoreRouter;
import com.galnerex.mrouter.callback.RouterNavCallback;
import com.galnerex.mrouter.core.BuildConfigs;
import com.galnerex.mrouter.core.UserInfoConfigs;
import com.xs.utils.NetWorkUtil;

import org.json.JSONObject;

/**
 * 类说明：
 *    h5 页面集合
 */
public class H5Fragment extends BaseFragment implements
        RequestUtil.OnHttpCallBack, JsNativeCallBack {

    protected static final String BUNDLE_DISPLAY_HOME = "isDisplayHomeAsUpEnabled";

    /**
     * Log tag used by the WebView client and the event handler.
     */
    private static final String TAG         = "HomeWorkFragment";

    /**
     * 班级修改成功，需刷新作业页面
     */
    public static  boolean sUpdateClassSuccess  = false;

    /**
     * 刷新未完成作业页面
     */
    public static boolean sFlushHomeWork =  false;

    /**
     * 考试练习
     */
    public static boolean sFlushPractice = false;

    private TextView           mSkinTopColor1View;
    private TextView           mSkinTopColor2View;
    private TextView           mTextAddClassView;
    private RequestUtil        mRequestUtil;
    private LinearLayout       mWebviewLineView;
    /**
     * Replaced by a new instance on every addWebView; the previous one is only detached from
     * mWebviewLineView.
     */
    private WebView            mWebView;

    protected String           mLoadurl;
    /**
     * Set in initHomeUI from whether mLoadurl contains "practice", so it stays null until that
     * method has run once.
     */
    private Boolean            mIsPractice; //是否是练习

    private FragmentActivity   mActivity;
    /**
     * 没有网络
     */
    protected RelativeLayout   mNoNetworkView;
    private RelativeLayout   mAddClassView;

    protected TextView         mTextFreshView;
    private RelativeLayout   mRefreshView;

    protected ProgressBar mProgressView;

    /**
     * Holds the inverse of the last hidden state passed to onHiddenChanged.
     */
    private boolean mIsNoHidden = true;

    /**
     * The URL travels in the arguments under the key "LOADURL", which setupViews reads back; a
     * fragment created without these arguments has no URL to read.
     */
    public static  H5Fragment newInstance(String loadurl) {
        H5Fragment fragmentOne = new H5Fragment();
        Bundle     bundle      = new Bundle();
        bundle.putString("LOADURL", loadurl);
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_home_work;
    }

    @Override
    protected void setupViews() {
        mLoadurl = getArguments().getString("LOADURL");
        mAddClassView = (RelativeLayout) findViewById(R.id.rv_add_class);
        mNoNetworkView = (RelativeLayout) findViewById(R.id.rv_no_network);
        mTextAddClassView = (TextView) findViewById(R.id.tv_addclass);
        mWebviewLineView = (LinearLayout) findViewById(R.id.webviewline);

        mRefreshView = (RelativeLayout) findViewById(R.id.rv_refresh_layout);

        mSkinTopColor1View = (TextView) findViewById(R.id.tvcolor);
        mSkinTopColor2View = (TextView) findViewById(R.id.tvcolor2);

        mProgressView = (ProgressBar) findViewById(R.id.progress_view);

        mTextFreshView = (TextView) findViewById(R.id.text_fresh_homework);

        mActivity = getActivity();

        mTextFreshView.setOnClickListener((view) -> {
            refreshView();
        });
        // Registers with a process-wide singleton, so the bridge keeps this fragment until
        // onDestroyView unregisters it.
        WebViewJavascriptBridge bridge = WebViewJavascriptBridge.getInstance();
        bridge.regist(this);
        initDatas();
    }


    /**
     * Rebuilds the panels after the user taps the refresh text on the no-network screen.
     */
    protected void refreshView() {
        if (mNoNetworkView != null) {
            mNoNetworkView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);
        }
        initHomeUI();
        mProgressView.setVisibility(View.GONE);
    }


    protected void initDatas() {
        mProgressView.setVisibility(View.GONE);
        initHomeUI();
        // The request helper is created after the UI is built; it is used only from the add-class
        // dialog's confirm button, which the user can press only later.
        initRequest();
    }

    /**
     * Rerun on refresh, on a successful class change, on resume when a flag is set and on a tap of
     * the refresh layout, so it reattaches its listeners each time.
     */
    protected void initHomeUI() {
        //根据网络状态和班级信息刷新界面
        mIsPractice = mLoadurl.contains("practice");
        initSkin(mTextAddClassView);
        mTextAddClassView.setOnClickListener((View v) -> { showAddClassDialog(); });
        mRefreshView.setOnClickListener(v -> { initHomeUI(); });
        Boolean is_connected = NetWorkUtil.getInstance().isConnected(mActivity);
        if (is_connected) {
            mNoNetworkView.setVisibility(View.GONE);
            UserInfoConfigs pUserInfoConfigs = UserInfoConfigs.getInstance();
            //默认为0
            if (pUserInfoConfigs.getClassId() != null && (TextUtils.isEmpty(pUserInfoConfigs.getClassId())
                    || "0".equals(pUserInfoConfigs.getClassId()))) {
                if (mIsPractice) {
                    showViewByClassId(false);
                } else {
                    showViewByClassId(true);
                }
            } else {
                showViewByClassId(false);
            }
        } else {
            mAddClassView.setVisibility(View.GONE);
            mWebviewLineView.setVisibility(View.GONE);
            mNoNetworkView.setVisibility(View.VISIBLE);
        }
    }

    protected void initRequest() {
        mRequestUtil = RequestUtil.newInstance();
        mRequestUtil.mOnHttpCallBack = this;
    }

    private void initSkin(View view) {
        if (view != null) {
            // Converts a 50dp size to pixels for the current screen density before passing it to
            // the button background helper.
            int rectSize = DisplayUtil.dip2px(mActivity, 50.0F);
            DrawableUtil.getInstance().setButtonBackground(getActivity(), view, rectSize);
        }
    }

    private void showAddClassDialog() {
        AddClassDialog.Builder builder = new AddClassDialog.Builder(mActivity)
                .setNegativeButton("取消", (DialogInterface dialog, int position) -> {
                    dialog.dismiss();

                }).setPositiveButton("确定", (AddClassDialog dialog, int classCode, String classId) -> {
                    dialog.dismiss();
                    // The id is trimmed before both the emptiness check and the request, so input
                    // made only of spaces gets the toast and is not sent.
                    if (TextUtils.isEmpty(classId.trim())) {
                        ToastUtils.showShort(mActivity, "班级编号不能空");
                    } else {
                        // The reply comes back through onSuccessful or onFaild, because
                        // initRequest set this fragment as the helper's callback.
                        mRequestUtil.sendModifyClassRequest(
                                BuildConfigs.getInstance().getAccessToken(), classId.trim());
                    }
                });
        AddClassDialog mAddClassDialog = builder.create();
        mAddClassDialog.show();
    }

    private void showViewByClassId(boolean isAddclass) {
        if (isAddclass) {
            mAddClassView.setVisibility(View.VISIBLE);
            mWebviewLineView.setVisibility(View.GONE);
        } else {
            mAddClassView.setVisibility(View.GONE);
            mWebviewLineView.setVisibility(View.VISIBLE);
            // Removing the old view before adding a new one keeps at most one WebView in the
            // container, and the new page loads from scratch.
            removeAndClearWebView();
            addWebView();
        }
    }


    private void addWebView() {
        mWebView = null;
        mWebView = new WebView(mActivity);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(param);
        mWebviewLineView.addView(mWebView);

        WebViewJavascriptBridge mJsHelper = WebViewJavascriptBridge.getInstance();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network and skip the HTTP cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes the bridge singleton to page scripts as the global object "WebNativeBridge";
        // this works only because JavaScript is enabled above.
        mWebView.addJavascriptInterface(mJsHelper, "WebNativeBridge");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.error(TAG, "onPageStarted");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtils.error(TAG, url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.error(TAG, "onPageFinished");
                super.onPageFinished(view, url);
            }

        });
        mWebView.loadUrl(mLoadurl);
    }

    /**
     * 移除WebView
     */
    private void removeAndClearWebView(){
        if(mWebviewLineView != null){
            mWebviewLineView.removeAllViews();
        }

    }


    //******************************* 请求　************************
    @Override
    public void onSuccessful(RequestTypeEnum type, Object data) {
        if (type == RequestTypeEnum.MODIFY_CLASS) {
            // optString yields an empty string when "class_id" is missing, and initHomeUI then
            // treats that empty id as no class and shows the add-class panel again on non-practice
            // pages.
            UserInfoConfigs.getInstance().setClassId(((JSONObject) data).optString("class_id"));
            // Setting the flag as well lets other instances rebuild when they resume; this
            // instance rebuilds at once below.
            sUpdateClassSuccess = true;
            initHomeUI();
        }
    }

    @Override
    public void onFaild(String response) {
        ToastUtils.showShort(mActivity, response);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Calling onResume when the fragment is shown again reruns the flag checks, so a
            // fragment switched back into view picks up pending refreshes.
            onResume();
        }
        mIsNoHidden = !hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sFlushPractice && mLoadurl.contains("practice")
                ) {
            initHomeUI();
            sFlushPractice = false;
        }
        if (sFlushHomeWork && mLoadurl.contains("unfinished")) {
            initHomeUI();
            sFlushHomeWork = false;
        }
        //作业模块
        if (sUpdateClassSuccess) {
            if (!mIsPractice) {
                initHomeUI();
            }
            sUpdateClassSuccess = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //销毁监听
        WebViewJavascriptBridge bridge = WebViewJavascriptBridge.getInstance();
        // Unregistering stops the shared bridge from calling back into a fragment whose views are
        // gone.
        bridge.unregist(this);
        removeAndClearWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    //**************************JS 桥梁消息监听*****************************//
    @Override
    public void backPageEvent(String url) {
    }

    @Override
    public void enterPageEvent(String url, int code) {
        // Code -1 opens the page's next URL, taken from H5PathUtils, in a new browser screen
        // through the router, posted to the UI thread.
        if (-1 == code) {
            mActivity.runOnUiThread(()->{
                CoreRouter.getInstance().h5ActivityBrowser(getActivity(), H5PathUtils.h5NextUrl(url), new H5Fragment.H5NavCallback());
            });
        } else {
            // When the app id matches this constant, only code 10001 is handled and opens the VIP
            // payment screen with the page URL; any other code is ignored.
            if ("YOUR_APP_ID".equals(BuildConfigs.getInstance().getAppId())) {
                if (10001 == code) {
                    CoreRouter.getInstance().payActivityVipInfo(getActivity(), url, new RouterNavCallback() {
                        @Override
                        public void onLost(Postcard postcard) {
                            // onLost runs when the router cannot resolve the target; the fallback
                            // is the configured payment callback or, if none is set, a toast.
                            super.onLost(postcard);
                            if (BuildConfigs.getInstance().getPayActivityCallback() != null) {
                                BuildConfigs.getInstance().getPayActivityCallback().payActivityCallback();
                            } else {
                                ToastUtils.showShort(getActivity(), "未添加支付页面");
                            }
                        }
                    });
                }
            }else{
                // For any other app id, every code except -1 opens the next URL the same way as
                // the -1 case, with an inline callback that matches H5NavCallback.
                mActivity.runOnUiThread(()->{
                    CoreRouter.getInstance().h5ActivityBrowser(getActivity(), H5PathUtils.h5NextUrl(url), new RouterNavCallback() {
                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                            if (BuildConfigs.getInstance().getPayActivityCallback() != null) {
                                BuildConfigs.getInstance().getPayActivityCallback().payActivityCallback();
                            }
                        }
                    });
                });
            }

        }
    }

   /**
    * Router callback whose onLost hands control to the configured payment callback when one is set
    * and otherwise does nothing.
    */
   private  class H5NavCallback extends RouterNavCallback {
        @Override
        public void onLost(Postcard postcard) {
            super.onLost(postcard);
            if (BuildConfigs.getInstance().getPayActivityCallback() != null) {
                BuildConfigs.getInstance().getPayActivityCallback().payActivityCallback();
            }
        }
    }


    @Override
    public void tokenOutTimeEvent() {
        // Token expiry is delegated to the callback held in BuildConfigs; nothing happens if none
        // is configured.
        if (BuildConfigs.getInstance().getTimeOutCallBack() != null) {
            BuildConfigs.getInstance().getTimeOutCallBack().timeOutCallback();
        }
    }


    @Override
    public void playRecordEvent(String url) {

    }

    @Override
    public void pauseRecordEvent() {

    }

    @Override
    public void cancelRecordEvent() {

    }

    @Override
    public void downloadUrlsEvent(String urls) {

    }

    /**
     * wifi下载检测开关
     */
    @Override
    public void wifiConnectEvent() {

    }

    @Override
    public void ramSizeEvent() {

    }

    @Override
    public void clearRamEvent() {

    }

    @Override
    public void checkIsDownloadEvent(String json) {
    }


    //**************支付－监听******************//

    /**
     * 会员页面请求支付开通
     * 学习币支付
     *
     * @param json
     */
    @Override
    public void enterPaymentEvent(String json) {
    }

    /**
     * 微信支付
     *
     * @param json
     */
    @Override
    public void wxPayActionEvent(String json) {
    }

    /**
     * 阿里支付
     *
     * @param json
     */
    @Override
    public void aliPayActionEvent(String json) {
    }

    @Override
    public void clickHomepageBackEvent() {
        // Finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void startRecordEvent(String msg) {

    }

    @Override
    public void stopRecordEvent() {

    }


    /**
     * 处理事件消息，支付成功后重新加载页面
     *
     * @param event 服务通讯回执
     */
    @Override
    public void onEventHandler(final EventBusManager.MessageEvent event) {
        // Only event type 50000100 is handled, and other event types are ignored.
        switch (event.eventType) {
            case 50000100:
                LogUtils.error(TAG, "支付成功：重新加載 " + mLoadurl);
                // Reloads the same URL in the current WebView without rebuilding it, and does
                // nothing if no WebView has been created yet.
                if (mWebView != null) {
                    mWebView.loadUrl(mLoadurl);
                }
                break;
        }
    }
}
