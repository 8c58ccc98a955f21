/*
 * Callback that receives an integer progress value and may throw any exception.
 */
package com.http.network.listener;

/**
 * description : 进度事件
 */

public interface OnProgressListener {

    void onResult(int progress) throws Exception;
}
