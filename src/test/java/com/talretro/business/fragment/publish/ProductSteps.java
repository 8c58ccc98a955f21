package com.talretro.business.fragment.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talretro.business.Api;
import com.talretro.business.Screens;
import com.talretro.business.activity.GroupActivity;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.LoginUserReq;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps of the product screens (publishing and managing): log in, open a screen, click and
 * type as a user does, and read what shows.
 */
public final class ProductSteps {

    private ProductSteps() {
    }

    public static void login(String phone) throws Exception {
        LoginUserReq req = new LoginUserReq();
        req.setAccountNo(phone);
        req.setPwd("123456");
        assertTrue(Api.call(listener -> TALRETROUser.getSession().login(req, listener)).isSuccess());
    }

    /** A fragment screen, opened the way BaseActivity.openGroup opens it. */
    public static Activity group(Class<?> fragment, Bundle bundle) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class);
        intent.putExtra("direction", fragment);
        intent.putExtra("bundle", bundle);
        return run(Screens.launch(intent));
    }

    /** Lets the app run, its clock too (lists refresh after a delay), opening what it starts. */
    public static Activity run(Activity screen) throws Exception {
        settle();
        screen = Screens.follow(screen);
        settle();
        return screen;
    }

    /** Runs what is due within a second of the app's clock, and the answers that come meanwhile. */
    public static void settle() throws InterruptedException {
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
            return screen.findViewById((Integer) view);
        }
        for (TextView text : views(screen.getWindow().getDecorView(), TextView.class)) {
            if (text.isShown() && view.equals(text.getText().toString())) {
                return text;
            }
        }
        throw new AssertionError("no " + view + " in " + Screens.describe(screen));
    }

    public static <T> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The texts shown in this part of a screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            if (view.isShown() && view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The texts of the dialog on screen. */
    public static List<String> dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Clicks the button of the dialog on screen. */
    public static void answer(String button) throws InterruptedException {
        for (TextView view : views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
            if (button.contentEquals(view.getText())) {
                press(view);
                return;
            }
        }
        throw new AssertionError("no " + button + " in " + dialog());
    }

    /** Chooses the item of the picker on screen. */
    public static void pick(String item) throws InterruptedException {
        ListView list = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }
}
