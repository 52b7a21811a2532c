/*
 * Reports the free bytes on the data partition, read through StatFs.
 */
package com.ixnevel.corelib.utils;

import android.os.Environment;
import android.os.StatFs;

public class FileUtil {

    /**
     * 内部存储可用空间（字节）
     */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
