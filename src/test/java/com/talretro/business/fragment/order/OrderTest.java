/*
 * Robolectric tests drive the store's order screens end to end against orders, refunds and
 * addresses seeded in Api.server, then check the screens' texts and the records each action
 * changes. setUp gives each test a suffix n and, through store, order, line and refund, builds a
 * general store with one order per status, three refunds and two return addresses. group logs the
 * store user in when none is stored and opens a fragment in a group activity with string
 * arguments; page reads the visible texts of one tab. Direct TALRETROStore calls check that
 * repeated or out-of-order actions are refused with a message. The catering test seeds a second
 * store under a new suffix, and the push test posts notification broadcasts and follows each
 * notification to its order.
 */
package com.talretro.business.fragment.order;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.http.network.model.ResponseWork;
import com.pelrono.db.GreenDao;
import com.talretro.business.Api;
import com.talretro.business.R;
import com.talretro.business.Screens;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.DeliveredRefundAndProductWhenProductIsBackReq;
import com.work.api.open.model.DeliveredRefundReq;
import com.work.api.open.model.StoreChangePriceReq;
import com.work.api.open.model.StoreDeliveryReq;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods orders by status tab, shipping, price changes, refunds, a catering store's payments and
 * the order push, with the rules the stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrderTest {

    /**
     * Shared counter for the suffix n and the phone number; store() bumps it again, so it moves by
     * two for each setUp.
     */
    private static int stores;
    /**
     * The test's own general store "s-N" (account phone): orders A (unpaid), B (to ship), D (to
     * ship, one line's refund asked before shipping: R1), E (received; lines under a money-only
     * refund R2 and a goods return R3), F shipped, G reviewed, H closed; return addresses A1 (the
     * default) and A2.
     */
    private String n;
    /**
     * The account number store() generates, used for every login in these tests.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        Api.start();
        // Same scheme as AddressTest: the counter plus a nanoTime remainder keep each test's
        // codes, names and lookups apart.
        n = "o" + (++stores) + "-" + System.nanoTime() % 100000;
        store(0);
        // Order A is unpaid (101). Its payMoney 90.00 is the first line's 50 plus the second
        // line's 2 × 20, and its plan close time is shown as the countdown.
        ObjectNode a = order("A", 101, null, "钢笔", 50.0, 101).put("payMoney", "90.00").put("planCloseTime", "2030-01-01 12:00:00");
        line(a, "墨水", 20.0, 101).put("num", 2);
        ((ObjectNode) a.at("/products/0")).withArray("specgroupItems").addObject().put("specId", "sp1")
                .put("specName", "颜色").put("itemName", "黑色");
        // B is the plain order awaiting shipment (201) used by the ship and push tests.
        order("B", 201, "2025-10-01 10:00:00", "书包", 30.0, 201);
        // D is also 201, but its single line is 203 and carries refund R1, asked before shipping.
        refund("R1", order("D", 201, "2025-10-01 11:00:00", "水彩笔", 32.0, 203), 1, "do_not_want");
        // E is received (801); its first line, 401, is the one R2 covers.
        ObjectNode e = order("E", 801, "2025-09-20 09:00:00", "错题本", 15.5, 401);
        // Must come before the second line is added, because refund() takes the order's last line:
        // R2 covers E-1 and R3 covers E-2.
        refund("R2", e, 2, "quality_problem");
        line(e, "笔记本", 25.8, 501);
        refund("R3", e, 3, "send_wrong_goods");
        order("F", 303, "2025-09-21 09:00:00", "圆规", 8.0, 303);
        order("G", 903, "2025-09-22 09:00:00", "直尺", 3.0, 903);
        order("H", 805, null, "橡皮", 1.5, 805);
        // Each row: id prefix, detail address, is_default; A1 is the default the ship screen and
        // the goods-return agreement show first.
        String[][] addresses = {{"A1", "退货点甲", "1"}, {"A2", "退货点乙", "0"}};
        for (String[] address : addresses) {
            Api.server.list("addresses").addObject().put("address_id", address[0] + "-" + n).put("user_id", "u-" + n)
                    .put("consignee", "王" + n).put("phone_number", "13700000001").put("area_code", "440303")
                    .put("areaName", "广东省深圳市罗湖区").put("detail_address", address[1] + n).put("post_code", "518001")
                    .put("is_default", Integer.parseInt(address[2]));
        }
    }

    @Test
    public void theOrderTileListsTheOrdersByStatusTabAndOpensOne() throws Exception {
        // Logs in through the login screen with the account store() made.
        Activity home = Screens.login(phone, "123456");
        home.findViewById(R.id.tv_order_manage).performClick();
        Activity management = Screens.run(home);
        Screens.tap(management.findViewById(R.id.kind));
        Activity tabs = Screens.run(management);

        // The orders each tab lists, by their status codes.
        String[][] expected = {{"A"}, {"B", "D"}, {"F"}, {"E", "G"}, {"H"}};
        for (int tab = 0; tab < expected.length; tab++) {
            List<String> texts = page(tabs, tab);
            for (String code : "A B D E F G H".split(" ")) {
                // Checks every code on every tab, so an order shown on a wrong tab fails too; the
                // message tab+code names the failing pair.
                assertEquals(tab + code, Arrays.asList(expected[tab]).contains(code), texts.contains("订单编号：" + code + n));
            }
        }
        // A's card lists both lines with spec text, unit price and quantity; the second line has
        // no specs.
        assertTrue(page(tabs, 0).containsAll(Arrays.asList("倒计时：2030-01-01 12:00:00", "钢笔" + n, "颜色:黑色\t",
                "￥50.00", "x1", "墨水" + n, "￥20.00", "x2")));
        // The refund tab shows one card per refund line: D's before-shipping refund and E's two.
        assertTrue(page(tabs, 5).containsAll(Arrays.asList("未发货\t申请退款", "退款金额：￥32.0", "水彩笔" + n,
                "仅退款\t用户申请", "错题本" + n, "退货退款\t申请退款", "笔记本" + n, "无规格")));
        // Pulled down, the cards are bound again and each one's product list keeps one divider.
        page(tabs, 1);
        // The tab's fragment view, so the pull and the list count act on this page only.
        View toShip = ((FragmentPagerAdapter) ((ViewPager) tabs.findViewById(R.id.view_pager)).getAdapter()).getItem(1).getView();
        Screens.pull(toShip);
        Screens.run(tabs);
        List<RecyclerView> lists = Screens.all(toShip, RecyclerView.class);
        // Three lists: one holding the cards plus one product list for each of B and D; the first
        // found is skipped below.
        assertEquals(3, lists.size());
        for (RecyclerView list : lists.subList(1, 3)) {
            // Rebinding after the pull must not add a second divider to a product list.
            assertEquals(1, list.getItemDecorationCount());
        }

        ((ViewPager) tabs.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        Screens.run(tabs);
        // Tapping B's row on the to-ship tab opens its detail.
        Screens.row(tabs, "订单编号：B" + n).performClick();
        Activity detail = Screens.run(tabs);
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("订单详情", "待发货", "订单编号：B" + n,
                "买家账号：13600000000", "收货人：李" + n, "联系电话：13600000009", "收货地址：深圳市福田区" + n,
                "书包" + n, "合计：￥30.00", "发货")));
        // Only unpaid orders offer a price change.
        assertFalse(Screens.texts(detail).contains("修改价格"));
    }

    @Test
    public void anOrderIsShippedWithItsCourierAndThenListedAsShipped() throws Exception {
        // Opens the detail straight from its arguments, the same way the list row does.
        Activity detail = group(OrderDetailsFragment.class, "name", "待发货", "orderCode", "B" + n);
        Screens.tap(detail.findViewById(R.id.deliver));
        // Peeked now so the ship screen's result can be handed back to the detail later.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity ship = Screens.run(detail);
        // The ship screen shows the buyer's details and the default return address A1.
        assertTrue(Screens.texts(ship).containsAll(Arrays.asList("发货", "李" + n, "13600000009", "深圳市福田区" + n,
                "13600000000", "广东省深圳市罗湖区退货点甲" + n, "需要物流")));

        // Confirming without a courier and number is refused with a toast.
        Screens.tap(ship.findViewById(R.id.confirm_deliver));
        assertEquals("请填写完整的物流信息", ShadowToast.getTextOfLatestToast());
        Screens.tap(ship.findViewById(R.id.company_layout));
        // The couriers come up in a popup window, read from its content view.
        View couriers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.row(couriers, "中通").performClick();
        assertEquals("中通", Screens.text(ship, R.id.company_id));
        Screens.type(ship, R.id.single_number, "ZT7300" + n);
        Screens.tap(ship.findViewById(R.id.confirm_deliver));
        Screens.run(ship);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ship.isFinishing());
        ObjectNode order = Api.server.find("orders", "orderCode", "B" + n);
        // The order moves from 201 to 301 and stores the courier's code rather than its name.
        assertEquals(301, order.get("status").asInt());
        assertEquals("kd0004", order.get("logisticsCompany").asText());
        assertEquals("ZT7300" + n, order.get("logisticsNumber").asText());

        // Handing back the ship screen's result makes the detail reload the order.
        shadowOf(detail).receiveResult(started, shadowOf(ship).getResultCode(), null);
        Screens.run(detail);
        assertTrue(Screens.texts(detail).contains("已发货"));
        // contains matches whole texts, so 已发货 passes while the 发货 button text must be gone.
        assertFalse(Screens.texts(detail).contains("发货"));
        // The shipped order now appears on tab 2.
        assertTrue(page(group(OrderHomeFragment.class), 2).contains("订单编号：B" + n));

        StoreDeliveryReq again = new StoreDeliveryReq();
        again.setOrderCode("B" + n);
        // A second delivery of B is refused, since it is no longer awaiting shipment.
        ResponseWork refused = Api.call(l -> TALRETROStore.getSession().storeDelivery(again, l));
        assertEquals("该订单不是待发货状态", refused.getMessage());
    }

    @Test
    public void thePriceOfAnUnpaidOrderIsLowered() throws Exception {
        Activity detail = group(OrderDetailsFragment.class, "name", "待付款", "orderCode", "A" + n);
        // The detail shows payMoney as the total and offers the price change.
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("待付款", "关闭时间：2030-01-01 12:00:00", "合计：￥90.00", "修改价格")));
        Screens.tap(detail.findViewById(R.id.modify_price));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity price = Screens.run(detail);
        assertTrue(Screens.texts(price).containsAll(Arrays.asList("修改价格", "原价", "50.00")));

        // The new price, the difference shown, and whether it is taken.
        Object[][] tries = {{"60", "-10.00", false}, {"0", "50.00", false}, {".", "", false}, {"45", "5.00", true}};
        for (Object[] attempt : tries) {
            Screens.type(price, R.id.new_price, (String) attempt[0]);
            assertEquals(attempt[1], Screens.text(price, R.id.price));
            Screens.tap(price.findViewById(R.id.send));
            Screens.run(price);
            assertEquals((Boolean) attempt[2] ? "修改成功" : "请输入正确的优惠价", ShadowToast.getTextOfLatestToast());
        }
        // The accepted price closes the screen.
        assertTrue(price.isFinishing());
        ObjectNode order = Api.server.find("orders", "orderCode", "A" + n);
        // The first line takes the typed price; the other is lowered by the same 5.00.
        assertEquals(45.0, order.at("/products/0/oldUnitPrice").asDouble(), 0);
        assertEquals(15.0, order.at("/products/1/oldUnitPrice").asDouble(), 0);
        assertEquals("75.00", order.get("payMoney").asText());
        // Even a cancelled result makes the detail reload and show the new total.
        shadowOf(detail).receiveResult(started, Activity.RESULT_CANCELED, null);
        Screens.run(detail);
        assertTrue(Screens.texts(detail).contains("合计：￥75.00"));

        // The stand-in changes unpaid orders only, and no line to nothing or less.
        String[][] refusals = {{"B", "B" + n + "-1", "1", "订单已付款，不能改价"}, {"A", "A" + n + "-2", "0", "改价后的价格须大于0"}};
        for (String[] refusal : refusals) {
            StoreChangePriceReq req = new StoreChangePriceReq();
            req.setOrderCode(refusal[0] + n);
            // An empty postage is sent so only the line price is in question.
            req.setPostage("");
            req.setChangeJson("[{\"orderDetailId\":\"" + refusal[1] + "\",\"newPrice\":" + refusal[2] + "}]");
            assertEquals(refusal[3], Api.call(l -> TALRETROStore.getSession().changePrice(req, l)).getMessage());
        }
        // Neither refused call may change A's total.
        assertEquals("75.00", order.get("payMoney").asText());
    }

    @Test
    public void aRefundAskedBeforeShippingIsAgreedFromTheRefundTab() throws Exception {
        Activity tabs = group(OrderHomeFragment.class);
        // Tab 5 lists refund cards; tapping D's product opens its refund detail.
        page(tabs, 5);
        Screens.row(tabs, "水彩笔" + n).performClick();
        Activity refund = Screens.run(tabs);
        assertTrue(Screens.texts(refund).containsAll(Arrays.asList("退款详情", "申请退款", "仅退款", "￥32.00",
                "拍错/多拍/不想要", "R1" + n, "同意退款")));
        // A refund asked before shipping offers agreement only, with no refuse button.
        assertFalse(Screens.texts(refund).contains("拒绝退款"));

        // The copy button puts the refund code on the clipboard.
        Screens.tap(refund.findViewById(R.id.cope));
        assertEquals("编号已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) refund.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("R1" + n, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Contacting the buyer asks first, then dials the buyer's account number.
        Screens.tap(refund.findViewById(R.id.contact_buyer));
        Screens.click(ShadowDialog.getLatestDialog(), "确定");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13600000000"), dial.getData());
        // The view-order link opens D's order detail.
        Screens.tap(refund.findViewById(R.id.view_order));
        Activity order = Screens.run(refund);
        assertTrue(Screens.texts(order).containsAll(Arrays.asList("退款", "订单编号：D" + n, "水彩笔" + n)));

        // Agreeing sets R1 from 1 to 3 and the line from 203 to 802.
        Screens.tap(refund.findViewById(R.id.agree));
        Screens.run(refund);
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Api.server.find("refunds", "refundCode", "R1" + n).get("status").asInt());
        assertEquals(802, Api.server.find("orders", "orderCode", "D" + n).at("/products/0/status").asInt());
        // Reopening the refund by its line id shows the finished state.
        assertTrue(Screens.texts(refundDetail("D" + n + "-1")).contains("退款成功"));
    }

    @Test
    public void aMoneyOnlyRefundIsRefusedAndAGoodsReturnIsTakenBack() throws Exception {
        // E-1 is the line R2 covers, and a delivered money-only refund offers both agree and
        // refuse.
        Activity refund = refundDetail("E" + n + "-1");
        assertTrue(Screens.texts(refund).containsAll(Arrays.asList("仅退款", "申请退款", "同意退款", "拒绝退款", "质量问题")));
        // Refusing sets the line from 401 to 404.
        Screens.tap(refund.findViewById(R.id.refuse));
        Screens.run(refund);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals(404, line("E", 0).get("status").asInt());
        assertTrue(Screens.texts(refundDetail("E" + n + "-1")).contains("退款失败"));
        DeliveredRefundReq late = new DeliveredRefundReq();
        late.setRefundCode("R2" + n);
        late.setAgree(true);
        // Once handled, R2 cannot be agreed to afterwards.
        assertEquals("该退款已处理", Api.call(l -> TALRETROStore.getSession().deliveredRefund(late, l)).getMessage());

        refund = refundDetail("E" + n + "-2");
        assertTrue(Screens.texts(refund).containsAll(Arrays.asList("退货退款", "申请退款", "卖家发错货")));
        // Agreeing to a goods return first shows the default return address instead of finishing.
        Screens.tap(refund.findViewById(R.id.agree));
        Screens.run(refund);
        assertTrue(Screens.texts(refund).containsAll(Arrays.asList("同意退款", "广东省深圳市罗湖区", "13700000001", "退货点甲" + n)));
        // The address can be swapped before confirming.
        Screens.tap(refund.findViewById(R.id.change_address));
        Activity addresses = Screens.run(refund);
        Screens.row(addresses, "广东省深圳市罗湖区 退货点乙" + n).performClick();
        // Picking a row closes the list and returns that address to the refund screen.
        assertTrue(addresses.isFinishing());
        Screens.run(refund);
        assertTrue(Screens.texts(refund).contains("退货点乙" + n));
        // Confirming sets R3 to 2 with the chosen address A2, and the line to 502.
        Screens.tap(refund.findViewById(R.id.confirm));
        Screens.run(refund);
        assertEquals("同意退货退款", ShadowToast.getTextOfLatestToast());
        ObjectNode r3 = Api.server.find("refunds", "refundCode", "R3" + n);
        assertEquals(2, r3.get("status").asInt());
        assertEquals("A2-" + n, r3.get("addressId").asText());
        assertEquals(502, line("E", 1).get("status").asInt());
        assertTrue(Screens.texts(refundDetail("E" + n + "-2")).containsAll(Arrays.asList("退款处理中", "等待买家处理")));
        // Confirming receipt before the buyer has sent the goods is refused.
        DeliveredRefundAndProductWhenProductIsBackReq early = new DeliveredRefundAndProductWhenProductIsBackReq();
        early.setRefundCode("R3" + n);
        assertEquals("买家尚未寄回商品", Api.call(l -> TALRETROStore.getSession()
                .deliveredRefundAndProductWhenProductIsBack(early, l)).getMessage());

        // The buyer sends the goods back.
        line("E", 1).put("status", 504);
        // Stands for the buyer sending the goods back: the line becomes 504 and the refund gets a
        // courier and number.
        r3.put("logisticsCompany", "顺丰").put("logisticsNumber", "SF" + n);
        refund = refundDetail("E" + n + "-2");
        assertTrue(Screens.texts(refund).containsAll(Arrays.asList("请验收货物", "顺丰", "SF" + n, "确认收货")));
        // Confirming receipt sets R3 to 3 and the line to 803.
        Screens.tap(refund.findViewById(R.id.confirm_receipt));
        Screens.run(refund);
        assertEquals("确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals(3, r3.get("status").asInt());
        assertEquals(803, line("E", 1).get("status").asInt());
        assertTrue(Screens.texts(refundDetail("E" + n + "-2")).contains("退款成功"));
    }

    @Test
    public void aCateringStoreSeesItsPaymentsTheLatestFirst() throws Exception {
        // A new suffix keeps the catering store's orders apart from setUp's general store;
        // store(1) also makes a fresh phone to log in with.
        n = n + "c";
        store(1);
        order("P", 801, "2025-10-02 12:00:00", "水煮鱼片", 102.0, 801).put("payMoney", "88.00").put("couMoney", "10.00")
                .put("dkMoney", "4.00").put("userAccount", "13600000021");
        order("Q", 801, "2025-10-01 18:30:00", "麻婆豆腐", 58.0, 801).put("payMoney", "52.00").put("couMoney", "6.00")
                .put("dkMoney", "0.00").put("userAccount", "13600000022");
        // U is unpaid and has no pay time, so it must not appear; only P and Q are counted.
        order("U", 101, null, "担担面", 16.0, 101);
        Activity home = Screens.login(phone, "123456");
        home.findViewById(R.id.tv_order_manage).performClick();
        // For a catering store, the order tile opens a list of payments instead of the status
        // tabs.
        Activity payments = Screens.run(home);

        List<String> texts = Screens.texts(payments);
        assertTrue(texts.containsAll(Arrays.asList("付款用户：13600000021", "付款时间：2025-10-02 12:00:00", "实付款：￥88.00",
                "付款用户：13600000022", "付款时间：2025-10-01 18:30:00", "实付款：￥52.00")));
        // The later payment, P, is listed before Q.
        assertTrue(texts.indexOf("实付款：￥88.00") < texts.indexOf("付款用户：13600000022"));
        assertEquals(2, texts.stream().filter(text -> text.startsWith("实付款")).count());
        // Tapping a card's title shows the discounts for that card only, so Q's coupon amount
        // stays hidden.
        Screens.row(payments, "实付款：￥88.00").findViewById(R.id.title).performClick();
        assertTrue(Screens.texts(payments).containsAll(Arrays.asList("优惠券优惠：￥10.00", "积分抵现优惠：￥4.00")));
        assertFalse(Screens.texts(payments).contains("优惠券优惠：￥6.00"));
    }

    @Test
    public void eachOrderPushIsPostedWithTheSoundAndOpensItsOwnOrder() throws Exception {
        // Stores the logged-in user before any push arrives.
        Api.storeUser(phone, "123456");
        Context app = RuntimeEnvironment.getApplication();
        // Each row: notification id, order code prefix, product name.
        String[][] pushes = {{"7", "B", "书包"}, {"8", "D", "水彩笔"}};
        for (String[] order : pushes) {
            Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
            push.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, Integer.parseInt(order[0]));
            push.putExtra(JPushInterface.EXTRA_NOTIFICATION_CONTENT_TITLE, "新订单");
            push.putExtra(JPushInterface.EXTRA_ALERT, "您有一笔新订单待发货");
            // The extra JSON carries the order code and the line id of that order's first line.
            push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"orderCode\":\"" + order[1] + n + "\",\"id\":\"" + order[1] + n + "-1\"}");
            app.sendBroadcast(push);
            // Idling the main looper lets the receiver post its notification before the next
            // broadcast.
            shadowOf(Looper.getMainLooper()).idle();
        }

        for (String[] order : pushes) {
            Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(Integer.parseInt(order[0]));
            assertEquals("新订单", shadowOf(shown).getContentTitle().toString());
            assertEquals("您有一笔新订单待发货", shadowOf(shown).getContentText().toString());
            // The notification plays the app's own raw sound resource.
            assertEquals(Uri.parse("android.resource://com.talretro.business/" + R.raw.jpushmessage), shown.sound);
            // Sending the content intent starts the order detail; getNextStartedActivity takes it,
            // so each loop opens its own order.
            shown.contentIntent.send();
            Activity detail = Screens.run(Screens.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
            assertTrue(Screens.texts(detail).containsAll(Arrays.asList("订单详情", "待发货", "订单编号：" + order[1] + n, order[2] + n, "发货")));
        }
    }

    /** Makes the test's account and its store of the type (0 general, 1 catering). */
    private void store(int type) {
        // "139", the counter mod 100 in two digits, and six digits of the microsecond clock:
        // counter 5 with 123456 gives "13905123456", 11 digits.
        phone = String.format("139%02d%06d", ++stores % 100, System.nanoTime() / 1000 % 1000000);
        Api.server.list("accounts").addObject().put("userId", "u-" + n).put("accountNo", phone).put("password", "123456");
        Api.server.list("stores").addObject().put("storeId", "s-" + n).put("userId", "u-" + n)
                .put("storeName", "文具店" + n).put("storeStatus", "1").put("industrys", type);
    }

    private ObjectNode order(String code, int status, String payTime, String product, double price, int lineStatus) {
        // payMoney starts as the single line's price to two places, for example 15.5 gives
        // "15.50"; callers overwrite it when they add lines.
        ObjectNode order = Api.server.list("orders").addObject().put("orderCode", code + n).put("storeId", "s-" + n)
                .put("status", status).put("payMoney", String.format("%.2f", price)).put("postage", 0.0)
                .put("userNickName", "李" + n).put("userAccount", "13600000000").put("phone", "13600000009")
                .put("address", "深圳市福田区" + n);
        // Only paid orders get a pay time; A, H and U are left without one.
        if (payTime != null) {
            order.put("payTime", payTime);
        }
        line(order, product, price, lineStatus);
        return order;
    }

    private ObjectNode line(ObjectNode order, String product, double price, int status) {
        // withArray creates the products array on the first line.
        ArrayNode lines = order.withArray("products");
        // The id uses the size after adding, so an order's first line is "<code>-1", the id refund
        // details are opened with.
        ObjectNode line = lines.addObject().put("id", order.get("orderCode").asText() + "-" + lines.size())
                .put("productId", "x").put("productName", product + n).put("oldUnitPrice", price).put("num", 1).put("status", status);
        // An empty spec list, which the refund tab shows as 无规格.
        line.putArray("specgroupItems");
        return line;
    }

    /** A refund of the order's last line. */
    private void refund(String code, ObjectNode order, int type, String reason) {
        // Always the order's last line, so callers add the refund right after the line it is for.
        ObjectNode line = (ObjectNode) order.get("products").get(order.get("products").size() - 1);
        // Every refund starts at status 1, with its amount taken from the line price, for example
        // 32.0 gives "32.00".
        Api.server.list("refunds").addObject().put("refundCode", code + n).put("orderCode", order.get("orderCode").asText())
                .put("orderDetailId", line.get("id").asText()).put("refundType", type).put("status", 1)
                .put("reasonCode", reason).put("refundAmount", String.format("%.2f", line.get("oldUnitPrice").asDouble()))
                .put("createTime", "2025-10-0" + type + " 10:00:00").put("orderPlanCloseTime", "2025-10-09 10:00:00");
    }

    private ObjectNode line(String order, int index) {
        // Looked up again on each call, so it reflects the server's current record.
        return (ObjectNode) Api.server.find("orders", "orderCode", order + n).get("products").get(index);
    }

    private Activity refundDetail(String line) throws Exception {
        return group(RefundDetailFragment.class, "name", "退款", "id", line);
    }

    /** Opens the fragment in a group, as BaseActivity.openGroup does, with string arguments. */
    private Activity group(Class<?> fragment, String... arguments) throws Exception {
        // Logs in only when no user is stored, so tests that logged in through the screens are not
        // logged in again.
        if (GreenDao.getSession().getUserDao().count() == 0) {
            Api.storeUser(phone, "123456");
        }
        Bundle bundle = new Bundle();
        // Arguments come as name and value pairs; an odd count fails on the last name.
        for (int i = 0; i < arguments.length; i += 2) {
            bundle.putString(arguments[i], arguments[i + 1]);
        }
        return Screens.run(Screens.launch(Screens.group(fragment, bundle)));
    }

    /** The texts of the tab's page of OrderHomeFragment, once shown. */
    private static List<String> page(Activity tabs, int tab) throws Exception {
        ViewPager pager = tabs.findViewById(R.id.view_pager);
        // Switches without animation so the page is shown after one run.
        pager.setCurrentItem(tab, false);
        Screens.run(tabs);
        List<String> texts = new ArrayList<>();
        // Reads the fragment the adapter holds for that tab, once its view exists.
        collect(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only visible TextViews count, so hidden labels never match the assertions.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first through children, so texts come in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

}
