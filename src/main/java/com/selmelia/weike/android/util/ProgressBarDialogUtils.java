/*
 * Shows a modal dialog with a horizontal progress bar, downloads a file on a background thread
 * and, when it finishes, opens it through FileUtils or shows a failure toast. The dialog's cancel
 * button and the worker share a one-element boolean array: the button sets it, and the download
 * loop checks it after each read. Progress and the final outcome are posted to a main-looper
 * Handler, because the views may only be touched on the UI thread.
 */
package com.selmelia.weike.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 带进度条的文档下载对话框：下载完成后打开文档，点取消停止下载
 */
public abstract class ProgressBarDialogUtils {

    private static final String TAG = ProgressBarDialogUtils.class.getSimpleName();

    /**
     * Called from the dialog's cancel button, with the progress layout as the view, after the
     * cancel flag has been set.
     */
    public interface CancelOnclickListner {
        void onClick(View view, DialogInterface dialog, int which);
    }

    public static void show(final Activity activity, final int docType, final String netUrl, final String savePath,
            final CancelOnclickListner cancelListener) {
        // 20 dp of padding on every side, converted to pixels for the current screen density.
        int padding = (int) DisplayUtils.getPxByDp(activity, 20);
        final LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        final ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        final TextView percentText = new TextView(activity);
        percentText.setText("0%");
        layout.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(percentText);

        // A one-element array lets both the click listener and the worker write and read the flag
        // while the local reference stays final.
        final boolean[] canceled = { false };
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("正在下载").setView(layout)
                .setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The flag is set first so the download loop sees it on its next read;
                        // clicking an alert button also closes the dialog.
                        canceled[0] = true;
                        if (cancelListener != null) {
                            cancelListener.onClick(layout, dialogInterface, which);
                        }
                    }
                }).create();
        dialog.show();

        final Handler handler = new Handler(Looper.getMainLooper());
        ThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                final boolean success = download(netUrl, savePath, canceled, new ProgressListener() {
                    @Override
                    public void onProgress(final int percent) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(percent);
                                percentText.setText(percent + "%");
                            }
                        });
                    }
                });
                // The outcome always goes back to the UI thread, even on failure, so the dialog
                // gets closed and the user is told.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After a cancel the dialog is already gone and the user asked to stop, so
                        // neither the document nor the failure toast is shown.
                        if (canceled[0]) {
                            return;
                        }
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (success) {
                            FileUtils.getLocalFileIntent(activity, docType, savePath);
                        } else {
                            ToastUtils.displayTextShort(activity, "文件下载失败");
                        }
                    }
                });
            }
        });
    }

    private interface ProgressListener {
        void onProgress(int percent);
    }

    /**
     * Streams the response into savePath plus ".tmp" and renames it to savePath only when
     * complete, so savePath never holds a partial file. Returns false on a non-200 response, a
     * cancel, an I/O error or a failed rename.
     */
    private static boolean download(String netUrl, String savePath, boolean[] canceled, ProgressListener listener) {
        File file = new File(savePath);
        File tempFile = new File(savePath + ".tmp");
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(netUrl).openConnection();
            // Allows 10 s to connect and 30 s between reads; past either, the download fails with
            // an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // This is -1 when the server sends no length, and then no progress is reported until
            // the final 100.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tempFile);
            long done = 0;
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // The flag is checked after each read, so the chunk that was just read when
                    // the cancel was seen is thrown away.
                    if (canceled[0]) {
                        break;
                    }
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // done is a long, so done * 100 cannot overflow on large files; for
                        // example, 50,000 of 200,000 bytes gives 25.
                        listener.onProgress((int) (done * 100 / total));
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            if (canceled[0]) {
                tempFile.delete();
                return false;
            }
            // Sets the bar to 100 even when the length was unknown and no earlier progress was
            // sent.
            listener.onProgress(100);
            return tempFile.renameTo(file);
        } catch (IOException e) {
            LogUtils.error(TAG, "下载失败：" + netUrl, e);
            // Removes any partial temp file so a later attempt starts clean.
            tempFile.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
