package com.work.util;

import android.content.Context;

/**
 * Unit conversion.
 */
public class SizeUtils {

    /** Converts dp to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel, so 3dp at density 1.5 is 4.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
