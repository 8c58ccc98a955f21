package com.talretro.business;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host: Umeng's analytics reports to its servers through its common SDK, whose
 * classes don't load here; the sign-off is only recorded.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    /**
     * The flag is static and outlives each test, so tests set it back to false in their setup.
     */
    public static boolean signedOff;

    @Implementation
    protected static void onProfileSignOff() {
        signedOff = true;
    }
}
