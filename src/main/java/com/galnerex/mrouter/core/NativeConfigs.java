/*
 * Gives absolute paths of the module's folders inside the app's private files directory, creating
 * each folder on first use.
 */
package com.galnerex.mrouter.core;

import android.content.Context;

import java.io.File;

/**
 * 模块的本地文件目录，都在应用私有的 files 目录下
 */
public class NativeConfigs {

    private static final String RECORD_DOWNLOAD_DIR = "record_download";
    private static final String MOCK_EXAM_RECORD_DIR = "mock_exam_record";

    /**
     * h5 页面下载的音频目录
     */
    public static String getRecordDownloadPath(Context context) {
        return getDir(context, RECORD_DOWNLOAD_DIR);
    }

    /**
     * 模考试卷音频目录
     */
    public static String getMockExamRecordPath(Context context) {
        return getDir(context, MOCK_EXAM_RECORD_DIR);
    }

    private static String getDir(Context context, String name) {
        // mkdirs also creates any missing parents; the path is returned whether or not the folder
        // existed before.
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
