/*
 * Runs an HTTP request off the main thread and turns its JSON envelope into a typed result for an
 * ObserverCallback. A caller builds the source with the static get or post factory, passes it to
 * setSourceObservable, sets the callback and then calls subscribe; both setters must run before
 * subscribe. The blocking HttpURLConnection call in request runs on an RxJava io thread, and its
 * outcome is delivered on the main thread through a Handler-backed scheduler. handleResponse
 * checks the status field and uses Gson to turn data into the type argument declared by the
 * callback's subclass.
 */
package com.ixnevel.corelib.core.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevel.corelib.core.network.observer.ObserverCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 接口请求：在工作线程执行请求（setSourceObservable），在主线程解析结果并回调 ObserverCallback。
 * 返回格式 {"status":1000,"message":"...","data":...}，status 为 1000 时把 data 转成 T。
 */
public class RetrofitRequestManager<T> {

    /**
     * Envelope status that marks success; RequestUtil compares against it too.
     */
    public static final int STATUS_SUCCESS = 1000;

    /**
     * Milliseconds given to HttpURLConnection: 15 s to connect and 30 s to read.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Scheduler that posts each task to the main looper, so observeOn delivers onNext and onError
     * on the UI thread.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN_HANDLER.post(command);
        }
    });

    /**
     * Used only to decide whether results should still be delivered; an Activity that is finishing
     * suppresses all callbacks.
     */
    private final Context mContext;
    private Observable<String> mSourceObservable;
    private ObserverCallback<T> mObserverCallback;

    public RetrofitRequestManager(Context context) {
        mContext = context;
    }

    /**
     * @param sourceObservable 发出响应文本的请求，见 get/post
     */
    public void setSourceObservable(Observable<String> sourceObservable) {
        mSourceObservable = sourceObservable;
    }

    public void setObserverCallback(ObserverCallback<T> observerCallback) {
        mObserverCallback = observerCallback;
    }

    public void subscribe() {
        // subscribeOn(io) makes fromCallable run the blocking request on an io thread, and
        // observeOn moves the outcome to the main thread before the callback sees it.
        mSourceObservable.subscribeOn(Schedulers.io())
                .observeOn(MAIN_THREAD)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        // A finishing Activity drops the result silently, so the callback gets
                        // neither success nor failure. A context that is not an Activity never
                        // counts as closed.
                        if (isPageClosed()) {
                            return;
                        }
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isPageClosed()) {
                            return;
                        }
                        // HttpException carries the non-2xx status, so a 404 reports code "404".
                        // Any other error, such as a timeout or an unknown host, reports "-1".
                        // isHttpError is true on this path only.
                        String code = e instanceof HttpException ? String.valueOf(((HttpException) e).code) : "-1";
                        mObserverCallback.onFailure(code, e.getMessage(), true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 页面已关闭时不再回调
     */
    private boolean isPageClosed() {
        return mContext instanceof Activity && ((Activity) mContext).isFinishing();
    }

    private void handleResponse(String response) {
        JsonObject root;
        try {
            // Fails for text that is not a JSON object, such as an HTML error page or a bare
            // array. Both a parse error and the IllegalStateException from getAsJsonObject are
            // RuntimeExceptions, so both are caught here.
            root = JsonParser.parseString(response).getAsJsonObject();
        } catch (RuntimeException e) {
            mObserverCallback.onFailure("-1", "数据解析失败", false);
            return;
        }
        // A missing status reads as 0 and a missing or null message as empty, so an envelope with
        // no status is reported as failure code "0".
        int status = root.has("status") ? root.get("status").getAsInt() : 0;
        String message = root.has("message") && !root.get("message").isJsonNull()
                ? root.get("message").getAsString() : "";
        // On a business failure the server's status and message pass through unchanged with
        // isHttpError false; for example, {"status":1001,"message":"x"} gives onFailure("1001",
        // "x", false).
        if (status != STATUS_SUCCESS) {
            mObserverCallback.onFailure(String.valueOf(status), message, false);
            return;
        }
        T data;
        try {
            // A missing data key gives a null element, which Gson turns into null, so onSuccess
            // can receive null.
            JsonElement dataJson = root.get("data");
            // Uses a new Gson instance for each response. A type mismatch throws
            // JsonSyntaxException, a RuntimeException, which is reported with the envelope's
            // status code.
            data = new Gson().fromJson(dataJson, getDataType());
        } catch (RuntimeException e) {
            mObserverCallback.onFailure(String.valueOf(status), "数据解析失败", false);
            return;
        }
        mObserverCallback.onSuccess(data);
    }

    /**
     * 回调子类上声明的泛型类型，例如 new ObserverCallback<List<X>>(){} 得到 List<X>
     */
    private Type getDataType() {
        // Needs a callback subclass that fixes T. For new
        // ObserverCallback<UserInfoSettingEntity>(){} the generic superclass is
        // ObserverCallback<UserInfoSettingEntity>, and index 0 gives UserInfoSettingEntity. If the
        // superclass is not parameterized the cast throws ClassCastException, which handleResponse
        // catches as a parse failure.
        Type superType = mObserverCallback.getClass().getGenericSuperclass();
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }

    //******************************* 请求　************************

    /**
     * GET 请求，参数拼在地址上
     */
    public static Observable<String> get(final String url, final Map<String, String> params) {
        // fromCallable defers the request until subscription, so nothing is sent before subscribe
        // runs, and a thrown IOException arrives as onError.
        return Observable.fromCallable(() -> request("GET", url, params));
    }

    /**
     * POST 表单请求
     */
    public static Observable<String> post(final String url, final Map<String, String> params) {
        return Observable.fromCallable(() -> request("POST", url, params));
    }

    /**
     * 同步执行一次请求并返回响应文本，HTTP 状态码不是 2xx 时抛出 HttpException
     */
    public static String request(String method, String url, Map<String, String> params) throws IOException {
        // For GET the encoded pairs go into the URL and for POST they become the body. A null or
        // empty map gives an empty string and leaves the URL unchanged.
        String query = encodeParams(params);
        boolean isGet = "GET".equals(method);
        String requestUrl = url;
        if (isGet && query.length() > 0) {
            // Joins with & when the URL already has a query, so "/list?x=1" with y=2 becomes
            // "/list?x=1&y=2".
            requestUrl = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestProperty("Accept", "application/json");
            // Any method other than GET, including POST, sends the form-encoded query as the body.
            // setDoOutput must be set before getOutputStream is called.
            if (!isGet) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // getResponseCode waits for the response. Only 200 through 299 are accepted, so a 404
            // or 500 surfaces as HttpException carrying that code and its reason phrase.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpException(code, connection.getResponseMessage());
            }
            return readText(connection.getInputStream());
        } finally {
            // disconnect runs on success and on every exception path, after the body has been read
            // in full.
            connection.disconnect();
        }
    }

    /**
     * Pairs are joined in the map's iteration order, with each key and value URL-encoded as UTF-8.
     * A null value becomes empty, so a=x y and b=null give "a=x+y&b=", in whatever order the map
     * yields them.
     */
    private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return builder.toString();
    }

    /**
     * Reads the whole body into memory in 4 KB chunks and decodes it as UTF-8, whatever charset
     * the server declares. The stream is closed even if a read fails.
     */
    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * HTTP 状态码错误
     */
    public static class HttpException extends IOException {

        /**
         * The non-2xx status from the server, which reaches callbacks as the failure code.
         */
        public final int code;

        public HttpException(int code, String message) {
            // The message reads like "HTTP 404 Not Found", or just "HTTP 404" when there is no
            // reason phrase.
            super("HTTP " + code + (message == null ? "" : " " + message));
            this.code = code;
        }
    }
}
