package com.talretro.business;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talretro.business.activity.GroupActivity;
import com.talretro.business.activity.LoadingActivity;
import com.talretro.business.activity.LoginActivity;
import com.prinevo.refresh.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: drives the app's screens as a user would and reads what they show.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts an activity as the system would and brings it to the front. */
    public static Activity launch(Intent intent) throws Exception {
        // The class comes from the intent's component; an intent without one throws
        // NullPointerException here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and can be clicked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the app run (main looper, API answers) and opens each activity it starts, until it has
     * been quiet for a while; hands back the screen on top.
     */
    public static Activity follow(Activity screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long quietSince = System.currentTimeMillis();
        // Quiet means 1500 ms of wall clock with no activity started; each launch restarts the
        // count, so a chain of screens can take longer.
        while (System.currentTimeMillis() - quietSince < 1500) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // getNextStartedActivity removes the intent, so implicit intents with no component are
            // used up and never opened; at most one screen opens per pass.
            if (next != null && next.getComponent() != null) {
                screen = launch(next);
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        return screen;
    }

    /** The intent that opens a fragment screen in GroupActivity, as BaseActivity.openGroup does. */
    public static Intent group(Class<?> fragment, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class);
        return intent.putExtra("direction", fragment).putExtra("bundle", bundle);
    }

    /** Starts the app from its launcher screen with the permissions granted; hands back the screen that follows. */
    public static Activity start() throws Exception {
        // Granted before the build so the permissions hold from the first lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoadingActivity.PERMISSION);
        return follow(Robolectric.buildActivity(LoadingActivity.class).setup().get());
    }

    /** Follows, lets what is due within a second of the app's clock run (delayed list refreshes), follows again. */
    public static Activity run(Activity screen) throws Exception {
        Activity top = follow(screen);
        // idleFor advances the looper's clock, which follow's wall-clock wait never does, so
        // anything posted with up to 1 s delay runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return follow(top);
    }

    /** Logs in on the login screen as a user would and hands back the screen that follows. */
    public static Activity login(String phone, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pwd, password);
        login.findViewById(R.id.login).performClick();
        return follow(login);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife takes no second tap before that). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Drags the list under the view down from its top and lets go, as a user pulls to refresh. */
    public static void pull(View view) {
        // This is the first pull-to-refresh container in layout order, possibly the view itself;
        // with none, get(0) throws.
        View list = all(view, PullToRefreshBase.class).get(0);
        // All events share one timestamp. Moves go from y 100 down to 1000 in steps of 50, a drag
        // of 900 pixels.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 1000; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    /** Taps the view and opens the screen it starts (the app does not run on). */
    public static Activity open(Activity screen, int id) throws Exception {
        tap(screen, id);
        // Only the looper runs here, not follow(), so an activity started later is missed; with
        // none started, launch fails on the null intent.
        return launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the shown view with this text in the dialog; fails with the dialog's texts if there is none. */
    public static void click(Dialog dialog, String text) {
        TextView view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(dialog.getWindow().getDecorView()));
        }
        view.performClick();
    }

    /** Waits for a toast with this text (failing with the latest one), then forgets the toasts shown. */
    public static void awaitToast(String text) throws InterruptedException {
        try {
            // until throws on its 10 s timeout; the catch turns that into an equality failure that
            // shows the latest toast.
            Api.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError timedOut) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
        // Reset so a later wait cannot match this toast again.
        ShadowToast.reset();
    }

    /** The first shown text view with this text, or null. */
    public static TextView find(View view, String text) {
        for (TextView shown : all(view, TextView.class)) {
            // contentEquals compares characters, so styled text matches its plain string; hidden
            // views are passed over.
            if (shown.isShown() && text.contentEquals(shown.getText())) {
                return shown;
            }
        }
        return null;
    }

    public static View row(Activity screen, String text) {
        return row(screen.getWindow().getDecorView(), text);
    }

    /** The list row under root that shows the text. */
    public static View row(View root, String text) {
        View view = find(root, text);
        // Climbs to the direct child of a RecyclerView. Text not found, or a view in no list, ends
        // in an exception rather than null.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The views of this type, in layout order. */
    public static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Pre-order: a group comes before its children. Hidden views are included, unlike texts().
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The texts on screen, in layout order. */
    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The texts shown under root (hints of empty fields too), in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An early return skips the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Only an EditText falls back to its hint, and only when empty. Empty results are left
            // out.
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
                // isVisible() needs the fragment added, its view attached and not hidden, so
                // fragments without a view are left out.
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
