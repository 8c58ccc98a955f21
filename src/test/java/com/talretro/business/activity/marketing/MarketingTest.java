/*
 * Robolectric tests for the marketing screens: the store's activities and coupons, adding products
 * to an activity or coupon, and editing them. They also test the server-side rules that refuse
 * foreign activities, unknown or unlisted products, and products already held by another coupon.
 * newStore() seeds the server lists with a store unique to the test, named by the field n, and
 * logs in as its owner, so tests do not share records. Screens are driven through the Screens
 * helpers, and results are checked both on screen and in the server's JSON. Tests run with a
 * screen height of 1000dp.
 */
package com.talretro.business.activity.marketing;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talretro.business.Api;
import com.talretro.business.R;
import com.talretro.business.Screens;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.AddPromCouponProductReq;
import com.work.api.open.model.SaveStoreActivityProductReq;
import com.work.api.open.model.SelectStoreActivityReq;
import com.work.api.open.model.SelectStoreActivityResp;
import com.work.api.open.model.StoreActivityProductReq;
import com.work.api.open.model.client.OpenProduct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Marketing: the store's activities, adding products to an activity or editing them, and gift
 * coupons, with the rules the stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MarketingTest {

    /**
     * Counts the stores made during the run. Together with System.nanoTime() it gives each test's
     * store a distinct id.
     */
    private static int stores;
    /** The test's own store: its id, activity "act-N", coupon "cpn-N", products "N-1".."N-3". */
    private String n;

    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    @Test
    public void theHomeTileShowsTheActivitiesTheStoreTakesPartIn() throws Exception {
        Activity home = Screens.login("13800000001", "123456");
        // The marketing tile may appear only after the home screen finishes loading, so the screen
        // is followed up to 10 times until the tile exists.
        for (int i = 0; i < 10 && home.findViewById(R.id.tv_activity_marketing) == null; i++) {
            home = Screens.follow(home);
        }

        home.findViewById(R.id.tv_activity_marketing).performClick();
        Activity screen = Screens.run(home);

        assertTrue(screen instanceof MarketingActivity);
        until(screen, texts -> texts.containsAll(Arrays.asList("活动营销", "活动", "礼券",
                "平台活动：年中大促 满200减30", "购物中心：万象城周年庆 全场8.8折", "店铺活动：开学季文具满减",
                "2025-08-25至2025-09-15", "文具满99元减10元", "可叠加使用线上优惠券", "减")));
        // An activity that belongs to no store this account has must not be listed.
        assertFalse(Screens.texts(screen).contains("店铺活动：招牌菜9折"));
    }

    @Test
    public void productsAreAddedToAnActivityThenEdited() throws Exception {
        newStore();
        Activity marketing = Screens.run(Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MarketingActivity.class)));
        // The activity title is prefixed and ends with n, so only this test's activity matches.
        until(marketing, texts -> texts.contains("店铺活动：限时特惠" + n));
        Screens.row(marketing, "店铺活动：限时特惠" + n).findViewById(R.id.add).performClick();
        Activity add = Screens.run(marketing);

        until(add, texts -> texts.containsAll(Arrays.asList("选择商品加入活动", "钢笔" + n, "￥25.00", "库存：30", "铅笔" + n, "橡皮" + n)));
        // The ruler has product status 4, while the three listed products have status 2. Only the
        // status-2 products are offered.
        assertFalse("off the shelf", Screens.texts(add).contains("尺子" + n));
        // The search text matches the names of products 1 and 2 but not product 3, so the eraser
        // must drop out of the list.
        Screens.type(add, R.id.search_editor, "笔" + n);
        add.findViewById(R.id.search).performClick();
        until(add, texts -> texts.contains("铅笔" + n) && !texts.contains("橡皮" + n));
        Screens.row(add, "钢笔" + n).findViewById(R.id.checkbox).performClick();
        Screens.row(add, "铅笔" + n).findViewById(R.id.checkbox).performClick();
        add.findViewById(R.id.submit).performClick();
        Screens.awaitToast("2个商品加入成功！");
        assertTrue(add.isFinishing());
        // Both ticked products are saved to the activity, in list order.
        assertEquals("[\"" + n + "-1\",\"" + n + "-2\"]", activity().get("productIds").toString());

        Screens.row(marketing, "店铺活动：限时特惠" + n).findViewById(R.id.editor).performClick();
        Activity editor = Screens.run(marketing);
        until(editor, texts -> texts.containsAll(Arrays.asList("编辑已加入商品", "钢笔" + n, "铅笔" + n)));
        assertFalse(Screens.texts(editor).contains("橡皮" + n));
        CheckBox all = (CheckBox) editor.findViewById(R.id.checked);
        // The select-all box starts ticked because every added product is ticked. Unticking one
        // row must clear it.
        assertTrue(all.isChecked());
        Screens.row(editor, "钢笔" + n).findViewById(R.id.checkbox).performClick();
        assertFalse(all.isChecked());
        editor.findViewById(R.id.submit).performClick();
        Screens.awaitToast("编辑成功！");
        // Submitting the edit removes the unticked pen, leaving only product 2.
        assertEquals("[\"" + n + "-2\"]", activity().get("productIds").toString());
    }

    @Test
    public void productsWithoutACouponAreGivenTheGiftCoupon() throws Exception {
        newStore();
        Activity marketing = Screens.run(Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MarketingActivity.class)));
        ((ViewPager) marketing.findViewById(R.id.view_pager)).setCurrentItem(1);
        until(marketing, texts -> texts.containsAll(Arrays.asList("满50送5元礼券" + n, "2025-10-01至2025-12-31")));
        Screens.row(marketing, "满50送5元礼券" + n).findViewById(R.id.add).performClick();
        Activity add = Screens.run(marketing);

        until(add, texts -> texts.containsAll(Arrays.asList("选择商品加入礼券", "钢笔" + n, "橡皮" + n)));
        // The pencil (product 2) is already held by the second coupon, so it cannot be offered for
        // this one.
        assertFalse("has another coupon", Screens.texts(add).contains("铅笔" + n));
        add.findViewById(R.id.submit).performClick();
        // Submitting with nothing ticked shows a toast and sends no request.
        assertEquals("一个商品也没有选中～", ShadowToast.getTextOfLatestToast());
        Screens.row(add, "橡皮" + n).findViewById(R.id.checkbox).performClick();
        add.findViewById(R.id.submit).performClick();
        Screens.awaitToast("加入成功！");
        assertEquals("[\"" + n + "-3\"]", Api.server.find("coupons", "id", "cpn-" + n).get("productIds").toString());

        Screens.row(marketing, "满50送5元礼券" + n).findViewById(R.id.add).performClick();
        Activity again = Screens.run(marketing);
        // Once the eraser has joined the coupon, the add list offers the pen but no longer the
        // eraser.
        until(again, texts -> texts.contains("钢笔" + n) && !texts.contains("橡皮" + n));

        Screens.row(marketing, "满50送5元礼券" + n).findViewById(R.id.editor).performClick();
        Activity editor = Screens.run(marketing);
        until(editor, texts -> texts.containsAll(Arrays.asList("编辑已加入商品", "橡皮" + n)));
        assertFalse(Screens.texts(editor).contains("钢笔" + n));
        // The edit list shows only the eraser, and with its single row ticked the select-all box
        // is ticked too.
        assertTrue(((CheckBox) editor.findViewById(R.id.checked)).isChecked());
    }

    @Test
    public void theStandInKeepsActivitiesAndCouponsToTheirStoresAndProductsOnSale() throws Exception {
        newStore();
        for (int i = 0; i < 10; i++) {
            // Ten more activities for the test's store give it 11 in all.
            Api.server.list("activities").addObject().put("id", "act-" + n + "-" + i).put("acClass", 3).put("storeId", "s-" + n);
        }
        // The activity list has pages of 10: 10 on page 1, 2 on page 2 (11 own plus the
        // platform's), and none on page 3. Another mall's activities are never counted.
        assertEquals("own 11 and the platform's, not another mall's", Arrays.asList(10, 2, 0),
                Arrays.asList(activities(1), activities(2), activities(3)));

        StoreActivityProductReq others = new StoreActivityProductReq();
        others.setActivityId("a3");
        // Activity a3 belongs to another store, so the server reports it as not existing.
        assertEquals("活动不存在", Api.call(l -> TALRETROStore.getSession().storeActivityProduct(others, l)).getMessage());
        // p101 is not one of this store's products, so it is refused as nonexistent.
        assertEquals("商品不存在", save("p101"));
        // Product 4, the ruler, is refused as not on the shelf.
        assertEquals("尺子" + n + "未上架", save(n + "-4"));
        // None of the refused saves added a product.
        assertEquals(0, activity().get("productIds").size());

        AddPromCouponProductReq taken = new AddPromCouponProductReq();
        taken.setCouponId("cpn-" + n);
        // The ids are sent as one comma-separated string. Product 2 is held by the other coupon,
        // so the whole request is refused and product 3 is not added either.
        taken.setPromProductId(n + "-3," + n + "-2");
        assertEquals("铅笔" + n + "已加入其他礼券", Api.call(l -> TALRETROStore.getSession().addPromCouponProduct(taken, l)).getMessage());
        assertEquals("nothing added", 0, Api.server.find("coupons", "id", "cpn-" + n).get("productIds").size());
    }

    private static int activities(int pageNum) throws Exception {
        SelectStoreActivityReq req = new SelectStoreActivityReq();
        req.setPageNum(pageNum);
        // Returns how many activities one page of the store's activity list holds.
        return ((SelectStoreActivityResp) Api.call(l -> TALRETROStore.getSession().selectStoreActivity(req, l))).getActivities().size();
    }

    /** Saves the product, checked, into the test's activity; hands back the refusal. */
    private String save(String productId) throws Exception {
        OpenProduct product = new OpenProduct();
        product.setProductId(productId);
        product.setChecked(true);
        SaveStoreActivityProductReq req = new SaveStoreActivityProductReq();
        req.setActivityId("act-" + n);
        req.setProducts(Collections.singletonList(product));
        return Api.call(l -> TALRETROStore.getSession().saveStoreActivityProduct(req, l)).getMessage();
    }

    /**
     * Makes a logged-in general store in its own mall with three products on sale and a ruler off
     * the shelf, an activity and a coupon, and another coupon that holds the pencil.
     */
    private void newStore() throws Exception {
        // Example: the first store in the run is named like "m1-12345", where the last part is
        // System.nanoTime() mod 100000.
        n = "m" + (++stores) + "-" + System.nanoTime() % 100000;
        ObjectNode account = Api.server.list("accounts").addObject();
        account.put("userId", "u-" + n).put("accountNo", "acc-" + n).put("password", "123456");
        Api.server.list("stores").addObject().put("storeId", "s-" + n).put("userId", "u-" + n)
                .put("storeName", "文具店" + n).put("storeStatus", "1").put("industrys", 0).put("mallCenter", "mall-" + n);
        // Each row gives the name, unit price, stock and product status. Only the ruler has status
        // 4 (off the shelf).
        String[][] products = {{"钢笔", "25", "30", "2"}, {"铅笔", "2.5", "200", "2"}, {"橡皮", "1.5", "80", "2"}, {"尺子", "3", "50", "4"}};
        for (int i = 0; i < products.length; i++) {
            // Products are numbered n-1 to n-4 in row order, so n-2 is the pencil and n-4 the
            // ruler.
            Api.server.list("products").addObject().put("productId", n + "-" + (i + 1)).put("storeId", "s-" + n)
                    .put("productName", products[i][0] + n).put("unitPrice", Double.parseDouble(products[i][1]))
                    .put("stockNum", products[i][2]).put("productStatus", Integer.parseInt(products[i][3]));
        }
        Api.server.list("activities").addObject().put("id", "act-" + n).put("acClass", 3).put("acType", 5)
                .put("storeId", "s-" + n).put("title", "限时特惠" + n).put("activityRuleDes", "全场9折")
                .put("beginTime", "2025-10-01 00:00:00").put("endTime", "2025-10-31 23:59:59").putArray("productIds");
        Api.server.list("coupons").addObject().put("id", "cpn-" + n).put("storeId", "s-" + n).put("title", "满50送5元礼券" + n)
                .put("beginTime", "2025-10-01 00:00:00").put("endTime", "2025-12-31 23:59:59").putArray("productIds");
        // The second coupon starts with the pencil in it, which keeps the pencil out of the first
        // coupon's add list.
        Api.server.list("coupons").addObject().put("id", "cpn2-" + n).put("storeId", "s-" + n).put("title", "买一送一" + n)
                .put("beginTime", "2025-10-01 00:00:00").put("endTime", "2025-12-31 23:59:59").putArray("productIds").add(n + "-2");
        // The new account is stored as the logged-in user, so screens launched afterwards act for
        // this store.
        Api.storeUser("acc-" + n, "123456");
    }

    private JsonNode activity() {
        return Api.server.find("activities", "id", "act-" + n);
    }

    /** Waits until the screen's texts pass the check; fails with what it shows. */
    private static void until(Activity screen, Predicate<List<String>> check) throws Exception {
        try {
            // A timeout from Api.until is caught and rethrown with Screens.describe, so the
            // failure shows what the screen displayed.
            Api.until(() -> check.test(Screens.texts(screen)));
        } catch (AssertionError timedOut) {
            throw new AssertionError(Screens.describe(screen));
        }
    }
}
