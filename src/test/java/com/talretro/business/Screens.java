package com.talretro.business;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: drives the app's screens as a user would and reads what they show.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts an activity as the system would and brings it to the front. */
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the app run (main looper, API answers) and opens each activity it starts, until it has
     * been quiet for a while; hands back the screen on top.
     */
    public static Activity follow(Activity screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1500) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = launch(next);
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        return screen;
    }

    /** The texts on screen, in layout order. */
    public static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if ((text == null || text.length() == 0) && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The visible fragments of the screen. */
    public static List<Fragment> fragments(Activity screen) {
        List<Fragment> shown = new ArrayList<>();
        if (screen instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    shown.add(fragment);
                }
            }
        }
        return shown;
    }

    /** One line each for the activity, its fragments and its texts. */
    public static String describe(Activity screen) {
        StringBuilder out = new StringBuilder("activity: " + screen.getClass().getName());
        for (Fragment fragment : fragments(screen)) {
            out.append("\nfragment: ").append(fragment.getClass().getName());
        }
        out.append("\ntexts: ").append(texts(screen));
        return out.toString();
    }
}
