/*
 * Drives the product-management screens under Robolectric against rows put straight into
 * Api.server's lists. It then checks both what the screens show and how those server rows changed.
 * Each test first calls store(), which makes and logs in a fresh account and store and sets
 * storeId and category; product() and order() read those fields, so they must run after store().
 * list() opens the product list, tab() and names() read a tab's loaded data, and the ProductSteps
 * helpers click, type and let queued work and network answers run between actions.
 */
package com.talretro.business.fragment.productmanger;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talretro.business.Api;
import com.talretro.business.R;
import com.talretro.business.Screens;
import com.talretro.business.activity.ProductArrayActivity;
import com.talretro.business.activity.ProductStockNumActivity;
import com.talretro.business.activity.SalesArrayActivity;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.talretro.business.Screens.all;
import static com.talretro.business.Screens.text;
import static com.talretro.business.Screens.texts;
import static com.talretro.business.Screens.type;
import static com.talretro.business.fragment.publish.ProductSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Managing products (issue 9): the list by status, the detail screens' edit, republish, off-shelf
 * and delete, the stock screen and the sales figures, each on a store of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductManageTest {

    /**
     * Feeds each product's updateTime and is static, so it keeps rising across tests. A product
     * made later gets a larger time, and the lists are expected to show the newest first: the
     * twelfth on-sale product heads its tab.
     */
    private static int serial;
    /**
     * Set by store(); product() and order() tag their rows with it, so rows left by earlier tests
     * stay out of this store's lists.
     */
    private String storeId;
    /**
     * Category id that product() gives new products, chosen by store() from the store type.
     */
    private String category;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; login comes only from the store() call each test makes.
        Api.start();
    }

    @Test
    public void theListShowsEachStatusInItsTabAPageAtATime() throws Exception {
        // The on-sale tab loads ten rows per page, so twelve on-sale products need a second page;
        // the other statuses get one product each to show that every tab filters by status.
        store(0);
        for (int i = 1; i <= 12; i++) {
            product(String.format(Locale.US, "在售%02d", i), 2);
        }
        ObjectNode waiting = product("待审商品", 1);
        product("驳回商品", 3);
        product("下架商品", 4);
        Activity list = list(0);
        // Tab titles in order (pending, on sale, rejected, off shelf), matching the indexes tab()
        // takes.
        assertEquals(Arrays.asList("待审核", "已上架", "未通过", "已下架"), texts(list.findViewById(R.id.table_layout)));
        assertEquals(Arrays.asList("待审商品"), names(tab(list, 0)));

        click(list, "已上架");
        assertEquals("在售12", names(tab(list, 1)).get(0));
        assertEquals(10, names(tab(list, 1)).size());
        // A pull-up that fails (no server) loads nothing; the next one loads that page.
        SharedUtils.putData("host", "http://127.0.0.1:1/");
        all(tab(list, 1), RecyclerView.class).get(0).scrollBy(0, 100000);
        run(list);
        SharedUtils.putData("host", Api.server.getRoot());
        assertEquals(10, names(tab(list, 1)).size());
        // Scrolling back up and down again triggers load-more once more, now against the working
        // host, and brings the last two rows (10 + 2 = 12).
        all(tab(list, 1), RecyclerView.class).get(0).scrollBy(0, -300);
        all(tab(list, 1), RecyclerView.class).get(0).scrollBy(0, 100000);
        run(list);
        assertEquals(12, names(tab(list, 1)).size());
        // The pending product becomes on sale on the server. It was created after the twelve, so
        // its updateTime is newest and it must head the list after pull-to-refresh, showing the
        // refresh restarts from page one.
        waiting.put("productStatus", 2);
        all(tab(list, 1), RecyclerView.class).get(0).scrollToPosition(0);
        settle();
        Screens.pull(tab(list, 1));
        run(list);
        assertEquals(Arrays.asList("待审商品", "在售12"), names(tab(list, 1)).subList(0, 2));

        click(list, "未通过");
        // The rejected row shows the product's remark, which product() fills only for status 3.
        assertTrue(texts(tab(list, 2)).contains("未通过原因：图片模糊"));
        click(list, "已下架");
        assertEquals(Arrays.asList("下架商品"), names(tab(list, 3)));
    }

    @Test
    public void aGeneralProductIsRepublishedTakenOffAndDeleted() throws Exception {
        store(0);
        // The pen gets spec groups g1 and g2. The book moves to plainCategory, which has no specs.
        // The marker's first group is an empty string, so that group gets no itemIds at all.
        ObjectNode pen = product("双色笔", 2, "col1,tip2", "col2,tip2");
        ObjectNode book = product("横线本", 2).put("categoryId", plainCategory());
        ObjectNode marker = product("荧光笔", 2, "", "col1,tip2");
        Activity list = list(0);
        click(list, "已上架");

        Activity detail = click(list, "双色笔");
        assertEquals("类目：文体办公>>文具>>笔类", text(detail, R.id.tv_category_name));
        // With spec groups the spec row reads editable; the spec-less book below reads optional
        // instead.
        assertEquals("(可编辑)", text(detail, R.id.tv_spec));
        assertEquals("已传完", text(detail, R.id.tv_image));
        type(detail, R.id.et_name_describe, "双色笔 新款");
        // Republishing asks to confirm, then puts the product back to pending (status 1) under the
        // new name while keeping its spec group ids.
        press(detail, R.id.sb_publish);
        answer("确认");
        run(detail);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals("1 双色笔 新款", pen.path("productStatus").asText() + " " + pen.path("productName").asText());
        assertEquals("g1 g2", pen.path("specGroups").get(0).path("specgroupId").asText() + " " + pen.path("specGroups").get(1).path("specgroupId").asText());
        // Once the detail closes, the list reloads: the pen leaves the on-sale tab and shows under
        // pending.
        run(list);
        assertFalse(names(tab(list, 1)).contains("双色笔"));
        assertEquals(Arrays.asList("双色笔 新款"), names(tab(list, 0)));

        detail = click(list, "横线本");
        assertEquals("(可选)", text(detail, R.id.tv_spec));
        press(detail, R.id.sb_publish);
        // product() gives spec-less products no barcode, so publish stops at the barcode check.
        assertEquals("商品条码不能为空", ShadowToast.getTextOfLatestToast());
        Activity specs = click(detail, R.id.ll_product_spec);
        // Submitting the spec screen with nothing chosen closes it and leaves the product without
        // specs, so the price row stays visible.
        press(specs, R.id.sb_submit);
        assertTrue(specs.isFinishing());
        assertEquals("(可选)", text(detail, R.id.tv_spec));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_price).getVisibility());
        // Taking a product off shelf warns that publishing again needs review. Confirming sets
        // status 4 and hides the off-shelf button.
        press(detail, R.id.sb_remove_off);
        assertTrue(dialog().contains("下架后，商品再次发布需要审核！\n确认要下架吗？"));
        answer("确认");
        run(detail);
        assertEquals(4, book.path("productStatus").asInt());
        assertEquals(View.GONE, detail.findViewById(R.id.sb_remove_off).getVisibility());
        // Delete sets isDeleted to 1 on the row rather than removing it, and the off-shelf tab
        // then lists nothing.
        press(detail, R.id.sb_delete);
        answer("确认");
        run(detail);
        assertEquals(1, book.path("isDeleted").asInt());
        assertTrue(detail.isFinishing());
        run(list);
        click(list, "已下架");
        assertTrue(names(tab(list, 3)).isEmpty());

        click(list, "已上架");
        detail = click(list, "荧光笔");
        // After the marker is republished, the first group on the server is the one with
        // col1,tip2; the group that had no item ids is no longer at index 0.
        press(detail, R.id.sb_publish);
        answer("确认");
        run(detail);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1 [\"col1\",\"tip2\"]", marker.path("productStatus").asText() + " " + marker.path("specGroups").get(0).path("itemIds"));
    }

    @Test
    public void aCateringProductIsRepublishedFromRejectedAndDeleted() throws Exception {
        // A catering store (type 1) gets category c511, and its detail screen is the food
        // fragment.
        store(1);
        ObjectNode fish = product("酸菜鱼", 3);
        ObjectNode noodle = product("担担面", 2);
        Activity list = list(1);
        click(list, "未通过");
        Activity detail = click(list, "酸菜鱼");
        assertTrue(Screens.fragments(detail).get(0) instanceof ProductFoodDetailFragment);
        assertEquals("图片模糊", text(detail, R.id.tv_violation_reason));
        // In change mode the food picker takes 小吃快餐, then 饺子, which makes the category c612 that
        // the server row holds after publish.
        Activity change = click(detail, "更换类目");
        click(change, "小吃快餐");
        click(change, "饺子");
        assertEquals("类目：小吃快餐>>面食>>饺子", text(detail, R.id.tv_category_name));
        type(detail, R.id.et_old_price, "46");
        press(detail, R.id.sb_publish);
        answer("确认");
        run(detail);
        // Expected: status 1, price 46.0, category c612, then an empty remark, since republishing
        // clears the rejection reason.
        assertEquals("1 46.0 c612 ", fish.path("productStatus").asText() + " " + fish.path("unitPrice").asDouble() + " "
                + fish.path("categoryId").asText() + " " + fish.path("remark").asText());
        run(list);
        assertEquals(Arrays.asList("酸菜鱼"), names(tab(list, 0)));

        click(list, "已上架");
        // Rows of the catering list hide the stock edit button.
        assertEquals(View.GONE, tab(list, 1).findViewById(R.id.stock_edit).getVisibility());
        detail = click(list, "担担面");
        press(detail, R.id.sb_delete);
        answer("确认");
        run(detail);
        assertEquals(1, noodle.path("isDeleted").asInt());
        run(list);
        assertTrue(names(tab(list, 1)).isEmpty());
    }

    @Test
    public void theStockIsChangedPerSpecOrAsOneNumberAndTheListShowsIt() throws Exception {
        store(0);
        // Each of the two groups starts with stock 5, and product() also stores a whole-product
        // stockNum of "5".
        ObjectNode pen = product("三色笔", 2, "col1,tip1", "col2,tip1");
        product("草稿本", 2);
        Activity list = list(0);
        click(list, "已上架");

        // 草稿本 was created after the pen, so it sorts first and row 1 is the pen. Picking rows by
        // child index assumes the list shows its first row.
        Activity stock = stock(list, 1);
        assertTrue(texts(stock.getWindow().getDecorView()).containsAll(Arrays.asList("\"0.38mm\"+\"红色\"", "\"0.38mm\"+\"黑色\"")));
        // The batch field sets every group to 9; two groups give the product 9 + 9 = 18, which the
        // list row then shows.
        type(stock, R.id.batch_number, "9");
        saveStock(list, stock);
        assertEquals("库存修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("18 9", pen.path("stockNum").asText() + " " + pen.path("specGroups").get(1).path("stockNum").asText());
        assertTrue(texts(tab(list, 1)).contains("库存：18"));

        stock = stock(list, 0);
        // The spec-less product edits a single number prefilled with its stockNum of 5. An empty
        // value is refused with a toast and nothing is saved.
        assertEquals("5", text(stock, R.id.stock_number));
        type(stock, R.id.stock_number, "");
        press(stock, R.id.release);
        assertEquals("请输入库存数量！", ShadowToast.getTextOfLatestToast());
        type(stock, R.id.stock_number, "33");
        saveStock(list, stock);
        assertTrue(texts(tab(list, 1)).contains("库存：33"));
    }

    @Test
    public void theSalesAreCountedFromPaidOrdersOfThePeriodAndSorted() throws Exception {
        store(0);
        product("铅笔", 2);
        product("橡皮", 2);
        product("尺子", 2);
        product("旧款", 4);
        // Today's paid order counts 3 and 1 for two products. The 2 of the off-shelf product are
        // not listed, because only on-sale products show.
        order(0, "铅笔", 3, "橡皮", 1, "旧款", 2);
        // A negative value puts payTime 400 days before now: outside the default period but inside
        // 全部.
        order(-400, "橡皮", 5);
        // This order is unpaid, so it gets no payTime and its 4 never count; 尺子 shows 0 in both
        // periods.
        order(null, "尺子", 4);
        Activity sales = click(list(0), "销量情况");
        assertTrue(sales instanceof SalesArrayActivity);
        // The default order is by sales, highest first: 3, 1, 0.
        assertEquals(Arrays.asList("铅笔 销量：3", "橡皮 销量：1", "尺子 销量：0"), sales(sales));

        // Pressing sort flips to lowest first: 尺子 (0) leads and 铅笔 (3) ends.
        press(sales, R.id.sort_layout);
        run(sales);
        assertEquals("尺子 铅笔", sales(sales).get(0).split(" ")[0] + " " + sales(sales).get(2).split(" ")[0]);
        press(sales, R.id.date_layout);
        press(sales, "全部");
        run(sales);
        assertEquals("全部", text(sales, R.id.date_sales));
        // Over all periods 橡皮 has 1 + 5 = 6, and the ascending order becomes 0, 3, 6.
        assertEquals(Arrays.asList("尺子 销量：0", "铅笔 销量：3", "橡皮 销量：6"), sales(sales));
    }

    // ---- steps ----

    /** A new account with an approved store of this type, logged in. */
    private void store(int storeType) throws Exception {
        // nanoTime makes the user, store and phone unique per call. The phone is "17" plus its
        // last nine digits, eleven digits in all.
        String n = String.valueOf(System.nanoTime());
        String phone = "17" + n.substring(n.length() - 9);
        storeId = "s" + n;
        // General stores (type 0) get c211; any other type gets c511.
        category = storeType == 0 ? "c211" : "c511";
        Api.server.list("accounts").addObject().put("userId", "u" + n).put("accountNo", phone).put("password", "123456");
        // The store row links to the account through userId and holds the store type in industrys.
        Api.server.list("stores").addObject().put("storeId", storeId).put("userId", "u" + n).put("storeName", "测试店")
                .put("storeStatus", "1").put("industrys", storeType);
        // Logs in as the new account, so later requests act for this store.
        Api.storeUser(phone, "123456");
    }

    /** A product of the store, as reviewed into this status; each group lists the spec values of one combination, if any. */
    private ObjectNode product(String name, int status, String... groups) {
        ObjectNode product = Api.server.list("products").addObject();
        // remark is the rejection reason only for status 3. updateTime ends in the zero-padded
        // serial, so a later product compares as newer.
        product.put("productId", "t" + System.nanoTime()).put("storeId", storeId).put("categoryId", category).put("productName", name)
                .put("unitPrice", 10).put("stockNum", "5").put("productStatus", status).put("remark", status == 3 ? "图片模糊" : "")
                .put("productDes", "").put("isDeleted", 0).put("updateTime", String.format(Locale.US, "2024-05-01 %08d", ++serial));
        // Four images, the first of type 2 and the rest type 1; the pen's detail shows these as
        // complete.
        ArrayNode images = product.putArray("mpProductImages");
        for (int i = 0; i < 4; i++) {
            images.addObject().put("imageType", i == 0 ? 2 : 1).put("imageUrl", "http://media-bucket.example/store/t" + i + ".jpg");
        }
        ArrayNode specs = product.putArray("specGroups");
        for (int i = 0; i < groups.length; i++) {
            // Groups are numbered g1, g2 and so on, each with price 10, stock 5 and barcode "69"
            // followed by its index.
            ObjectNode group = specs.addObject().put("specgroupId", "g" + (i + 1)).put("unitPrice", 10).put("stockNum", 5).put("barcode", "69" + i);
            for (String id : groups[i].split(",")) {
                // An empty entry adds nothing. Because withArray creates itemIds only when called,
                // a group made only of empty entries has no itemIds field.
                if (!id.isEmpty()) {
                    group.withArray("itemIds").add(id);
                }
            }
        }
        // interimSpec is present but empty.
        product.putArray("interimSpec");
        return product;
    }

    /** An order of the store paid that many days ago (not paid when null), of products by name and number. */
    private void order(Integer paidDaysAgo, Object... items) {
        ObjectNode order = Api.server.list("orders").addObject().put("orderCode", "T" + System.nanoTime()).put("storeId", storeId).put("payMoney", "1");
        if (paidDaysAgo != null) {
            // The value is added to now, so 0 means now and -400 means 400 days earlier. The long
            // factor keeps -400 × 86 400 000 from overflowing int.
            Date day = new Date(System.currentTimeMillis() + paidDaysAgo * 86400000L);
            order.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(day));
        }
        // items alternate a name and a count. Each name matches every product of this store with
        // that name, and the count must be an Integer or the cast throws.
        for (int i = 0; i < items.length; i += 2) {
            for (JsonNode product : Api.server.list("products")) {
                if (storeId.equals(product.path("storeId").asText()) && items[i].equals(product.path("productName").asText())) {
                    order.withArray("products").addObject().put("productId", product.path("productId").asText()).put("num", (Integer) items[i + 1]);
                }
            }
        }
    }

    private static Activity list(int storeType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductArrayActivity.class);
        // run() settles the first loads and returns the screen on top.
        return run(Screens.launch(intent.putExtra("storeType", storeType)));
    }

    /** The view of the list's tab (0 pending, 1 on sale, 2 rejected, 3 off shelf). */
    private static View tab(Activity list, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". A page not
        // yet created has no fragment here, and getView() then throws NullPointerException.
        Fragment tab = ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return tab.getView();
    }

    /** The names of the products the tab has loaded. */
    private static List<String> names(View tab) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the attached rows, so rows that are loaded but
        // scrolled off still count.
        for (Object product : ((BaseQuickAdapter) all(tab, RecyclerView.class).get(0).getAdapter()).getData()) {
            names.add(((OpenProduct) product).getProductName());
        }
        return names;
    }

    /** Opens the stock screen of the row of the on-sale tab. */
    private static Activity stock(Activity list, int row) throws Exception {
        RecyclerView rows = all(tab(list, 1), RecyclerView.class).get(0);
        // getChildAt counts attached rows, which equals the adapter position only while the list
        // shows its first row.
        Activity stock = click(list, rows.getChildAt(row).findViewById(R.id.stock_edit));
        assertTrue(stock instanceof ProductStockNumActivity);
        return stock;
    }

    /** Saves on the stock screen and hands its answer back to the list. */
    private static void saveStock(Activity list, Activity stock) throws Exception {
        press(stock, R.id.release);
        run(stock);
        assertTrue(stock.isFinishing());
        // The finished stock screen's result is handed to the list by hand; the list then updates
        // that row's stock text.
        shadowOf(list).receiveResult(new Intent(list, ProductStockNumActivity.class), shadowOf(stock).getResultCode(), shadowOf(stock).getResultIntent());
        settle();
    }

    /** The rows of the sales screen: name and number sold. */
    private static List<String> sales(Activity sales) {
        List<String> rows = new ArrayList<>();
        // Every view with id sales is a count. Walking up from it to the first ancestor that
        // contains a name view pairs the count with its product, e.g. "铅笔 销量：3".
        for (View row : all(sales.getWindow().getDecorView(), View.class)) {
            if (row.getId() == R.id.sales) {
                View item = (View) row.getParent();
                while (item.findViewById(R.id.name) == null) {
                    item = (View) item.getParent();
                }
                rows.add(((TextView) item.findViewById(R.id.name)).getText() + " " + ((TextView) row).getText());
            }
        }
        return rows;
    }
}
