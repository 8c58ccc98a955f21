package com.work.util;

import android.content.Context;

/**
 * Holds the application context for network checks.
 */
public class NetworkUtils {
    private static Context context;

    /** Keeps the application context; call once from Application.onCreate. */
    public static void init(Context context) {
        NetworkUtils.context = context.getApplicationContext();
    }
}
