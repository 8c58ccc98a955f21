package com.work.util;

import android.content.Context;

/**
 * Network helpers. The app only calls init, and no network check reads the context, so none is
 * kept.
 */
public class NetworkUtils {

    /** Called once from Application.onCreate. */
    public static void init(Context context) {
    }
}
