/*
 * Logs errors under one tag; a null message is logged as "null".
 */
package com.http.network.utils;

import android.util.Log;

/**
 * description : 日志
 */
public class SLog {

    private static final String TAG = "network";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
