/*
 * Robolectric tests that drive the app's start, login, home screen, fragment groups, the
 * permission dialog and several shared helpers through real activities. Every test begins with
 * Api.start(), and then either stores a user with Api.storeUser or logs in through Screens.login.
 * Which screen follows depends on the account's store in the server data. Assertions read the
 * started intents, the toasts and GreenDao's user table. The last four tests use ImageHelper,
 * FloatTipsManager and BaseHomeAdapter directly, with no login.
 */
package com.talretro.business.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelrono.adapter.BaseHomeAdapter;
import com.pelrono.android.BaseHomeActivity;
import com.pelrono.factory.FloatTipsManager;
import com.pelrono.factory.ImageHelper;

import com.talretro.business.Api;
import com.talretro.business.R;
import com.talretro.business.Screens;
import com.talretro.business.activity.storejoin.JoinRefuseActivity;
import com.talretro.business.activity.storejoin.JoinWaitingActivity;
import com.talretro.business.fragment.HomeFragment;
import com.talretro.business.fragment.order.AddressAddFragment;
import com.talretro.business.fragment.order.AddressManageFragment;
import com.pelrono.db.GreenDao;
import com.work.util.SharedUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, logging in, the home screen and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test. The empty-user-table checks at the end of the routing and
        // bad-input tests depend on each test starting from this state.
        Api.start();
    }

    /**
     * The home screen is a GroupActivity whose first fragment is HomeFragment. The start test and
     * the login test both use this same check, so the two paths must end on the same screen.
     */
    private static void assertHome(Activity screen) {
        assertTrue(screen instanceof GroupActivity);
        assertTrue(Screens.fragments(screen).get(0) instanceof HomeFragment);
    }

    @Test
    public void withoutAStoredUserTheStartOpensLogin() throws Exception {
        assertTrue(Screens.start() instanceof LoginActivity);
        // setup() runs the screen through create, start and resume. The login screen must be
        // registered with EventBus once visible and unregistered again after destroy.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(EventBus.getDefault().isRegistered(login.get()));
        login.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(login.get()));
    }

    @Test
    public void withAStoredUserTheStartRoutesByTheStore() throws Exception {
        // Each stored account has a different store state in the server data. The four accounts
        // route to the join form, the waiting screen, the refusal screen and home. Storing a new
        // user before each Screens.start() call changes which branch is taken.
        Api.storeUser("13800000002", "123456");
        assertTrue(Screens.start() instanceof StoreJoinActivity);
        Api.storeUser("13800000003", "123456");
        assertTrue(Screens.start() instanceof JoinWaitingActivity);
        Api.storeUser("13800000004", "123456");
        assertTrue(Screens.start() instanceof JoinRefuseActivity);
        Api.storeUser("13800000001", "123456");
        assertHome(Screens.start());

        // the store lookup fails: the user is signed out to one login screen
        SharedUtils.putData("host", "http://127.0.0.1:9/");
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Api.until(loading::isFinishing);
        // The real host is restored as soon as the loading screen finishes, so nothing after this
        // point goes to the failing address.
        SharedUtils.putData("host", Api.server.getRoot());
        assertEquals(LoginActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        // A second poll that returns null proves that exactly one login screen was started, not
        // one per failure path.
        assertNull(shadowOf(loading).getNextStartedActivity());
        // Signing out also deletes the stored user, so the next start falls back to login.
        assertTrue(GreenDao.getSession().getUserDao().queryBuilder().list().isEmpty());
    }

    @Test
    public void loggingInStoresTheUserAndRoutesLikeTheStart() throws Exception {
        Activity screen = Screens.login("13800000001", "123456");

        assertHome(screen);
        // A successful login writes the account number into GreenDao; it is the first and only
        // stored user.
        assertEquals("13800000001", GreenDao.getSession().getUserDao().queryBuilder().list().get(0).getAccountNo());
        // A second login with another account uses the same routing as the start and lands on the
        // waiting screen.
        assertTrue(Screens.login("13800000003", "123456") instanceof JoinWaitingActivity);
    }

    @Test
    public void badInputOnTheLoginScreenShowsTheMessageAndStays() throws Exception {
        // Each row holds the phone, the password and the expected toast. An empty phone and a
        // seven-digit phone both fail the phone check, an empty password fails locally, and the
        // last row is a wrong password that the server refuses.
        String[][] cases = {{"", "123456", "请输入正确的手机号"}, {"1380000", "123456", "请输入正确的手机号"},
                {"13800000001", "", "请输入密码"}, {"13800000001", "000000", "账号或密码错误"}};
        for (String[] input : cases) {
            Activity screen = Screens.login(input[0], input[1]);
            assertTrue(screen instanceof LoginActivity);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the four failed attempts may leave a user stored.
        assertTrue(GreenDao.getSession().getUserDao().queryBuilder().list().isEmpty());
    }

    @Test
    public void theHomeScreenShowsTheStoresFiguresAndItsTilesOpenTheirScreens() throws Exception {
        Activity home = Screens.login("13800000001", "123456");

        // The figures carry their units in the text, for example "179.90(元)" and "2(单)", so the
        // check matches the formatted strings. Printing the list in the message shows what was
        // there on failure.
        List<String> texts = Screens.texts(home);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("晨光文具", "13800000001",
                "179.90(元)", "2(单)", "35.50(元)", "1(单)", "425.40元", "4单")));
        home.findViewById(R.id.tv_shop_info).performClick();
        assertEquals(StoreInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_product_manage).performClick();
        Intent products = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductArrayActivity.class.getName(), products.getComponent().getClassName());
        // The -1 default tells a missing extra apart from the expected store type 0.
        assertEquals(0, products.getIntExtra("storeType", -1));
    }

    @Test
    public void aGroupKeepsAStackOfFragments() throws Exception {
        Api.storeUser("13800000001", "123456");
        // A group opened with AddressManageFragment as its first fragment. Screens.follow lets it
        // finish starting.
        Activity group = Screens.follow(Screens.launch(Screens.group(AddressManageFragment.class, null)));

        group.findViewById(R.id.address_add).performClick();
        Screens.follow(group);
        assertTrue(Screens.fragments(group).get(0) instanceof AddressAddFragment);
        // Back pops the added fragment and keeps the activity open while an earlier fragment
        // remains.
        group.onBackPressed();
        Screens.follow(group);
        assertTrue(Screens.fragments(group).get(0) instanceof AddressManageFragment);
        assertFalse(group.isFinishing());
        // Back on the last fragment finishes the group.
        group.onBackPressed();
        assertTrue(group.isFinishing());

        // A group launched with android.webkit.WebViewFragment finishes straight away.
        assertTrue(Screens.launch(Screens.group(android.webkit.WebViewFragment.class, null)).isFinishing());
    }

    @Test
    public void deniedPermissionsStopTheStartAtTheHelpDialog() throws Exception {
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // All permissions are denied. The start must stop and show the help dialog instead of
        // opening another screen.
        Dialog help = deny(loading);
        assertTrue(help.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The dialog's settings button opens this app's details in the system settings.
        Screens.click(help, "设置");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(loading).getNextStartedActivity().getAction());

        // A second loading screen checks the dialog's other button, which closes the start.
        Activity again = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Screens.click(deny(again), "知道了");
        assertTrue(again.isFinishing());
    }

    @Test
    public void twoImageLoadsIntoPlainViewsEachTellTheirOwnListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        for (String name : new String[]{"first", "second"}) {
            // Neither file exists in the cache directory, so both loads are expected to fail. Each
            // listener must hear only about its own image.
            ImageHelper.getInstance().loadImageWork(new ImageView(app), new File(app.getCacheDir(), name + ".jpg").getPath(),
                    new ImageHelper.OnImageCallBackListener() {
                        @Override
                        public void onImageSuccess() {
                            heard.add(name + " shown");
                        }

                        @Override
                        public void onImageFail() {
                            heard.add(name + " failed");
                        }

                        @Override
                        public void onGifAnimationEnd(SimpleDraweeView simpleDraweeView) {
                        }
                    });
        }
        Api.until(() -> heard.size() == 2);
        // The two callbacks can arrive in either order, so sorting makes the comparison
        // independent of order.
        Collections.sort(heard);
        assertEquals(Arrays.asList("first failed", "second failed"), heard);
    }

    @Test
    public void aTipWithATimeoutLeavesALaterTipShown() throws Exception {
        BaseHomeActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        FloatTipsManager tips = new FloatTipsManager(screen);
        // Timeline: the first tip is shown at 0 s for 3 s, the second at 2 s for 3 s. At 4 s the
        // first tip's timeout has passed but the second must still be shown. At 6 s the second
        // tip's own 5 s end has passed and it must be gone.
        tips.showTips("第一条", 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tips.showTips("第二条", 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tips.getTipsView().isAttachedToWindow());
        assertEquals("第二条", ((TextView) tips.getTipsView().findViewById(com.pelrono.android.R.id.tips)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(tips.getTipsView().isAttachedToWindow());
    }

    @Test
    public void aListAdapterReplacesItsItemsAndAnEmptyListHasNoHeight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseHomeAdapter adapter = new BaseHomeAdapter(app, new ArrayList<Object>(Arrays.asList("甲", "乙"))) {
            @Override
            public void onBindData(int i, View view, ViewGroup viewGroup) {
                ((TextView) view).setText((String) getItem(i));
            }

            @Override
            public View onBindView(LayoutInflater layoutInflater) {
                return new TextView(app);
            }
        };
        // replace drops both earlier items and leaves only the new one.
        adapter.replace("丙");
        assertEquals(1, adapter.getCount());
        assertEquals("丙", adapter.getItem(0));

        ListView list = new ListView(app);
        // The list starts with a height of 100 and a 2-pixel divider. After removeAll,
        // setListViewHeight must set the height to 0, with no divider added for an empty list.
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        list.setDividerHeight(2);
        adapter.removeAll();
        list.setAdapter(adapter);
        adapter.setListViewHeight(list);
        assertEquals(0, list.getLayoutParams().height);
    }

    /** Answers the start's permission request with all denied; hands back the dialog shown. */
    private static Dialog deny(Activity loading) throws Exception {
        // The grant results array matches the length of the last permission request and is filled
        // with PERMISSION_DENIED. It is then fed back through onRequestPermissionsResult, and
        // Screens.follow lets the dialog appear before the latest dialog is returned.
        ShadowActivity.PermissionsRequest request = shadowOf(loading).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        loading.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        Screens.follow(loading);
        return ShadowDialog.getLatestDialog();
    }
}
