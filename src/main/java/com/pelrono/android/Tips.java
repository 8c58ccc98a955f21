package com.pelrono.android;

import com.pelrono.factory.FloatTipsManager;

/**
 * The floating tip under a screen's title bar; only one is shown at a time.
 */
public final class Tips {
    private static FloatTipsManager sManager;

    private Tips() {
    }

    /**
     * Shows the text under the activity's title bar, replacing the tip shown before.
     */
    public static void showTips(BaseHomeActivity activity, String tips) {
        removeTips();
        sManager = new FloatTipsManager(activity);
        sManager.showTips(tips);
    }

    public static void removeTips() {
        if (sManager != null) {
            sManager.removeTips();
            sManager = null;
        }
    }
}
