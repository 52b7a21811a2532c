/*
 * Sends a blocking POST over HttpURLConnection and returns the response body decoded as UTF-8. The
 * body format depends on RequestParams. With no files, the body is URL-encoded key=value pairs
 * joined by &. With files, it is a multipart body under a random UUID boundary: string fields
 * first, then each file streamed in 4 KB chunks. A non-2xx response becomes an HttpException
 * carrying the status code and the error body or status message. The connection is disconnected in
 * every case.
 */
package com.selmelia.andframe.bigapple.http;

import com.selmelia.andframe.bigapple.http.client.RequestParams;
import com.selmelia.andframe.bigapple.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * 基于HttpURLConnection的POST请求；有文件参数时以multipart/form-data提交，否则以表单提交
 */
public class AnHttpUtils {

    /**
     * Used for both the connect and the read timeout, in milliseconds (30 seconds each).
     */
    private static final int TIMEOUT = 30000;

    /**
     * 同步POST
     *
     * @return 响应内容（String）
     * @throws HttpException 响应码不是2xx时
     */
    public Object postSync(String url, RequestParams params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The body format depends only on whether any file params exist; string params alone
            // are always sent as a form.
            if (params.getFileParams().isEmpty()) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // getOutputStream starts the request, so every request property has to be set
                // before this call.
                writeForm(conn.getOutputStream(), params);
            } else {
                // A random boundary makes it unlikely that the separator appears inside field
                // values or file bytes.
                String boundary = UUID.randomUUID().toString();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                writeMultipart(conn.getOutputStream(), params, boundary);
            }
            // getResponseCode finishes sending the request and reads the status line.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                InputStream err = conn.getErrorStream();
                // The error body is used when the server sent one; getErrorStream is null when
                // there is none, and the status text is used instead.
                throw new HttpException(code, err == null ? conn.getResponseMessage() : IOUtils.toString(err, "UTF-8"));
            }
            // The returned value is always a String, although the signature declares Object.
            return IOUtils.toString(conn.getInputStream(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private void writeForm(OutputStream out, RequestParams params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.getStringParams().entrySet()) {
            // Puts & before every pair except the first, e.g. {a:"1", b:"x y"} gives "a=1&b=x+y".
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
            // A null value is sent as an empty value, "key=".
            sb.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        out.write(sb.toString().getBytes("UTF-8"));
        // Closing the stream finishes the request body before the response is read.
        out.close();
    }

    private void writeMultipart(OutputStream out, RequestParams params, String boundary) throws IOException {
        for (Map.Entry<String, String> entry : params.getStringParams().entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n")
                    .getBytes("UTF-8"));
            out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
            File file = entry.getValue();
            // Each file part names its field and the file's base name and is always typed
            // application/octet-stream.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                // The file is closed even when copying fails partway through.
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The closing delimiter adds -- after the boundary to end the multipart body.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    /**
     * 响应码不是2xx
     */
    public static class HttpException extends IOException {

        /**
         * The HTTP status outside 200..299 that caused the failure, e.g. 404 or 500.
         */
        private final int code;

        public HttpException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
