/* Stand-in for small-video-record2's DeviceUtils. */
package com.mabeijianxi.smallvideorecord2;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class DeviceUtils {

    /**
     * True on ZTE phones, by manufacturer or model name.
     */
    public static boolean isZte() {
        return isZte(Build.MANUFACTURER) || isZte(Build.MODEL);
    }

    private static boolean isZte(String name) {
        return name != null && name.toLowerCase().contains("zte");
    }
}
