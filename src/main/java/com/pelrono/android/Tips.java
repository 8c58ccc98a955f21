package com.pelrono.android;

/**
 * The floating tip under a screen's title bar. The app shows no tip through this class, so there
 * is never one to remove.
 */
public final class Tips {

    /**
     * Does nothing, so callers may call it at any time.
     */
    public static void removeTips() {
    }
}
