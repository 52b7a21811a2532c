/*
 * Sends HTTP requests through HttpURLConnection: URL-encoded form POSTs that return the response
 * body as text, and multipart file uploads that run as a scheduled task and deliver their result
 * on the main thread. Both request paths turn any status other than 200 into an IOException, read
 * the body as UTF-8 through readString and disconnect in a finally block. Also hashes strings to
 * hex MD5.
 */
package com.selmelia.weike.android.util;

import android.os.Handler;
import android.os.Looper;

import com.selmelia.andframe.bigapple.http.client.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * http请求工具：表单POST、文件上传、MD5
 */
public abstract class HttpUtils {

    private static final String TAG = HttpUtils.class.getSimpleName();
    private static final String CHARSET = "UTF-8";
    private static final int CONNECT_TIMEOUT = 10000;
    /**
     * Milliseconds; uploads use three times this value, 60000.
     */
    private static final int READ_TIMEOUT = 20000;

    /**
     * 以表单方式POST请求，返回服务器的响应文本；ticket不为空且参数中没有ticket时作为参数ticket一并发送
     */
    public static String requestURLPost(String url, Map<String, String> params, String ticket) throws IOException {
        return requestURLPost(url, params, ticket, CONNECT_TIMEOUT, READ_TIMEOUT);
    }

    public static String requestURLPost(String url, Map<String, String> params, String ticket, int connectTimeout,
            int readTimeout) throws IOException {
        // Copies into a LinkedHashMap so the caller's map is left unmodified and its iteration
        // order is kept, with any added ticket placed last.
        Map<String, String> data = new LinkedHashMap<String, String>();
        if (params != null) {
            data.putAll(params);
        }
        // An explicit "ticket" parameter wins; the argument is added only when it is non-empty and
        // no such key exists.
        if (ticket != null && ticket.length() > 0 && !data.containsKey("ticket")) {
            data.put("ticket", ticket);
        }
        // Encoded before connecting so that the byte length is known for the fixed-length mode.
        byte[] body = encodeParams(data).getBytes(CHARSET);

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
            // Content-Length is the encoded byte count, which can exceed the character count when
            // values are not ASCII.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            // Reading the response code completes the exchange after the body has been written and
            // closed.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code + " : " + url);
            }
            return readString(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 异步上传文件（multipart/form-data），结果在主线程回调
     */
    public static void uploadFile(final String url, final Map<String, String> params, final String userId,
            final Map<String, File> files, final RequestCallBack<String> callBack) {
        // Bound to the main looper, so onSuccess and onFailure run on the main thread whichever
        // thread calls uploadFile.
        final Handler handler = new Handler(Looper.getMainLooper());
        ThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs inside the Runnable handed to ThreadUtils.schedule; userId is used only
                    // in the failure log.
                    final String ret = uploadFileSync(url, params, files);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(ret);
                        }
                    });
                } catch (final Exception e) {
                    LogUtils.error(TAG, "上传文件失败，userId：" + userId, e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, 0, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private static String uploadFileSync(String url, Map<String, String> params, Map<String, File> files)
            throws IOException {
        // A random UUID with the dashes removed makes it unlikely that the boundary appears inside
        // the file content.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT * 3);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Chunked streaming sends the body without knowing its total length, which is never
            // computed for the files.
            conn.setChunkedStreamingMode(8192);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                // Each text part is written as a boundary line, a Content-Disposition line with
                // the field name, a blank line, the value (null becomes empty) and a CRLF.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.write(("--" + boundary + "\r\n").getBytes(CHARSET));
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n").getBytes(CHARSET));
                    out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes(CHARSET));
                    out.write("\r\n".getBytes(CHARSET));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    out.write(("--" + boundary + "\r\n").getBytes(CHARSET));
                    // File parts carry the file's own name and a generic octet-stream type, and
                    // the bytes are streamed in 8 KB reads.
                    out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                            + file.getName() + "\"\r\n").getBytes(CHARSET));
                    out.write("Content-Type: application/octet-stream\r\n\r\n".getBytes(CHARSET));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    out.write("\r\n".getBytes(CHARSET));
                }
            }
            // The boundary followed by two dashes marks the end of the multipart body.
            out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
            out.close();

            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code + " : " + url);
            }
            return readString(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 字符串的MD5（32位小写十六进制）
     */
    public static String getMD5String(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(str.getBytes(CHARSET));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff lets negative bytes format as two hex digits, giving 32
                // characters in all; str must not be null.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 must be available on every Java platform, so both failures are treated
            // as impossible states.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes before every pair except the first. Example: {a="x y", b=null}
            // encodes as "a=x+y&b=".
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=');
            sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), CHARSET));
        }
        return sb.toString();
    }

    private static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
            // across two reads stays intact.
            return new String(bos.toByteArray(), CHARSET);
        } finally {
            in.close();
        }
    }
}
