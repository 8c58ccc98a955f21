/*
 * Both public methods cover the same locations: the internal cache always, and the external cache
 * only while external storage is mounted. getTotalCacheSize sums file lengths recursively through
 * getSize and renders the total with formatSize. clearAllCache walks the same trees with
 * deleteContents, which leaves the cache root directories themselves in place.
 */
package com.work.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Measures and clears the app's cache directories (internal and, when mounted, external).
 */
public class CacheUtil {

    /** Returns the total size of the cache directories as text, e.g. "1.25MB". */
    public static String getTotalCacheSize(Context context) {
        long size = getSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /** Deletes everything inside the cache directories. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getSize(File file) {
        // A null directory, such as an unavailable external cache, or a path that does not exist
        // counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or for an unreadable directory, and such a
        // directory then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Directories are emptied before they are deleted because File.delete fails on a
            // non-empty directory. Delete results are ignored, so files that cannot be removed
            // simply stay.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Each tier divides by 1024. For example, 1,310,720 bytes is 1280 KB, which is not under 1024,
     * so it becomes 1.25 MB and prints as "1.25MB".
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
