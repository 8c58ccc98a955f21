package com.talretro.business;

import android.app.Activity;

import com.talretro.business.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host here, Robolectric, as a device would run it: the API stand-in on
 * 127.0.0.1, the Application of the manifest, the launcher activity, with the permissions the
 * user grants. Prints the screen that shows; with -Daccount=... -Dpassword=... it also logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Api.start();
        Activity screen = Screens.start();
        String account = System.getProperty("account");
        // Only a login screen is filled in; if another screen shows first, the account is ignored.
        if (account != null && screen instanceof LoginActivity) {
            // The login screen is printed before typing, so both screens appear in the output.
            System.out.println(Screens.describe(screen));
            Screens.type(screen, R.id.login_phone, account);
            // Without -Dpassword the field is set to an empty string.
            Screens.type(screen, R.id.login_pwd, System.getProperty("password", ""));
            screen.findViewById(R.id.login).performClick();
            screen = Screens.follow(screen);
        }
        System.out.println(Screens.describe(screen));
    }
}
