package com.talretro.business.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talretro.business.Api;
import com.talretro.business.R;
import com.talretro.business.Screens;
import com.talretro.business.activity.ChangePasswordActivity;
import com.talretro.business.activity.GroupActivity;
import com.talretro.business.activity.LoadingActivity;
import com.talretro.business.activity.LoginActivity;
import com.talretro.business.activity.ProductArrayActivity;
import com.talretro.business.activity.StoreInfoActivity;
import com.talretro.business.activity.marketing.MarketingActivity;
import com.talretro.business.fragment.AppointmentManagement.AppointmentHomeFragment;
import com.talretro.business.fragment.BuyOrder.BuyOrdersFragment;
import com.talretro.business.fragment.order.OrderDetailsFragment;
import com.talretro.business.fragment.order.OrderManagementFragment;
import com.talretro.business.fragment.publish.SelectCategoryFragment;
import com.talretro.business.fragment.publish.SelectFoodCategoryFragment;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.LoginUserReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    /** Each store type has its own layout, each tile opens its screen, the message tile toasts. */
    @Test
    public void tilesOfBothStoreTypes() throws Exception {
        Activity general = login("13800000001");
        assertFalse(Screens.texts(general).contains("预约管理"));
        assertEquals(SystemSettingFragment.class, opens(general, R.id.tv_system_setting));
        assertEquals(SelectCategoryFragment.class, opens(general, R.id.tv_publish_product));
        assertEquals(OrderManagementFragment.class, opens(general, R.id.tv_order_manage));
        assertEquals(MarketingActivity.class, opens(general, R.id.tv_activity_marketing));
        assertEquals(StoreInfoActivity.class, opens(general, R.id.tv_shop_info));

        storeUser("13800000005");
        shadowOf(app).grantPermissions(LoadingActivity.PERMISSION);
        Activity catering = Screens.follow(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertTrue(Screens.texts(catering).containsAll(Arrays.asList("川味小馆", "预约管理")));
        assertFalse(Screens.texts(catering).contains("活动营销"));
        assertEquals(SelectFoodCategoryFragment.class, opens(catering, R.id.tv_publish_product));
        assertEquals(BuyOrdersFragment.class, opens(catering, R.id.tv_order_manage));
        assertEquals(AppointmentHomeFragment.class, opens(catering, R.id.tv_yuyue));
        click(catering, R.id.tv_product_manage);
        Intent products = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductArrayActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(1, products.getIntExtra("storeType", -1));
        click(catering, R.id.bt_msg);
        assertEquals("正在建设中,敬请期待!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The figures are asked for again whenever the home screen comes back to the front. */
    @Test
    public void figuresRefreshOnReturn() throws Exception {
        storeUser("13800000063");
        Bundle args = new Bundle();
        args.putInt("storeType", 0);
        ActivityController<GroupActivity> controller = Robolectric.buildActivity(GroupActivity.class, group(HomeFragment.class, args));
        Activity home = Screens.follow(controller.setup().get());
        String orders = text(home, R.id.totalOrder);
        int count = Integer.parseInt(orders.substring(0, orders.length() - 1));
        ObjectNode order = Api.server.list("orders").addObject();
        order.put("orderCode", "OJ" + System.nanoTime()).put("storeId", "sj3").put("status", 201).put("payMoney", "36.50")
                .put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .putArray("products");
        click(home, R.id.tv_system_setting);
        Screens.follow(home);
        assertEquals(orders, text(home, R.id.totalOrder));
        controller.pause().stop().restart().resume();
        Api.until(() -> text(home, R.id.totalOrder).equals((count + 1) + "单"));
        assertTrue(text(home, R.id.todayMoney).endsWith("(元)"));
    }

    /** Without a store type the home screen forwards to the orders to send; its tiles only toast. */
    @Test
    public void unknownStoreType() throws Exception {
        storeUser("13800000001");
        Bundle push = new Bundle();
        push.putString("orderCoder", "O20001");
        Bundle args = new Bundle();
        args.putBundle("bundle", push);
        Activity home = Screens.launch(group(HomeFragment.class, args));
        Intent forward = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailsFragment.class, forward.getSerializableExtra("direction"));
        assertEquals("待发货", forward.getBundleExtra("bundle").getString("type"));
        click(home, R.id.tv_system_setting);
        assertEquals("未知店铺类型", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Settings: the cache size shown and cleared; change password, about and log out open. */
    @Test
    public void settings() throws Exception {
        storeUser("13800000001");
        File cached = new File(app.getCacheDir(), "images/c1.tmp");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[3072]);
        out.close();
        Activity settings = Screens.launch(group(SystemSettingFragment.class, null));
        assertEquals("3.00KB", text(settings, R.id.user_clear_cache_number));
        click(settings, R.id.rl_clear_cache);
        assertNotNull(inDialog("是否清空缓存？"));
        click(inDialog("确定"));
        assertEquals("0B", text(settings, R.id.user_clear_cache_number));
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getCacheDir().list().length);

        click(settings, R.id.rl_change_password);
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(AboutUsFragment.class, opens(settings, R.id.rl_about_dyd));
        click(settings, R.id.sb_logout);
        assertNotNull(inDialog("是否注销？"));
    }

    /** About: the version and text; the phone number dials once the call permission is granted. */
    @Test
    public void aboutUs() throws Exception {
        Activity about = Screens.launch(group(AboutUsFragment.class, null));
        assertTrue(Screens.texts(about).contains("关于我们"));
        assertEquals("版本号：1.0.4", text(about, R.id.tv_version));
        assertTrue(text(about, R.id.about_us_content).contains("样例数码集团"));
        click(about, R.id.tv_call_phone);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(about, R.id.tv_call_phone);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), call.getData());
    }

    private Activity login(String phone) throws Exception {
        Activity login = Screens.launch(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        click(login, R.id.login);
        return Screens.follow(login);
    }

    private static void storeUser(String phone) throws Exception {
        LoginUserReq req = new LoginUserReq();
        req.setAccountNo(phone);
        req.setPwd("123456");
        assertTrue(Api.call(listener -> TALRETROUser.getSession().login(req, listener)).isSuccess());
    }

    private Intent group(Class<?> fragment, Bundle args) {
        return new Intent(app, GroupActivity.class).putExtra("direction", fragment).putExtra("bundle", args);
    }

    /** Taps the view and opens the screen it starts; gives the fragment or activity shown. */
    private Class<?> opens(Activity screen, int id) throws Exception {
        click(screen, id);
        Activity opened = Screens.launch(shadowOf(app).getNextStartedActivity());
        assertFalse(opened.isFinishing());
        return opened instanceof GroupActivity ? Screens.fragments(opened).get(0).getClass() : opened.getClass();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** A tap, then the main looper runs (ButterKnife takes no second tap before that). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View inDialog(String text) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
