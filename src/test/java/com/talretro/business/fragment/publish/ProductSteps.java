package com.talretro.business.fragment.publish;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talretro.business.Api;
import com.talretro.business.Screens;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps of the product screens (publishing and managing): log in, open a screen, click and
 * type as a user does, and read what shows.
 */
public final class ProductSteps {

    private ProductSteps() {
    }

    /** A goods category of the stand-in that has no specs (added once). */
    public static String plainCategory() {
        // Added only when absent, so repeated calls leave one entry.
        if (Api.server.find("categories", "commId", "c213") == null) {
            Api.server.list("categories").addObject().put("commId", "c213").put("commName", "便签").put("commParent", "c21")
                    .put("commLevel", 3).put("commModul", "goods");
        }
        return "c213";
    }

    /** A fragment screen, opened the way BaseActivity.openGroup opens it. */
    public static Activity group(Class<?> fragment, Bundle bundle) throws Exception {
        return run(Screens.launch(Screens.group(fragment, bundle)));
    }

    /** Lets the app run, its clock too (lists refresh after a delay), opening what it starts. */
    public static Activity run(Activity screen) throws Exception {
        // Settling first lets the screen start what it will. Settling again lets the screen on top
        // load its data.
        settle();
        screen = Screens.follow(screen);
        settle();
        return screen;
    }

    /** Runs what is due within a second of the app's clock, and the answers that come meanwhile. */
    public static void settle() throws InterruptedException {
        // Moving the clock one second runs delayed posts. The short sleeps give server answers
        // from other threads time to be posted, for 10 × 20 ms = 200 ms in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks the view (or the row it is in) and lets the app answer; hands back the screen on top. */
    public static Activity click(Activity screen, Object view) throws Exception {
        press(view(screen, view));
        return run(screen);
    }

    /** Clicks where nothing but the screen itself answers. */
    public static void press(View view) throws InterruptedException {
        // Climbs to the first ancestor that takes clicks, stopping at the root, whose parent is
        // not a View.
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    public static void press(Activity screen, Object view) throws InterruptedException {
        press(view(screen, view));
    }

    /** The view itself, the one of this id, or the one showing this text. */
    public static View view(Activity screen, Object view) {
        if (view instanceof View) {
            return (View) view;
        }
        if (view instanceof Integer) {
            // An id not on this screen gives null here.
            return screen.findViewById((Integer) view);
        }
        // Any other value is taken as the text shown, and is looked for in the whole window.
        TextView text = Screens.find(screen.getWindow().getDecorView(), (String) view);
        if (text == null) {
            throw new AssertionError("no " + view + " in " + Screens.describe(screen));
        }
        return text;
    }

    /** The texts of the dialog on screen. */
    public static List<String> dialog() {
        return Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Clicks the button of the dialog on screen. */
    public static void answer(String button) throws InterruptedException {
        TextView view = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        if (view == null) {
            throw new AssertionError("no " + button + " in " + dialog());
        }
        press(view);
    }

    /** Chooses the item of the picker on screen. */
    public static void pick(String item) throws InterruptedException {
        ListView list = Screens.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                // The row view is made afresh from the adapter, with the position doubling as the
                // item id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }
}
