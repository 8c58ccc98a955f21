/*
 * Robolectric tests drive a catering store's reservation screens and calls against the reservation
 * data held in Api.server. Before each test, setUp adds one new queueing reservation for store s5
 * with two pre-ordered dishes and keeps a handle on that node, so a test can read back what the
 * screens or calls changed on it. The two UI tests open the queue through openQueue, then poll the
 * visible texts with until while tapping buttons on the reservation's row. The third test skips
 * the UI and calls the store session methods directly to check status rules, paging and which
 * store can see a reservation.
 */
package com.talretro.business.fragment.AppointmentManagement;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talretro.business.Api;
import com.talretro.business.R;
import com.talretro.business.Screens;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.EservationMealDetailReq;
import com.work.api.open.model.EservationMealNoticeReq;
import com.work.api.open.model.ReservationMealCloseReq;
import com.work.api.open.model.ReservationMealManagerReq;
import com.work.api.open.model.ReservationMealManagerResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reservation queue of a catering store and a reservation's detail, with the rules the
 * stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AppointmentTest {

    /**
     * Counts setUp runs across the whole class, so each test's reservation gets its own meal
     * number and create time. It is static because JUnit builds a new instance of the class for
     * every test.
     */
    private static int made;
    /** The test's own queueing reservation of store s5, first in the queue. */
    private ObjectNode mine;

    @Before
    public void setUp() throws Exception {
        Api.start();
        made++;
        mine = Api.server.list("reservations").addObject();
        // For the first run, made is 1: the meal number is T01, the create time is 08:58 (59 - 1)
        // and the id is t1- followed by nanoTime. Status 1 is what the queue tab lists; closing
        // the reservation later sets it to 2.
        mine.put("id", "t" + made + "-" + System.nanoTime()).put("storeId", "s5").put("status", 1).put("mealNo", "T0" + made)
                .put("choiceTime", "2025-10-20").put("gotoTime", "19:30").put("peopleNo", 5).put("privateRoom", 1)
                .put("userName", "周杰").put("sex", 1).put("userPhone", "13700137000").put("remark", "少辣").put("resType", 1)
                .put("createTime", String.format("2025-10-01 08:%02d:00", 59 - made)).put("updateTime", "2025-10-01 08:00:00");
        // Each dish's count goes in productNo, and the detail screen shows it as X1 or X3.
        mine.putArray("dishes").add(dish("酸菜鱼", 1, 58.0)).add(dish("米饭", 3, 2.0));
    }

    @Test
    public void theQueueNotifiesClosesAndCallsTheDiner() throws Exception {
        Activity queue = openQueue();

        // Checks that the row renders the seeded fields: the date and time joined by a tab, the
        // party size with its private-room marker, the sex shown after the name, and the create
        // time read back from the node.
        until(queue, texts -> texts.containsAll(Arrays.asList("预约管理", "排号中", "已关闭", "已取消", "排号：T0" + made,
                "时间：2025-10-20\t19:30", "人数：5人|包间", "姓名：周杰(先生)", "13700137000", "备注：少辣",
                "提交时间：" + mine.get("createTime").asText())));
        // After the notify toast, the server has added exactly one entry to the reservation's
        // noticeTimes array.
        Screens.row(queue, "排号：T0" + made).findViewById(R.id.notify_the_meal).performClick();
        Screens.awaitToast("已通知用户用餐!");
        assertEquals(1, mine.get("noticeTimes").size());

        // Robolectric records the dial intent instead of opening a dialer, so the test reads it
        // back and compares the tel: URI built from userPhone.
        Screens.row(queue, "排号：T0" + made).findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13700137000", dial.getDataString());

        // Closing removes the row from the queue tab and writes status 2 back into the same node
        // that setUp created.
        Screens.row(queue, "排号：T0" + made).findViewById(R.id.cancel).performClick();
        Screens.awaitToast("关闭成功");
        until(queue, texts -> !texts.contains("排号：T0" + made));
        assertEquals(2, mine.get("status").asInt());

        // Page 2 lists cancelled reservations, which includes the seeded B000 with a fixed cancel
        // time. Page 1 lists closed ones.
        ViewPager pager = (ViewPager) queue.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        Screens.run(queue);
        until(queue, texts -> texts.containsAll(Arrays.asList("排号：B000", "取消时间：2025-10-16 14:08:19")));
        pager.setCurrentItem(1);
        // The close time is set when the row is closed, so the test only checks the label prefix,
        // not the value.
        until(queue, texts -> texts.stream().anyMatch(text -> text.startsWith("关闭时间：")));
    }

    @Test
    public void theDetailListsThePreOrderedDishes() throws Exception {
        Activity queue = openQueue();
        until(queue, texts -> texts.contains("排号：T0" + made));
        Screens.row(queue, "排号：T0" + made).findViewById(R.id.detail).performClick();
        // Screens.run returns the activity that the detail tap started, and the next checks run on
        // that activity.
        Activity detail = Screens.run(queue);

        until(detail, texts -> texts.containsAll(Arrays.asList("排号：T0" + made, "电话：13700137000", "预订菜品",
                "酸菜鱼", "X1", "￥58.0", "米饭", "X3", "￥2.0")));
        assertTrue(Screens.fragments(detail).get(0) instanceof AppintmentDetailFragment);
    }

    @Test
    public void onlyTheStoresQueueingReservationsCanBeNotifiedOrClosed() throws Exception {
        // Logs in through the API as the owner of store s5, with no screen involved.
        Api.storeUser("13800000005", "123456");
        ReservationMealCloseReq reopen = new ReservationMealCloseReq();
        reopen.setId(mine.get("id").asText());
        reopen.setStatus(1);
        // Asking to set status 1 (queueing) through the close call is rejected with a status
        // error.
        assertEquals("状态错误", Api.call(l -> TALRETROStore.getSession().reservationMealClose(reopen, l)).getMessage());
        ReservationMealCloseReq close = new ReservationMealCloseReq();
        close.setId(mine.get("id").asText());
        close.setStatus(2);
        assertTrue(Api.call(l -> TALRETROStore.getSession().reservationMealClose(close, l)).isSuccess());
        // Closing the same reservation a second time fails with the already closed or cancelled
        // message, so repeated closes are refused.
        assertEquals("该预约已关闭或取消", Api.call(l -> TALRETROStore.getSession().reservationMealClose(close, l)).getMessage());
        EservationMealNoticeReq notice = new EservationMealNoticeReq();
        notice.setId("r5");
        // r5 must be an already cancelled reservation of this store, as the assertion message
        // says, so it cannot be notified.
        assertEquals("cancelled", "该预约已关闭或取消", Api.call(l -> TALRETROStore.getSession().eservationMealNotice(notice, l)).getMessage());

        ReservationMealManagerReq cancelled = new ReservationMealManagerReq();
        cancelled.setStatus(3);
        cancelled.setPageNum(1);
        cancelled.setPageSize(1);
        // Status 3 asks for cancelled reservations, one per page. B000 is first on page 1 and page
        // 2 is empty, so the store has exactly one cancelled reservation.
        ReservationMealManagerResp first = (ReservationMealManagerResp) Api.call(l -> TALRETROStore.getSession().reservationMealManager(cancelled, l));
        assertEquals("B000", first.getReservations().get(0).getMealNo());
        cancelled.setPageNum(2);
        assertTrue(((ReservationMealManagerResp) Api.call(l -> TALRETROStore.getSession().reservationMealManager(cancelled, l))).getReservations().isEmpty());

        // Under a different store's login, the detail call for r1 answers with the not-found
        // message instead of returning its data.
        Api.storeUser("13800000001", "123456");
        EservationMealDetailReq others = new EservationMealDetailReq();
        others.setId("r1");
        assertEquals("预约不存在", Api.call(l -> TALRETROStore.getSession().eservationMealDetail(others, l)).getMessage());
    }

    /** Logs in the catering store's owner and opens the home screen's reservation tile. */
    private Activity openQueue() throws Exception {
        Activity home = Screens.login("13800000005", "123456");
        // After login the home tile may not be on the first screen. Screens.follow is tried at
        // most ten times until the reservation tile appears, and if it never does, the click below
        // throws.
        for (int i = 0; i < 10 && home.findViewById(R.id.tv_yuyue) == null; i++) {
            home = Screens.follow(home);
        }
        home.findViewById(R.id.tv_yuyue).performClick();
        Activity queue = Screens.run(home);
        assertTrue(Screens.fragments(queue).get(0) instanceof AppointmentHomeFragment);
        return queue;
    }

    private static ObjectNode dish(String name, int count, double price) {
        // The node comes from the list's node factory but is not added to the list; setUp places
        // it inside the dishes array.
        ObjectNode dish = Api.server.list("reservations").objectNode();
        return dish.put("productName", name).put("productNo", count).put("unitPrice", price);
    }

    /** Waits until the screen's texts pass the check; fails with what it shows. */
    private static void until(Activity screen, Predicate<List<String>> check) throws Exception {
        try {
            Api.until(() -> check.test(Screens.texts(screen)));
        } catch (AssertionError timedOut) {
            // A timeout inside Api.until is replaced by an error describing the screen, so a
            // failure shows what was actually rendered.
            throw new AssertionError(Screens.describe(screen));
        }
    }
}
