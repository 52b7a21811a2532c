/*
 * One shared bridge object receives calls from page JavaScript and forwards each call to a single
 * JsNativeCallBack, the one registered last. regist moves a callback that is already registered to
 * the end, so the most recent registrant becomes the target. unregist removes a callback, and the
 * previous one becomes the target again. Every event method looks up the target when it is called
 * and does nothing when the list is empty. Arguments are passed on unchanged.
 */
package com.ixnevel.h5.core;

import android.webkit.JavascriptInterface;

import com.ixnevel.h5.callback.JsNativeCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * h5 页面调用原生的桥（页面中的 WebNativeBridge 对象）。
 * 事件转给最后注册的页面，即当前显示的页面；方法在 WebView 的 JS 线程上调用。
 */
public class WebViewJavascriptBridge {

    /**
     * Created lazily in getInstance, so every caller shares one instance and therefore one
     * callback list.
     */
    private static WebViewJavascriptBridge sWebViewJavascriptBridge;

    /**
     * Kept in registration order, and the last element receives events. The copy-on-write list
     * lets JavaScript-thread reads run alongside registration from other threads.
     */
    private final List<JsNativeCallBack> mCallBacks = new CopyOnWriteArrayList<>();

    private WebViewJavascriptBridge() {
    }

    /**
     * Synchronized so that two first calls at once cannot create two bridges, each with its own
     * callback list.
     */
    public static synchronized WebViewJavascriptBridge getInstance() {
        if (sWebViewJavascriptBridge == null) {
            sWebViewJavascriptBridge = new WebViewJavascriptBridge();
        }
        return sWebViewJavascriptBridge;
    }

    public void regist(JsNativeCallBack callBack) {
        // Removing first avoids duplicates when a page registers again. For example, [A, B]
        // followed by regist(A) gives [B, A], and A becomes the target.
        mCallBacks.remove(callBack);
        mCallBacks.add(callBack);
    }

    public void unregist(JsNativeCallBack callBack) {
        // When the target is removed, the previous registrant takes over. For example, [B, A]
        // followed by unregist(A) makes B the target.
        mCallBacks.remove(callBack);
    }

    private JsNativeCallBack current() {
        // Returns null for an empty list. Otherwise it returns the last element; with three
        // entries that is index 2.
        int size = mCallBacks.size();
        return size == 0 ? null : mCallBacks.get(size - 1);
    }

    @JavascriptInterface
    public void startRecordEvent(String msg) {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.startRecordEvent(msg);
        }
    }

    @JavascriptInterface
    public void stopRecordEvent() {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.stopRecordEvent();
        }
    }

    @JavascriptInterface
    public void cancelRecordEvent() {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.cancelRecordEvent();
        }
    }

    @JavascriptInterface
    public void backPageEvent(String url) {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.backPageEvent(url);
        }
    }

    /**
     * Both the url and the int code are forwarded unchanged; this bridge gives them no meaning.
     */
    @JavascriptInterface
    public void enterPageEvent(String url, int code) {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.enterPageEvent(url, code);
        }
    }

    @JavascriptInterface
    public void tokenOutTimeEvent() {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.tokenOutTimeEvent();
        }
    }

    @JavascriptInterface
    public void playRecordEvent(String url) {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.playRecordEvent(url);
        }
    }

    @JavascriptInterface
    public void pauseRecordEvent() {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.pauseRecordEvent();
        }
    }

    /**
     * The urls string is forwarded as raw text and is not parsed or split here.
     */
    @JavascriptInterface
    public void downloadUrlsEvent(String urls) {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.downloadUrlsEvent(urls);
        }
    }

    @JavascriptInterface
    public void wifiConnectEvent() {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.wifiConnectEvent();
        }
    }

    @JavascriptInterface
    public void ramSizeEvent() {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.ramSizeEvent();
        }
    }

    @JavascriptInterface
    public void clearRamEvent() {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.clearRamEvent();
        }
    }

    @JavascriptInterface
    public void checkIsDownloadEvent(String json) {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.checkIsDownloadEvent(json);
        }
    }

    /**
     * The JSON argument is forwarded as raw text without parsing, so malformed JSON reaches the
     * callback unchanged. The same holds for the other JSON events.
     */
    @JavascriptInterface
    public void enterPaymentEvent(String json) {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.enterPaymentEvent(json);
        }
    }

    @JavascriptInterface
    public void wxPayActionEvent(String json) {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.wxPayActionEvent(json);
        }
    }

    @JavascriptInterface
    public void aliPayActionEvent(String json) {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.aliPayActionEvent(json);
        }
    }

    @JavascriptInterface
    public void clickHomepageBackEvent() {
        JsNativeCallBack callBack = current();
        if (callBack != null) {
            callBack.clickHomepageBackEvent();
        }
    }
}
