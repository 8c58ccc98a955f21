package com.work.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads this app's version from the PackageManager.
 */
public class AppUtils {

    /** Returns the app's version info, or null if the package cannot be found. */
    public static AppInfo getAppInfo(Context context) {
        try {
            // Flags 0 requests only the basic PackageInfo, which is enough for the version fields.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new AppInfo(pi.versionCode, pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers must check for null before reading the version.
            return null;
        }
    }

    /** Version code and name of the installed app. */
    public static class AppInfo {
        private final int versionCode;
        private final String versionName;

        /**
         * Package-private, so only getAppInfo creates instances.
         */
        AppInfo(int versionCode, String versionName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
