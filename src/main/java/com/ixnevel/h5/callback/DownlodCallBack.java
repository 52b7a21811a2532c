/*
 * Results of h5 resource downloads, reported per batch type and per downloaded file.
 */
package com.ixnevel.h5.callback;

/**
 * h5 资源下载回调
 */
public interface DownlodCallBack {

    void downloadFilesSuccess(String type);

    void downloadFilesFailed(String type);

    void downloadOneResourceSuccess(String path);
}
