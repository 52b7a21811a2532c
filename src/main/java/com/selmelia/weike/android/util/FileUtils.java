/*
 * Builds local paths for voice and image files, extracts extensions, URL-encodes document file
 * names, opens local documents in another app, downloads voice files, copies raw resources out and
 * appends timestamped lines to log files. Downloads and resource copies share the private copy
 * helper, which closes both streams. Network and file errors are logged through LogUtils rather
 * than thrown, so these void methods give callers no result beyond the file being present or
 * absent.
 */
package com.selmelia.weike.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.selmelia.weike.android.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 本地文件工具
 */
public abstract class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * 录音文件的完整路径
     */
    public static String getVoiceFile(String voiceId) {
        // Plain concatenation with no separator added: voiceId "v1" yields a path ending in
        // "v1.amr".
        return Constants.VOICE_PATH + voiceId + ".amr";
    }

    /**
     * 录音文件名（完整路径），同getVoiceFile
     */
    public static String getVoiceFileName(String voiceId) {
        return getVoiceFile(voiceId);
    }

    /**
     * 图片文件的完整路径
     */
    public static String getImageFileName(String imageId) {
        return Constants.IMAGE_PATH + imageId + ".jpg";
    }

    /**
     * 文件扩展名（不含点，小写）；没有扩展名返回空串
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf('/');
        // A dot before the last slash belongs to a directory: "dir.v2/file" gives "", while
        // "a/b.PDF" gives "pdf".
        if (dot < 0 || dot < slash) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase();
    }

    /**
     * 对文档地址的文件名部分做URL编码（空格编码为%20）
     */
    public static String encodeDocumentUrl(String url) {
        if (url == null) {
            return null;
        }
        // Only the text after the last slash is encoded; with no slash, slash is -1 and the whole
        // string is encoded.
        int slash = url.lastIndexOf('/');
        try {
            // URLEncoder produces form encoding, where a space becomes '+' and a literal '+'
            // becomes %2B, so this replace affects only spaces: "/doc/my file.pdf" becomes
            // "/doc/my%20file.pdf".
            String name = URLEncoder.encode(url.substring(slash + 1), "UTF-8").replace("+", "%20");
            return url.substring(0, slash + 1) + name;
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /**
     * 用系统中能打开该类型文件的应用打开本地文档
     */
    public static void getLocalFileIntent(Context context, int docType, String filePath) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), mimeType == null ? "*/*" : mimeType);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.displayTextShort(context, "没有可以打开该文件的应用");
        }
    }

    /**
     * 下载语音文件到本地（同步）
     */
    public static void loadVoiceUrl(String url, String localUrl) {
        File file = new File(localUrl);
        // Bytes go to a .tmp sibling and are renamed onto the real name only after the copy
        // finishes; on failure the catch deletes the .tmp.
        File tempFile = new File(localUrl + ".tmp");
        HttpURLConnection conn = null;
        try {
            // getParentFile() is null for a bare file name, so localUrl must contain a directory;
            // the resulting NullPointerException is not caught by the IOException handler.
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // A status other than 200 is logged and the method returns without writing anything;
            // the finally still disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.error(TAG, "下载语音失败：" + url + "，" + conn.getResponseCode());
                return;
            }
            copy(conn.getInputStream(), new FileOutputStream(tempFile));
            tempFile.renameTo(file);
        } catch (IOException e) {
            LogUtils.error(TAG, "下载语音失败：" + url, e);
            tempFile.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 把raw资源中的图片复制到SD卡（已存在则不复制）
     */
    public static void copyImageToSD(Context context, String path, int rawResId) {
        File file = new File(path);
        // An existing file is never overwritten, even if its content differs from the resource.
        if (file.exists()) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            copy(context.getResources().openRawResource(rawResId), new FileOutputStream(file));
        } catch (IOException e) {
            LogUtils.error(TAG, "复制图片失败：" + path, e);
        }
    }

    /**
     * 追加写入日志文件
     */
    public static void writeLogcat(String content, String path, Context context) {
        File file = new File(path);
        try {
            file.getParentFile().mkdirs();
            // Opened in append mode; the inner finally closes the stream even when the write
            // fails.
            OutputStream out = new FileOutputStream(file, true);
            try {
                // Each entry is one line: the current date string, a space, the content and a
                // newline, encoded as UTF-8.
                out.write((DateUtils.currentDate2String() + " " + content + "\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtils.error(TAG, "写日志失败：" + path, e);
        }
    }

    /**
     * 把异常记录到错误日志 error.log
     */
    public static void saveErrorLog(String tag, Exception e, Context context) {
        StringWriter writer = new StringWriter();
        // The stack trace is rendered into a string so it is written as a single entry after the
        // tag line.
        e.printStackTrace(new PrintWriter(writer));
        writeLogcat(tag + "\n" + writer.toString(),
                Constants.LOG_OUT_PATH + "error.log", context);
    }

    /**
     * Takes ownership of both streams and closes them whether or not copying succeeds; read
     * returning -1 marks the end of input.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
