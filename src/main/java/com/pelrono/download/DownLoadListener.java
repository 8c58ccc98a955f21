package com.pelrono.download;

/**
 * Progress and end of a DownloadTask. onPercentUpdate runs on the download thread; onDone runs on
 * the main thread with result 1 when the file was saved and 0 when it was not; onCancel runs when
 * DownloadTask.cancel() is called.
 */
public interface DownLoadListener {

    void onPercentUpdate(int percent);

    /**
     * This is called once per run, after success, failure or cancel alike.
     */
    void onDone(boolean canceled, int result);

    void onCancel();
}
