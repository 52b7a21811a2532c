/*
 * Holds one download's tag, source URL and target path. The setters derive the path by joining a
 * directory with the last segment of the URL.
 */
package com.ixnevel.corelib.entity;

import android.content.Context;

import com.galnerex.mrouter.core.NativeConfigs;

import java.io.File;
import java.io.Serializable;

/**
 * 一个下载文件：地址、保存路径和调用方的标记
 */
public class FileDownloadEntity implements Serializable {

    /**
     * 调用方的标记，回调时区分下载任务
     */
    public String fileTag;
    public String fileUrl;
    /**
     * 保存路径：目录 + 地址最后一段文件名
     */
    public String filePath;

    /**
     * 保存到 h5 音频下载目录
     */
    public void setFileDownloadInfo(Context context, String tag, String url) {
        // The directory comes from NativeConfigs.getRecordDownloadPath for the given context.
        setFileDownloadInfo(context, tag, url, NativeConfigs.getRecordDownloadPath(context));
    }

    /**
     * 保存到指定目录
     */
    public void setFileDownloadInfo(Context context, String tag, String url, String dirPath) {
        fileTag = tag;
        fileUrl = url;
        String[] urlchars = url.split("/");
        // The file name is whatever follows the last slash, query string included, so
        // ".../a/c.mp3" saved into "/d" gives "/d/c.mp3". A trailing slash is skipped because
        // split drops trailing empty strings, so ".../b/" gives "b".
        filePath = dirPath + File.separator + urlchars[urlchars.length - 1];
    }

    @Override
    public String toString() {
        return "FileDownloadEntity{" +
                "fileTag='" + fileTag + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
