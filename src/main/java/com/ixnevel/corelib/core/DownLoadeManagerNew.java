/*
 * startDownloadTask copies the entries and runs them on a new thread per call, which calls
 * download for each entry and posts the results to mMainHandler. download writes to filePath plus
 * .tmp and renames onto filePath only after the whole body has been read. A partly downloaded file
 * therefore never appears under the final name, and the exists check can skip it. Each failure is
 * turned into a DownloadException that carries an HTTP code or CODE_IO_ERROR, and the loop passes
 * it to the callback.
 */
package com.ixnevel.corelib.core;

import android.os.Handler;
import android.os.Looper;

import com.ixnevel.corelib.entity.FileDownloadEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载：在工作线程依次下载到各自的 filePath，在主线程回调。
 * 已存在的文件不再下载；有一个文件失败时回调 downloadFilesFailed 并停止这次任务，
 * 全部成功后回调 downloadCompleted。
 */
public class DownLoadeManagerNew {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    /**
     * 没有 HTTP 响应（网络或文件错误）
     */
    private static final int CODE_IO_ERROR = -1;

    /**
     * Bound to the main looper so every callback runs on the UI thread, whatever thread started
     * the task.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final OnDownLoadCallback mOnDownLoadCallback;

    public DownLoadeManagerNew(OnDownLoadCallback callback) {
        mOnDownLoadCallback = callback;
    }

    public void startDownloadTask(FileDownloadEntity entity) {
        List<FileDownloadEntity> entities = new ArrayList<>();
        entities.add(entity);
        startDownloadTask(entities);
    }

    public void startDownloadTask(List<FileDownloadEntity> entities) {
        // The copy keeps later changes to the caller's list out of the running task, and it is the
        // list handed to downloadCompleted.
        final ArrayList<FileDownloadEntity> task = new ArrayList<>(entities);
        // Each call starts its own thread, so two calls run at the same time and their callbacks
        // can interleave.
        new Thread(() -> {
            for (final FileDownloadEntity entity : task) {
                try {
                    download(entity);
                    // A skipped file that already exists also reports success.
                    mMainHandler.post(() -> mOnDownLoadCallback.downloadFilesSuccess(entity));
                } catch (DownloadException e) {
                    mMainHandler.post(() -> mOnDownLoadCallback.downloadFilesFailed(e.code, e.getMessage(), entity));
                    return;
                }
            }
            mMainHandler.post(() -> mOnDownLoadCallback.downloadCompleted(task));
        }).start();
    }

    private void download(FileDownloadEntity entity) throws DownloadException {
        File file = new File(entity.filePath);
        if (file.exists()) {
            return;
        }
        File tempFile = new File(entity.filePath + ".tmp");
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(entity.fileUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            int code = connection.getResponseCode();
            // Only 200 counts as success; for example, a 404 is reported with code 404 and message
            // HTTP 404, before any temp file is created.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new DownloadException(code, "HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!tempFile.renameTo(file)) {
                throw new DownloadException(CODE_IO_ERROR, "rename failed: " + entity.filePath);
            }
        } catch (IOException e) {
            // Removes the partial temp file; String.valueOf is used because an IOException message
            // can be null, which gives the text null.
            tempFile.delete();
            throw new DownloadException(CODE_IO_ERROR, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static class DownloadException extends Exception {

        private final int code;

        DownloadException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * 下载回调（主线程）
     */
    public interface OnDownLoadCallback {

        /**
         * @param code HTTP 状态码，没有响应时为 -1
         */
        void downloadFilesFailed(int code, String message, FileDownloadEntity entity);

        void downloadFilesSuccess(FileDownloadEntity entity);

        void downloadCompleted(ArrayList<FileDownloadEntity> entities);
    }
}
