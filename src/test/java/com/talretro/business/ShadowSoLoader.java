package com.talretro.business;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host: there is no native library folder for SoLoader to read, so Fresco's start
 * loads no native code here.
 */
@Implements(className = "com.facebook.soloader.SoLoader", isInAndroidSdk = false)
public class ShadowSoLoader {

    /**
     * Does nothing; the flags are ignored and no native library is looked up.
     */
    @Implementation
    protected static void init(Context context, int flags) {
    }
}
