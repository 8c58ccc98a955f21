/*
 * Streams one URL into a file on whichever thread runs it, reports whole-number percentages as it
 * goes, and then posts onDone to the main thread. cancel() may be called from another thread; it
 * only sets a flag that the copy loop checks before each read.
 */
package com.pelrono.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to a file when run on a thread, reporting progress and the end to a
 * DownLoadListener. A failed or canceled download leaves no file behind.
 */
public class DownloadTask implements Runnable {
    private static final String TAG = "DownloadTask";

    private final DownLoadListener mListener;
    private final String mUrl;
    private final String mPath;
    /**
     * Bound to the main looper, so onDone runs on the main thread whichever thread ran run().
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile because cancel() writes it from another thread while run() reads it; mDone is read
     * by isDone() the same way.
     */
    private volatile boolean mCanceled;
    private volatile boolean mDone;

    public DownloadTask(DownLoadListener listener, String url, String path) {
        mListener = listener;
        mUrl = url;
        mPath = path;
    }

    @Override
    public void run() {
        int result = 0;
        File file = new File(mPath);
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status but 200 leaves result 0, so the file is deleted and onDone reports
            // failure.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // -1 when the server sends no length; total > 0 then fails and no progress is
                // reported.
                long total = connection.getContentLength();
                in = connection.getInputStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                long read = 0;
                // Starts at -1 so the first chunk reports; after that a percent is sent only when
                // it changes, e.g. with total 20000, reads of 8192, 8192 and 3616 bytes report 40,
                // 81 and 100.
                int percent = -1;
                int count;
                while (!mCanceled && (count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    read += count;
                    if (total > 0 && read * 100 / total != percent) {
                        percent = (int) (read * 100 / total);
                        mListener.onPercentUpdate(percent);
                    }
                }
                // A loop ended by cancel leaves result 0, so a canceled file is deleted like a
                // failed one.
                if (!mCanceled) {
                    result = 1;
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + mUrl, e);
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (result == 1) {
            mDone = true;
        } else {
            file.delete();
        }
        // Copied into finals because the posted Runnable reads them later on the main thread.
        final boolean canceled = mCanceled;
        final int done = result;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onDone(canceled, done);
            }
        });
    }

    /**
     * Stops the download at the next chunk and tells the listener.
     */
    public void cancel() {
        mCanceled = true;
        // onCancel runs on the caller's thread; if the copy is still running, onDone later follows
        // with canceled true.
        mListener.onCancel();
    }

    /**
     * True once the whole file has been saved.
     */
    public boolean isDone() {
        return mDone;
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
