/*
 * Bridges a WebView page to native features: the page calls onReceiveValue with a JSON array of
 * actions, and each is dispatched by its actionType to open a screen, check an installed package,
 * pay, share, scan or return user data. Results go back to the page by loading javascript: URLs
 * into the WebView given to setWebView, so setWebView, setLoginedUser and setJsCallBack need to be
 * called before the page sends actions that use them. Work that touches the WebView is posted to
 * the UI thread through a Handler or WebView.post, and payment runs on a pool thread through
 * ThreadUtils.
 */
package com.selmelia.weike.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.activity.ActivityHelper;
import com.selmelia.weike.android.activity.OAuthTwoActivity;
import com.selmelia.weike.android.activity.subscription.FullScreenForWebviewVideo;
import com.selmelia.weike.android.activity.subscription.SubscriptionDetailActivity;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.util.BaseActivityUtils;
import com.selmelia.weike.android.util.ContextUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.SecurityUtils;
import com.selmelia.weike.android.util.ThreadUtils;
import com.zbar.lib.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class JsInterface {
	private static final String FLAG = "JsInterface";
	private Activity activity;
	private Context context;
	/**
	 * Created together with this object, so it posts to the looper of the thread that constructs
	 * the JsInterface; the runnables it receives call WebView methods.
	 */
	private Handler handler = new Handler();
	private WebView webView;
	private JSCallBack jsCallBack;
	private LoginedUser loginedUser;
	/**
	 * Shared by all instances and filled lazily by getInnerTypes.
	 */
	private static List<String> types = null;// 分享的类型

	/**
	 * 获取分享类型
	 */
	public static List<String> getInnerTypes() {
		// Fills the list on first use; later calls return the same shared instance, so a change
		// one caller makes to it is seen by every later caller.
		if (Validators.isEmpty(types)) {
			types = new ArrayList<String>();
			types.add("1");
			types.add("2");
			types.add("3");
			types.add("4");
		}
		return types;
	}

	public JsInterface(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public void setLoginedUser(LoginedUser loginedUser) {
		this.loginedUser = loginedUser;
	}

	public void setJsCallBack(JSCallBack jsCallBack) {
		this.jsCallBack = jsCallBack;
	}

	/**
	 * 确认js方法对应安卓转发消息接口
	 */
	@JavascriptInterface
	public void onReceiveValue(String response) {
		LogUtils.debug(FLAG, response);
		try {
			// The payload must be a JSON array, and each element is one action handled in order;
			// any exception ends the loop, so the actions after a failing one are dropped.
			JSONArray jsontArray = JSON.parseArray(response);
			for (int i = 0; i < jsontArray.size(); i++) {
				String[] interfaceParam = null;
				JSONObject json = jsontArray.getJSONObject(i);
				LogUtils.info("TAG", "webView页面请求数据====" + json.toJSONString());
				String actionType = json.getString("actionType");
				String name = json.getString("name");
				String src = json.getString("src");
				JSONArray ja = json.getJSONArray("urls");
				// urls is optional; when it is absent or empty, interfaceParam stays null and is
				// passed as null to the image viewer.
				if (ja != null && ja.size() > 0) {
					interfaceParam = new String[ja.size()];
					ja.toArray(interfaceParam);
				}
				// fastjson's getIntValue yields 0 when index is missing.
				int index = json.getIntValue("index");
				if ("viewImage".equals(actionType)) {
					// 图片预览
					ActivityHelper.gotoViewImageActivity(context, 2, index, interfaceParam);
				} else if ("viewPublicInfo".equals(actionType)) {// 订阅号详情
					String openId = json.getString("publicId");
					Intent intent = new Intent(context, SubscriptionDetailActivity.class);
					intent.putExtra("publicId", openId);
					context.startActivity(intent);
				} else if ("fullScreen".equals(actionType)) {// 视频全屏
					Intent intent = new Intent(context, FullScreenForWebviewVideo.class);
					intent.putExtra("src", src);
					context.startActivity(intent);
				} else if ("isSoftInstalled".equals(actionType)) {// 判断软件是否已安装
					PackageInfo packageInfo = ContextUtils.getPackageInfo(context, name);
					final JSONObject sendJs = new JSONObject();
					// When the package is not found, the page still gets a callback, with an empty
					// object.
					if (packageInfo != null) {
						sendJs.put("vCode", packageInfo.versionCode);
						sendJs.put("vName", packageInfo.versionName);
					}
					// JavascriptInterface methods run on a background thread while WebView calls
					// must run on the UI thread, so the reply is posted to the handler.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The JSON is wrapped in single quotes, so the page receives it as a
							// string rather than an object.
							webView.loadUrl("javascript:doAfterCheckInstalled('" + sendJs.toString() + "');");
						}
					});

				} else if ("quickPayServer".equals(actionType)) {// 快速支付
					String payInfo = json.getString("payInfo");
					final String fn = json.getString("fn");
					quickPay(payInfo, fn);
				} else if ("startAuth".equals(actionType)) {// 跳转到对接的第三方登录
					final String appId = json.getString("appId");
					final String state = json.getString("state");
					handler.post(new Runnable() {
						@Override
						public void run() {
							OAuthTwoActivity.loadAuthUrl(webView, loginedUser, appId, state);
						}
					});
				} else if ("appDetail".equals(actionType)) {// 应用详情，不做处理

				} else if ("windowClose".equals(actionType)) {// 关闭webview页面
					activity.finish();
				} else if ("copyUrl".equals(actionType)) {
					String url = json.getString("url");
					BaseActivityUtils.ClipboardUse(url, context);
				} else if ("quickBtn".equals(actionType)) {// 在标题栏设置快捷按钮
					String iconUrl = json.getString("iconUrl");
					String quickName = json.getString("quickName");
					String fn = json.getString("fn");
					if (jsCallBack != null) {
						jsCallBack.setQuickBtn(iconUrl, quickName, fn);
					}
				} else if ("share".equals(actionType)) {// 分享按钮
					String iconUrl = json.getString("iconUrl");
					String title = json.getString("title");
					String remark = json.getString("remark");
					String shareUrl = json.getString("shareUrl");
					int popupType = json.getIntValue("popupType");
					JSONArray innerType = json.getJSONArray("innerType");
					List<String> list = JsonEntityUtils.getListFromJsonArray(innerType);
					if (jsCallBack != null) {
						jsCallBack.sendShare(iconUrl, title, remark, shareUrl, popupType, list);
					}
				} else if ("getPublicInfo".equals(actionType)) {// 获取公众号详情
					String squareImgUrl = JsonEntityUtils.getNotNullString(json, "squareImgUrl");
					String title = JsonEntityUtils.getNotNullString(json, "title");
					String remark = JsonEntityUtils.getNotNullString(json, "remark");
					String iconUrl = JsonEntityUtils.getNotNullString(json, "iconUrl");
					String pId = JsonEntityUtils.getNotNullString(json, "publicId");
					if (jsCallBack != null) {
						jsCallBack.sendSysSubInfo(squareImgUrl, title, remark, iconUrl, pId);
					}
				} else if ("startQrcodeScan".equals(actionType)) {// 启动qrcode扫描服务
					Intent intent = new Intent(context, CaptureActivity.class);
					intent.putExtra("is_from_webview", true);
					// The scan result comes back to the host activity's onActivityResult under
					// request code 557.
					activity.startActivityForResult(intent, 557);
				} else if ("getUserInfo".equals(actionType)) {// 界面请求用户信息
					if (loginedUser == null) {
						// This return leaves the whole method, so when no user is set, any actions
						// after getUserInfo in the same array are skipped.
						return;
					}
					String userId = "";
					if (Validators.isEmpty(loginedUser.getUserId())) {
						// The user id is encrypted before being sent as token; an empty id is
						// still passed through encrypt, so the token field is always filled in.
						userId = SecurityUtils.encrypt("", "YOUR_SECRET_KEY_");
					} else {
						userId = SecurityUtils.encrypt(loginedUser.getUserId(), "YOUR_SECRET_KEY_");
					}
					String szUserId = "";
					if (!Validators.isEmpty(loginedUser.getSyncUserId())) {
						szUserId = loginedUser.getSyncUserId();
					}
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("token", userId);
					jsonObject.put("szxyUserId", szUserId);
					// Unlike the other callbacks, the JSON is inserted unquoted, so doAfterGetInfo
					// receives an object literal.
					final String js = "javascript:doAfterGetInfo(" + jsonObject.toJSONString() + ");";
					LogUtils.debug("devlog", "获取用户信息json串, szxyUserId=" + szUserId);
					if (webView != null) {
						// Uses webView.post instead of the handler, and is skipped when no WebView
						// has been set.
						webView.post(new Runnable() {
							@Override
							public void run() {
								webView.loadUrl(js);
							}
						});
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * PayTask.pay blocks until the payment flow ends, so it runs on a pooled thread; the result is
	 * then URL-encoded as UTF-8 and passed, quoted, to the page function named by fn.
	 */
	private void quickPay(String payInfo, final String fn) {// 快速支付
		ThreadUtils.schedule(new Runnable() {// 利用线程池
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				final String result = alipay.pay(payInfo);
				if (webView != null) {
					webView.post(new Runnable() {
						@Override
						public void run() {// 根据支付结果调用方法
							String url = null;
							try {
								url = "javascript:" + fn + "('" + URLEncoder.encode(result, "utf-8") + "');";
								webView.loadUrl(url);
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Implemented by the host screen; when none is set, the quickBtn, share and getPublicInfo
	 * actions are read but dropped.
	 */
	public interface JSCallBack {
		public void setQuickBtn(String iconUrl, String quickName, String fn);

		public void sendShare(String iconUrl, String title, String remark, String shareUrl, int popupType,
				List<String> list);

		public void sendSysSubInfo(String squareImgUrl, String title, String remark, String iconUrl, String publicId);
	}
}
