/*
 * Robolectric tests drive the return-address screens against records seeded in Api.server, then
 * check both the texts on screen and the server's address records. setUp gives each test its own
 * suffix n, seeds an account, a store and two addresses, and logs the store user in, so every test
 * depends on it running first. One test reaches the list through StoreInfoActivity, pages it,
 * moves the default and deletes. Another walks the form's save checks one message at a time, adds
 * an address and edits it. The last turns single wheels of the area dialog and reads the
 * fragment's areaCode.
 */
package com.talretro.business.fragment.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.talretro.business.Api;
import com.talretro.business.R;
import com.talretro.business.Screens;
import com.talretro.business.activity.StoreInfoActivity;
import com.talretro.business.widget.wheelview.MyWheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The store's return addresses: the list with its default and delete, adding and editing with the
 * area wheel, and the wheel's province to city to district chain.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Counts setUp runs in this JVM; with the nanoTime remainder it keeps n distinct per test, so
     * lookups by consignee, id or text pick this test's own rows.
     */
    private static int users;
    /** The test's own user "u-N" with addresses "A-N" (the default, 罗湖区) and "B-N" (南山区). */
    private String n;
    /**
     * Kept so assertions can read is_default straight off the seeded node; the list test expects
     * these very nodes to change after a click on the screen.
     */
    private ObjectNode first;
    private ObjectNode second;

    @Before
    public void setUp() throws Exception {
        Api.start();
        // For example, the third setUp might give "ad3-41234"; the remainder keeps the time part
        // to at most five digits.
        n = "ad" + (++users) + "-" + System.nanoTime() % 100000;
        // The account number and password here are the ones storeUser logs in with at the end of
        // setUp.
        Api.server.list("accounts").addObject().put("userId", "u-" + n).put("accountNo", "acc-" + n).put("password", "123456");
        // The store is tied to the account through userId; industrys 0 is the same type
        // OrderTest's store helper uses for its general store.
        Api.server.list("stores").addObject().put("storeId", "s-" + n).put("userId", "u-" + n)
                .put("storeName", "文具店" + n).put("storeStatus", "1").put("industrys", 0);
        // Only the first address is seeded as the default (is_default 1); both get the fixed phone
        // and post code that address() writes.
        first = address("A-" + n, "甲" + n, "440303", "广东省深圳市罗湖区", "一号路" + n, 1);
        second = address("B-" + n, "乙" + n, "440305", "广东省深圳市南山区", "二号路" + n, 0);
        // Logs in last, after the account and store it relies on exist.
        Api.storeUser("acc-" + n, "123456");
    }

    @Test
    public void theListFromStoreInfoSetsTheDefaultAndDeletesAfterTheConfirm() throws Exception {
        // Ten more rows make 12 in all, more than one page, so the size check after scrolling only
        // passes if a second page is loaded.
        for (int i = 0; i < 10; i++) {
            address("C" + i + "-" + n, "丙" + i + n, "440303", "广东省深圳市罗湖区", "三号路" + i + n, 0);
        }
        // Screens.run lets pending work finish and returns the activity, so the list is read only
        // after it has loaded.
        Activity info = Screens.run(Screens.launch(new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)));
        info.findViewById(R.id.addressManage).performClick();
        // Run on info after the click, it returns the address list that the click started.
        Activity list = Screens.run(info);

        // The list shows area name and detail joined by one space.
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("地址管理", "甲" + n, "13700000001",
                "广东省深圳市罗湖区 一号路" + n, "乙" + n, "广东省深圳市南山区 二号路" + n)));
        assertTrue(Screens.row(list, "甲" + n).findViewById(R.id.address_default).isSelected());
        assertFalse(Screens.row(list, "乙" + n).findViewById(R.id.address_default).isSelected());
        // Scrolled to the end (the next page loads) and back, the default still shows.
        RecyclerView rows = (RecyclerView) Screens.row(list, "甲" + n).getParent();
        // A scroll far past the end reaches the last row and asks for the next page; the run lets
        // that page load before scrolling back.
        rows.scrollBy(0, 100000);
        Screens.run(list);
        rows.scrollBy(0, -100000);
        Screens.run(list);
        // All 12 seeded rows: the 2 from setUp plus the 10 added above.
        assertEquals(12, ((BaseQuickAdapter) rows.getAdapter()).getData().size());
        assertTrue(Screens.row(list, "甲" + n).findViewById(R.id.address_default).isSelected());
        Screens.row(list, "乙" + n).findViewById(R.id.address_default).performClick();
        Screens.run(list);
        // The server moves the default: the tapped address becomes 1 and the old one is cleared to
        // 0, so only one default remains.
        assertEquals(1, second.get("is_default").asInt());
        assertEquals(0, first.get("is_default").asInt());
        assertTrue(Screens.row(list, "乙" + n).findViewById(R.id.address_default).isSelected());
        assertFalse(Screens.row(list, "甲" + n).findViewById(R.id.address_default).isSelected());

        Screens.row(list, "甲" + n).findViewById(R.id.address_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling the confirm dialog must leave the record on the server.
        Screens.click(confirm, "取消");
        Screens.run(list);
        assertTrue(Api.server.list("addresses").toString().contains("A-" + n));
        Screens.row(list, "甲" + n).findViewById(R.id.address_delete).performClick();
        // Only the confirm button deletes; the row then goes from both the server and the list.
        Screens.click(ShadowDialog.getLatestDialog(), "确定");
        Screens.run(list);
        assertFalse(Api.server.list("addresses").toString().contains("A-" + n));
        assertFalse(Screens.texts(list).contains("甲" + n));
        assertTrue(Screens.texts(list).contains("乙" + n));
    }

    @Test
    public void anAddressIsAddedWithItsAreaThenEdited() throws Exception {
        // Opens AddressManageFragment directly in a group with no arguments, skipping the store
        // info screen.
        Activity list = Screens.run(Screens.launch(Screens.group(AddressManageFragment.class, null)));
        list.findViewById(R.id.address_add).performClick();
        Screens.run(list);

        // Each row: the message a save gives, then the field filled in (0: the area, picked on the wheel).
        Object[][] steps = {{"请输入收货人姓名", R.id.edit_consignee, "丙" + n}, {"请输入手机号", R.id.edit_phonenumber, "1370000000"},
                {"请输入正确手机号", R.id.edit_phonenumber, "13700000003"}, {"请选择区域", 0, null},
                {"请输入详细地址", R.id.edit_address_content, "三号路" + n}, {"请输入邮政编码", R.id.edit_postcode, "518000"}};
        // Each save stops at the first empty or wrong field, so filling one field per step reveals
        // the next message; the phone is filled twice, as a 10-digit number that passes the empty
        // check but gets the wrong-number message, then as 11 digits.
        for (Object[] step : steps) {
            save(list);
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            // A field id of 0 marks the area step, which is picked on the wheel instead of typed.
            if ((Integer) step[1] == 0) {
                // Indexes 2, 1, 0 select the area the wheel test shows as 广东省 深圳市 罗湖区 with code
                // 440303.
                pickArea(list, 2, 1, 0);
                assertTrue(Screens.texts(list).contains("广东省 深圳市 罗湖区"));
            } else {
                Screens.type(list, (Integer) step[1], (String) step[2]);
            }
        }
        // All six fields are now set, so this save is accepted and the form closes back to the
        // list.
        save(list);
        Screens.run(list);
        // Looked up by the consignee typed above; the new record must belong to the logged-in user
        // and must not become the default.
        ObjectNode added = Api.server.find("addresses", "consignee", "丙" + n);
        assertEquals("u-" + n, added.get("user_id").asText());
        assertEquals("440303", added.get("area_code").asText());
        assertEquals(0, added.get("is_default").asInt());
        assertTrue(Screens.texts(list).contains("广东省深圳市罗湖区 三号路" + n));

        // The edit button opens the same form titled for editing and filled from the record.
        Screens.row(list, "丙" + n).findViewById(R.id.address_edit).performClick();
        Screens.run(list);
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("编辑收货地址", "广东省 深圳市 罗湖区", "丙" + n, "13700000003")));
        Screens.type(list, R.id.edit_address_content, "四号路" + n);
        // District index 2 under the same province and city selects 南山区, code 440305.
        pickArea(list, 2, 1, 2);
        save(list);
        Screens.run(list);
        // added is the node the server edited in place, so the saved detail and code show on it
        // directly.
        assertEquals("四号路" + n, added.get("detail_address").asText());
        assertEquals("440305", added.get("area_code").asText());
        assertTrue(Screens.texts(list).contains("广东省深圳市南山区 四号路" + n));
    }

    @Test
    public void theWheelsCityAndDistrictFollowTheProvinceAndCity() throws Exception {
        // Opens the add form alone so only the wheel dialog and the fragment's areaCode are
        // involved.
        Activity form = Screens.run(Screens.launch(Screens.group(AddressAddFragment.class, null)));
        AddressAddFragment fragment = (AddressAddFragment) Screens.fragments(form).get(0);

        // Each row: the wheel to turn (0 province, 1 city, 2 district), to which item, and what then shows.
        Object[][] turns = {{0, 2, "广东省 广州市 荔湾区", "440103"}, {1, 1, "广东省 深圳市 罗湖区", "440303"},
                {2, 2, "广东省 深圳市 南山区", "440305"}, {0, 0, "北京市 北京市 东城区", "110101"},
                {0, 3, "浙江省 杭州市 上城区", "330102"}};
        int[] wheels = {R.id.first_wheel, R.id.second_wheel, R.id.third_wheel};
        // Turns build on each other: each dialog opens at the last confirmed choice. Turning the
        // province resets city and district to their first items, so province 0 shows 北京市 北京市 东城区,
        // while turning only the city keeps the province chosen before.
        for (Object[] turn : turns) {
            Screens.tap(form.findViewById(R.id.txt_address_area));
            Dialog wheel = ShadowDialog.getLatestDialog();
            ((MyWheelView) wheel.findViewById(wheels[(Integer) turn[0]])).setCurrentItem((Integer) turn[1]);
            Screens.tap(wheel.findViewById(R.id.confirm_button));
            assertEquals(turn[2], Screens.text(form, R.id.txt_address_area));
            // areaCode is read from the fragment's field, the value a save would send.
            assertEquals(turn[3], fragment.areaCode);
            // Confirming must also dismiss the dialog, or the next tap would find the old one.
            assertFalse(wheel.isShowing());
        }
    }

    /**
     * Adds an address for this test's user and returns the added node, so tests can read the
     * fields the server later changes.
     */
    private ObjectNode address(String id, String consignee, String code, String area, String detail, int isDefault) {
        return Api.server.list("addresses").addObject().put("address_id", id).put("user_id", "u-" + n)
                .put("consignee", consignee).put("phone_number", "13700000001").put("area_code", code)
                .put("areaName", area).put("detail_address", detail).put("post_code", "518001").put("is_default", isDefault);
    }

    /** Turns the wheels of the area dialog to the province, city and district and confirms. */
    private static void pickArea(Activity form, int province, int city, int district) {
        // Sets the wheels in order province, city, district, because turning a higher wheel resets
        // those below it.
        Screens.tap(form.findViewById(R.id.txt_address_area));
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((MyWheelView) wheel.findViewById(R.id.first_wheel)).setCurrentItem(province);
        ((MyWheelView) wheel.findViewById(R.id.second_wheel)).setCurrentItem(city);
        ((MyWheelView) wheel.findViewById(R.id.third_wheel)).setCurrentItem(district);
        Screens.tap(wheel.findViewById(R.id.confirm_button));
    }

    /** Taps the form's save button. */
    private static void save(Activity form) {
        // The save button is found by its label anywhere in the window, not by an id.
        Screens.find(form.getWindow().getDecorView(), "保存").performClick();
    }
}
