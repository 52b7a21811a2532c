/*
 * Deletes a path recursively, children before their directory, and ignores every failure.
 */
package com.selmelia.andframe.bigapple.io;

import java.io.File;

public class FileUtils {

    /**
     * 删除文件或整个目录，路径为空或删除失败时不抛异常
     */
    public static void deleteFileOrDirectoryQuietly(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles returns null for plain files and unreadable directories, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
