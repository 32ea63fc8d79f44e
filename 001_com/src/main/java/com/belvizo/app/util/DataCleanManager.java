/*
 * Measures and empties the app's internal and external cache directories. clearAllCache deletes
 * everything beneath both roots but keeps the roots themselves. getCacheSize adds up file lengths
 * under both roots and formats the total with getFormatSize. A null or unlistable directory counts
 * as empty.
 */
package com.belvizo.app.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存的计算与清除（内部及外部缓存目录）
 */
public final class DataCleanManager {

    private DataCleanManager() {
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are emptied first so that a directory's delete can succeed; delete results
            // are not checked.
            deleteChildren(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Below 1024 bytes the raw count is shown, e.g. 512B. 1536 is divided once to 1.5 and
        // prints 1.50KB. GB is the largest unit, so bigger sizes stay in GB.
        if (unit == 0) return size + units[0];
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
