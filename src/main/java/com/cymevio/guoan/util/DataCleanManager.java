/*
 * Empties the app's internal cache directory and, when external storage is mounted, its external
 * cache directory, keeping both directories. Deletion goes depth first.
 */
package com.cymevio.guoan.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除应用缓存
 */
public class DataCleanManager {

    /**
     * 清除内部缓存目录与外部缓存目录下的所有内容，目录本身保留
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        // getExternalCacheDir can give null, which this check covers.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Empties a subdirectory before deleting it, because File.delete fails on a
                // non-empty directory. Delete results are ignored.
                deleteDir(child);
            }
            child.delete();
        }
    }
}
