package com.work.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves files in the app's own storage: images go to its Pictures folder (external files when
 * mounted, otherwise internal files).
 */
public class FileUtils {
    private final File dir;

    public FileUtils(Context context) {
        // The folder is fixed at construction, so this instance does not follow a later change of
        // storage state.
        dir = new File(wantFilesPath(context, true), Environment.DIRECTORY_PICTURES);
    }

    /**
     * Returns the app's files directory, the external one when externalFirst is set and storage
     * is mounted.
     */
    public static String wantFilesPath(Context context, boolean externalFirst) {
        File files = null;
        if (externalFirst && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            files = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even when storage is mounted, so the internal files
        // directory is the fallback.
        if (files == null) {
            files = context.getFilesDir();
        }
        return files.getAbsolutePath();
    }

    /** Returns the full path a file of this name has in the images folder. */
    public String getFilePath(String name) {
        return new File(dir, name).getAbsolutePath();
    }

    /** Writes the bitmap as a JPEG under the given name; returns its full path, or null on failure. */
    public String saveBitmap(String name, Bitmap bitmap) {
        // mkdirs must run before the first save. Its result is not checked, so a failure shows up
        // as the IOException below.
        dir.mkdirs();
        String path = getFilePath(name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // JPEG quality is 90 of 100. An existing file with the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
