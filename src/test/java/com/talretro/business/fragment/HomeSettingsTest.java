/*
 * Robolectric tests of the store home screen for both store types, plus the settings and about
 * screens. Each test resets the API with Api.start, logs in or sets a store user, and opens
 * screens either through login or by hosting a fragment in GroupActivity. Results are read back as
 * the screen's texts, the latest toast or dialog, and the intents recorded by the application's
 * shadow. The opens helper taps a view and reports which fragment or activity came up.
 */
package com.talretro.business.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talretro.business.Api;
import com.talretro.business.R;
import com.talretro.business.Screens;
import com.talretro.business.activity.ChangePasswordActivity;
import com.talretro.business.activity.GroupActivity;
import com.talretro.business.activity.ProductArrayActivity;
import com.talretro.business.activity.StoreInfoActivity;
import com.talretro.business.activity.marketing.MarketingActivity;
import com.talretro.business.fragment.AppointmentManagement.AppointmentHomeFragment;
import com.talretro.business.fragment.BuyOrder.BuyOrdersFragment;
import com.talretro.business.fragment.order.OrderDetailsFragment;
import com.talretro.business.fragment.order.OrderManagementFragment;
import com.talretro.business.fragment.publish.SelectCategoryFragment;
import com.talretro.business.fragment.publish.SelectFoodCategoryFragment;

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
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7: the home screen of both store types, the settings screen and the about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingsTest {

    /**
     * The application's shadow keeps a queue of started intents. Each getNextStartedActivity call
     * removes one intent, and a null result means nothing else was started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    /** Each store type has its own layout, each tile opens its screen, the message tile toasts. */
    @Test
    public void tilesOfBothStoreTypes() throws Exception {
        Activity general = Screens.login("13800000001", "123456");
        // The general store's home screen has no reservation tile.
        assertFalse(Screens.texts(general).contains("预约管理"));
        assertEquals(SystemSettingFragment.class, opens(general, R.id.tv_system_setting));
        assertEquals(SelectCategoryFragment.class, opens(general, R.id.tv_publish_product));
        assertEquals(OrderManagementFragment.class, opens(general, R.id.tv_order_manage));
        assertEquals(MarketingActivity.class, opens(general, R.id.tv_activity_marketing));
        assertEquals(StoreInfoActivity.class, opens(general, R.id.tv_shop_info));

        // After switching the stored user to the catering account, Screens.start opens a new home
        // screen for that store.
        Api.storeUser("13800000005", "123456");
        Activity catering = Screens.start();
        assertTrue(Screens.texts(catering).containsAll(Arrays.asList("川味小馆", "预约管理")));
        assertFalse(Screens.texts(catering).contains("活动营销"));
        assertEquals(SelectFoodCategoryFragment.class, opens(catering, R.id.tv_publish_product));
        assertEquals(BuyOrdersFragment.class, opens(catering, R.id.tv_order_manage));
        assertEquals(AppointmentHomeFragment.class, opens(catering, R.id.tv_yuyue));
        Screens.tap(catering, R.id.tv_product_manage);
        Intent products = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductArrayActivity.class.getName(), products.getComponent().getClassName());
        // The product tile passes storeType 1 for the catering store, compared with the 0 that
        // figuresRefreshOnReturn gives the general store.
        assertEquals(1, products.getIntExtra("storeType", -1));
        Screens.tap(catering, R.id.bt_msg);
        assertEquals("正在建设中,敬请期待!", ShadowToast.getTextOfLatestToast());
        // The message tile only shows a toast and starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The figures are asked for again whenever the home screen comes back to the front. */
    @Test
    public void figuresRefreshOnReturn() throws Exception {
        Api.storeUser("13800000063", "123456");
        Bundle args = new Bundle();
        args.putInt("storeType", 0);
        // The activity is built through a controller so the test can later drive it through pause,
        // stop, restart and resume.
        ActivityController<GroupActivity> controller = Robolectric.buildActivity(GroupActivity.class, Screens.group(HomeFragment.class, args));
        Activity home = Screens.follow(controller.setup().get());
        String orders = Screens.text(home, R.id.totalOrder);
        // The order count ends with a one-character unit, so a text such as 12单 parses to 12.
        int count = Integer.parseInt(orders.substring(0, orders.length() - 1));
        ObjectNode order = Api.server.list("orders").addObject();
        // A paid order for store sj3 is added with the current time as pay time, so it counts
        // toward today's figures.
        order.put("orderCode", "OJ" + System.nanoTime()).put("storeId", "sj3").put("status", 201).put("payMoney", "36.50")
                .put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .putArray("products");
        Screens.tap(home, R.id.tv_system_setting);
        Screens.follow(home);
        // Opening settings and coming back does not refresh the count; it still shows the old
        // value.
        assertEquals(orders, Screens.text(home, R.id.totalOrder));
        // Running the activity through the stop and restart callbacks is what makes the figures
        // load again, and the count then shows one more order.
        controller.pause().stop().restart().resume();
        Api.until(() -> Screens.text(home, R.id.totalOrder).equals((count + 1) + "单"));
        assertTrue(Screens.text(home, R.id.todayMoney).endsWith("(元)"));
    }

    /** Without a store type the home screen forwards to the orders to send; its tiles only toast. */
    @Test
    public void unknownStoreType() throws Exception {
        Api.storeUser("13800000001", "123456");
        Bundle push = new Bundle();
        // The push bundle is nested under bundle, with the order code stored under the key
        // orderCoder.
        push.putString("orderCoder", "O20001");
        Bundle args = new Bundle();
        args.putBundle("bundle", push);
        Activity home = Screens.launch(Screens.group(HomeFragment.class, args));
        Intent forward = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailsFragment.class, forward.getSerializableExtra("direction"));
        // With no storeType argument, the home screen forwards to order details, passing the
        // to-be-shipped type in the bundle.
        assertEquals("待发货", forward.getBundleExtra("bundle").getString("type"));
        Screens.tap(home, R.id.tv_system_setting);
        assertEquals("未知店铺类型", ShadowToast.getTextOfLatestToast());
        // Without a store type, the settings tile only shows the unknown-type toast and opens
        // nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Settings: the cache size shown and cleared; change password, about and log out open. */
    @Test
    public void settings() throws Exception {
        Api.storeUser("13800000001", "123456");
        File cached = new File(app.getCacheDir(), "images/c1.tmp");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        // 3072 zero bytes divided by 1024 gives the 3.00KB shown before clearing.
        out.write(new byte[3072]);
        out.close();
        Activity settings = Screens.launch(Screens.group(SystemSettingFragment.class, null));
        assertEquals("3.00KB", Screens.text(settings, R.id.user_clear_cache_number));
        Screens.tap(settings, R.id.rl_clear_cache);
        assertNotNull(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否清空缓存？"));
        Screens.tap(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("0B", Screens.text(settings, R.id.user_clear_cache_number));
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        // Confirming the dialog deletes even the images subfolder, so the cache directory is left
        // empty.
        assertEquals(0, app.getCacheDir().list().length);

        Screens.tap(settings, R.id.rl_change_password);
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AboutUsFragment.class, opens(settings, R.id.rl_about_dyd));
        Screens.tap(settings, R.id.sb_logout);
        // Logging out only opens a confirmation dialog here; the test does not confirm it.
        assertNotNull(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否注销？"));
    }

    /** About: the version and text; the phone number asks for the call permission and dials once it is granted. */
    @Test
    public void aboutUs() throws Exception {
        Activity about = Screens.launch(Screens.group(AboutUsFragment.class, null));
        assertTrue(Screens.texts(about).contains("关于我们"));
        assertEquals("版本号：1.0.4", Screens.text(about, R.id.tv_version));
        assertTrue(Screens.text(about, R.id.about_us_content).contains("样例数码集团"));
        Screens.tap(about, R.id.tv_call_phone);
        ShadowActivity.PermissionsRequest asked = shadowOf(about).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(asked.requestedPermissions));
        // Robolectric records the permission request as a started intent with the
        // request-permissions action. No call intent follows while permission is not granted.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is granted first and the result is then delivered by hand, because
        // Robolectric does not call onRequestPermissionsResult by itself.
        about.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), call.getData());
    }

    /** Taps the view and opens the screen it starts; gives the fragment or activity shown. */
    private Class<?> opens(Activity screen, int id) throws Exception {
        Activity opened = Screens.open(screen, id);
        assertFalse(opened.isFinishing());
        // GroupActivity only hosts a fragment, so for it the class of its first fragment is
        // returned; any other activity returns its own class.
        return opened instanceof GroupActivity ? Screens.fragments(opened).get(0).getClass() : opened.getClass();
    }
}
