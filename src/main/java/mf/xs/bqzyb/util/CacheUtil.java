/*
 * Both methods walk the folder tree recursively and treat a missing folder as empty.
 */
package mf.xs.bqzyb.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * Measures and empties the app's cache folders, internal and external.
 */
public class CacheUtil {

    public static String getCacheSize(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable; size counts null
        // as 0 bytes.
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public static void clearCache(Context context) {
        empty(context.getCacheDir());
        empty(context.getExternalCacheDir());
    }

    /**
     * A folder adds only its children's sizes, not its own length: a folder with one 4096-byte
     * file inside gives 4096.
     */
    private static long size(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void empty(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before deletion because File.delete fails on a folder that
                // is not empty; the cache folders themselves are kept.
                empty(child);
                child.delete();
            }
        }
    }
}
