package com.work.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * Phone calls and the device id.
 */
public class PhoneUtils {

    /** Opens the dialer with the number filled in. */
    public static void dial(Context context, String number) {
        startTel(context, Intent.ACTION_DIAL, number);
    }

    /** Calls the number directly; needs the CALL_PHONE permission. */
    public static void call(Context context, String number) {
        startTel(context, Intent.ACTION_CALL, number);
    }

    private static void startTel(Context context, String action, String number) {
        // The number is appended as is, so "123" becomes "tel:123".
        Intent intent = new Intent(action, Uri.parse("tel:" + number));
        // NEW_TASK lets a context that is not an Activity, such as the application, start the call
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Returns the device IMEI, or null when it is not available or not permitted. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
