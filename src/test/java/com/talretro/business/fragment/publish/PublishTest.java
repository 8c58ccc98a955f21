/*
 * Drives the publishing screens under Robolectric: the category pickers, the general and catering
 * publish forms, their image, video, spec and barcode sub-screens, the rules page and the brand
 * search. form() opens a form the way the picker pane does by passing it a category through
 * group(). Sub-screens open by clicking on the form, and their answers (an album photo, a video, a
 * scanned code) are delivered with receiveResult. Uploads finish later, so upload() and the video
 * test wait with Api.until before reading results. After publishing, tests read the product row
 * from Api.server to check what the form sent.
 */
package com.talretro.business.fragment.publish;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.talretro.business.Api;
import com.talretro.business.R;
import com.talretro.business.Screens;
import com.talretro.business.activity.GroupActivity;
import com.talretro.business.activity.VideoPlayerActivity;
import com.talretro.business.adapter.UploadImageAdapter;
import com.talretro.business.fragment.WebViewFragment;
import com.talretro.business.model.UpLoadImageBean;
import com.talretro.business.zxing.QrCodeActivity;
import com.work.api.open.model.client.OpenBrand;
import com.work.api.open.model.client.OpenCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.talretro.business.Screens.all;
import static com.talretro.business.Screens.text;
import static com.talretro.business.Screens.type;
import static com.talretro.business.fragment.publish.ProductSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing products (issue 8): the category pickers, both publish forms with their images,
 * video, specs and bar codes, the rules link, and the checks these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Before
    public void setUp() throws Exception {
        Api.start();
        // Granted up front for the barcode scanner screen that scan() drives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void theCategoryPickersLeadToTheFormsAndChangeModeSendsTheChoiceBack() throws Exception {
        Api.storeUser("13800000001", "123456");
        Activity picker = group(SelectCategoryFragment.class, null);
        assertTrue(Screens.texts(picker).containsAll(Arrays.asList("服饰鞋包", "文体办公", "女装", "连衣裙", "运动鞋")));
        click(picker, "文体办公");
        Activity form = click(picker, "本册");
        assertTrue(Screens.fragments(form).get(0) instanceof PublishFragment);
        assertEquals("类目：文体办公>>文具>>本册", text(form, R.id.tv_category_name));

        // Opened from a form, the picker works in change mode: choosing a leaf finishes it, and
        // the form shows the new path instead of another form opening.
        Activity change = click(form, "更换类目");
        click(change, "T恤");
        assertTrue(change.isFinishing());
        assertEquals("类目：服饰鞋包>>女装>>T恤", text(form, R.id.tv_category_name));
        // A picker stopped before its data arrives must still show that data once brought back;
        // backgrounded() produces that order of events.
        assertTrue(Screens.texts(backgrounded(SelectCategoryFragment.class)).contains("连衣裙"));

        Api.storeUser("13800000005", "123456");
        // This account's picker is the catering one, which leads to PublishFoodFragment rather
        // than PublishFragment.
        picker = group(SelectFoodCategoryFragment.class, null);
        assertTrue(Screens.texts(picker).containsAll(Arrays.asList("餐饮美食", "小吃快餐", "中餐", "川菜", "奶茶")));
        form = click(picker, "川菜");
        assertTrue(Screens.fragments(form).get(0) instanceof PublishFoodFragment);
        change = click(form, "更换类目");
        click(change, "小吃快餐");
        click(change, "饺子");
        assertEquals("类目：小吃快餐>>面食>>饺子", text(form, R.id.tv_category_name));
        assertTrue(Screens.texts(backgrounded(SelectFoodCategoryFragment.class)).contains("川菜"));
    }

    @Test
    public void aGeneralProductIsPublishedPendingWithItsBarCodeAndContinueClearsTheForm() throws Exception {
        Api.storeUser("13800000001", "123456");
        Activity form = form(PublishFragment.class, "c212", "本册");
        String name = "方格作业本 " + System.nanoTime();
        type(form, R.id.et_name_describe, name);
        type(form, R.id.et_old_price, "12.5");
        // The form reports only the first check that fails, in a fixed order: after name and price
        // it asks for stock, and after stock and brand for the barcode.
        press(form, R.id.sb_publish);
        assertEquals("商品库存不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_number, "300");
        type(form, R.id.et_brand, "得力");
        press(form, R.id.sb_publish);
        assertEquals("商品条码不能为空", ShadowToast.getTextOfLatestToast());
        // Clicking the barcode row opens the scanner; scan() shows it the code and returns its
        // answer to the form.
        scan(form, click(form, R.id.ll_product_code), "6921734977777");
        assertEquals("6921734977777", text(form, R.id.tv_scan_code));
        // Slots 0 to 3 plus 5. The general form's image row reads complete once slots 0 to 3 hold
        // images, as the image-screen test shows.
        images(form, 0, 1, 2, 3, 5);
        assertEquals("已传完", text(form, R.id.tv_image));
        // A special price of 20 above the 12.5 price is refused. Clearing it lets publish go on,
        // since an empty special price passes.
        type(form, R.id.et_special_price, "20");
        press(form, R.id.sb_publish);
        assertEquals("商品特价不能超过商品价格", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_special_price, "");

        Activity success = click(form, R.id.sb_publish);
        assertEquals("发布成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.fragments(success).get(0) instanceof PublishSuccessFragment);
        ObjectNode product = Api.server.find("products", "productName", name);
        // The row belongs to store s1 under c212 with status 1 (pending). The scanned barcode is
        // stored in productDes and the brand in chinaName.
        assertEquals("s1 c212 1 12.5 300 6921734977777 得力", product.path("storeId").asText() + " " + product.path("categoryId").asText()
                + " " + product.path("productStatus").asText() + " " + product.path("unitPrice").asText() + " " + product.path("stockNum").asText()
                + " " + product.path("productDes").asText() + " " + product.path("chinaName").asText());
        // Five images were sent, and only the first has type 2.
        assertEquals("[2, 1, 1, 1, 1]", imageTypes(product));

        // Continue closes the success screen and resets the form beneath it: name, images and
        // barcode go back to their prompts.
        press(success, R.id.sb_continue);
        assertTrue(success.isFinishing());
        assertEquals("", text(form, R.id.et_name_describe));
        assertEquals("请上传", text(form, R.id.tv_image));
        assertEquals("请扫描商品条形码", text(form, R.id.tv_scan_code));
    }

    @Test
    public void aCateringProductNeedsItsCoverAndHomeClosesThePublishScreens() throws Exception {
        Api.storeUser("13800000005", "123456");
        Activity form = form(PublishFoodFragment.class, "c511", "川菜");
        // The catering form checks name, price and then images, and asks for neither stock nor
        // barcode.
        press(form, R.id.sb_publish);
        assertEquals("商品名称及描述不能为空", ShadowToast.getTextOfLatestToast());
        String name = "夫妻肺片 " + System.nanoTime();
        type(form, R.id.et_name_describe, name);
        press(form, R.id.sb_publish);
        assertEquals("商品价格不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_old_price, "32");
        press(form, R.id.sb_publish);
        assertEquals("商品图片必须传完", ShadowToast.getTextOfLatestToast());

        Activity images = click(form, R.id.ll_product_img);
        // Slot 2 alone leaves the row incomplete, and adding slot 0 completes it, so slot 0 is the
        // image catering requires.
        upload(images, 2);
        assertEquals("未传完", text(form, R.id.tv_image));
        upload(images, 0);
        assertEquals("已传完", text(form, R.id.tv_image));
        // Slots 5 and 6 are filled and then 5 is removed. On reopening, 5 holds an image and 6 is
        // blank, so the later image moved up into the removed slot, giving blanks [1, 3, 4, 6].
        upload(images, 5);
        upload(images, 6);
        remove(images, 5);
        images.onBackPressed();
        images = click(form, R.id.ll_product_img);
        assertEquals(Arrays.asList(1, 3, 4, 6), blanks(images));
        images.onBackPressed();
        Activity success = click(form, R.id.sb_publish);
        ObjectNode product = Api.server.find("products", "productName", name);
        assertEquals("s5 c511 1 32", product.path("storeId").asText() + " " + product.path("categoryId").asText()
                + " " + product.path("productStatus").asText() + " " + product.path("unitPrice").asText());
        // Three images: slots 0 and 2, and the one that moved to 5.
        assertEquals("[2, 1, 1]", imageTypes(product));

        // Home finishes both the success screen and the form beneath it.
        press(success, R.id.sb_return_home);
        assertTrue(success.isFinishing() && form.isFinishing());
    }

    @Test
    public void theVideoIsPickedUploadedAndPlayed() throws Exception {
        Api.storeUser("13800000001", "123456");
        Activity form = form(PublishFragment.class, "c211", "笔类");
        Activity video = click(form, R.id.ll_product_video);
        // Twenty thousand zero bytes serve as the clip; its upload is awaited through the video
        // row's text.
        File clip = file("clip.mp4", new byte[20000]);
        pickVideo(video, Uri.fromFile(clip));
        Api.until(() -> "已上传".equals(text(form, R.id.tv_video)));
        assertEquals("上传完成", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, video.findViewById(R.id.rl_progress).getVisibility());

        Activity player = click(video, R.id.iv_video);
        assertTrue(player instanceof VideoPlayerActivity);
        // The player gets the clip's local path as its url.
        assertEquals(clip.getPath(), player.getIntent().getStringExtra("url"));

        // A content URI that no provider answers cannot be read as a video and yields the error
        // toast.
        pickVideo(video, Uri.parse("content://nowhere/video/1"));
        assertEquals("选择的不是视频或者地址错误,也可能是这种方式获取不到！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSpecsBuildEveryCombinationWhoseRowsArePublished() throws Exception {
        Api.storeUser("13800000001", "123456");
        Activity form = form(PublishFragment.class, "c221", "学生书包");
        Activity specs = click(form, R.id.ll_product_spec);
        assertTrue(Screens.texts(specs).containsAll(Arrays.asList("颜色", "红色", "粉色", "尺寸", "小号", "大号")));
        // A row needs a value of every spec: one colour alone gives none, while colour plus size
        // gives one.
        press(specs, "红色");
        assertTrue(rows(specs).isEmpty());
        press(specs, "小号");
        assertEquals(Arrays.asList("“红色”+“小号”"), rows(specs));
        // Deselecting the size empties the rows, and submitting with no rows still closes the spec
        // screen.
        press(specs, "小号");
        press(specs, R.id.sb_submit);
        assertTrue(specs.isFinishing());
        specs = click(form, R.id.ll_product_spec);
        // On reopening, red is still selected but no size is, so there are no rows until small and
        // medium are added.
        assertTrue(rows(specs).isEmpty());
        press(specs, "小号");
        press(specs, "中号");
        assertEquals(Arrays.asList("“红色”+“小号”", "“红色”+“中号”"), rows(specs));
        // Two colours are added on the add cell, then the first one's name is cleared on its own
        // cell, which removes that one.
        String[][] colours = {{"0", "藏青"}, {"1", "雾霾蓝"}, {"0", ""}};
        for (String[] step : colours) {
            tap(((RecyclerView) specs.findViewById(R.id.recycler_custom_color)).getChildAt(Integer.parseInt(step[0])).findViewById(R.id.input_color));
            Dialog colour = ShadowDialog.getLatestDialog();
            ((EditText) colour.findViewById(R.id.et_color)).setText(step[1]);
            press(colour.findViewById(R.id.tv_ensure));
        }
        // Of the custom colours only 雾霾蓝 remains, and it pairs with both sizes after the red rows.
        assertEquals(Arrays.asList("“红色”+“小号”", "“红色”+“中号”", "“雾霾蓝”+“小号”", "“雾霾蓝”+“中号”"), rows(specs));

        // Batch setting puts price 99 and stock 7 on every row. Submit still fails because no row
        // has a barcode yet.
        press(specs, R.id.tv_batch_setting);
        Dialog all = ShadowDialog.getLatestDialog();
        ((EditText) all.findViewById(R.id.et_price)).setText("99");
        ((EditText) all.findViewById(R.id.et_number)).setText("7");
        press(all.findViewById(R.id.tv_ensure));
        press(specs, R.id.sb_submit);
        assertEquals("商品价格/商品库存/商品条形码不能均为空", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = specs.findViewById(R.id.recycler_spec_group);
        for (int i = 0; i < 4; i++) {
            // Rows 0 to 2 get 692173490, 692173491 and 692173492, and row 3 gets 692173490 again,
            // a duplicate of row 0.
            scan(specs, click(specs, rows.getChildAt(i).findViewById(R.id.et_scan_code)), "69217349" + (i == 3 ? 0 : i));
        }
        press(specs, R.id.sb_submit);
        assertEquals("检测到有相同的条形码，请检查并修改", ShadowToast.getTextOfLatestToast());
        // Pressing a filled code field offers a picker. 修改 reopens the scanner, whose answer
        // replaces that row's code while the row keeps its batch price.
        press(rows.getChildAt(3).findViewById(R.id.et_scan_code));
        pick("修改");
        scan(specs, run(specs), "692173493");
        assertEquals("99", ((EditText) rows.getChildAt(3).findViewById(R.id.et_price)).getText().toString());
        press(specs, R.id.sb_submit);
        assertTrue(specs.isFinishing());
        // With spec rows, the price comes from the rows, and the form hides its own price row.
        assertEquals("(可编辑)", text(form, R.id.tv_spec));
        assertEquals(View.GONE, form.findViewById(R.id.ll_price).getVisibility());
        // Submitting again with the rows unchanged closes the screen again, so filled specs stay
        // valid.
        specs = click(form, R.id.ll_product_spec);
        press(specs, R.id.sb_submit);
        assertTrue(specs.isFinishing());

        String name = "护脊书包 " + System.nanoTime();
        type(form, R.id.et_name_describe, name);
        images(form, 0, 1, 2, 3);
        type(form, R.id.et_special_price, "5");
        click(form, R.id.sb_publish);
        ObjectNode product = Api.server.find("products", "productName", name);
        // unitPrice is the batch price of 99, and stockNum sums the rows: 4 × 7 = 28.
        assertEquals("99 28", product.path("unitPrice").asText() + " " + product.path("stockNum").asText());
        JsonNode groups = product.path("specGroups");
        assertEquals(4, groups.size());
        // Red is col1 and small is bag1. The custom colour gets its own itemId in interimSpec,
        // which group 3 uses together with medium (bag2).
        assertEquals("[\"col1\",\"bag1\"] 692173490", groups.get(0).path("itemIds") + " " + groups.get(0).path("barcode").asText());
        JsonNode custom = product.path("interimSpec").get(0).path("specValue").get(0);
        assertEquals("雾霾蓝 [" + custom.path("itemId") + ",\"bag2\"] 692173493", custom.path("itemName").asText() + " "
                + groups.get(3).path("itemIds") + " " + groups.get(3).path("barcode").asText());

        // plainCategory has no specs, so an empty submit leaves the spec row optional and the
        // price row visible.
        form = form(PublishFragment.class, plainCategory(), "便签");
        specs = click(form, R.id.ll_product_spec);
        press(specs, R.id.sb_submit);
        assertTrue(specs.isFinishing());
        assertEquals("(可选)", text(form, R.id.tv_spec));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_price).getVisibility());
    }

    @Test
    public void aColourWithoutACodeShowsNoSwatchWhenTheGridScrolls() throws Exception {
        Api.storeUser("13800000001", "123456");
        // A fresh category per run means this spec, with twelve colour values of which the first
        // six carry a colour code, is the only spec the screen gets.
        String category = "c-swatch-" + System.nanoTime();
        ObjectNode spec = Api.server.list("specs").addObject().put("specId", "sp-" + category).put("specName", "颜色").put("specType", 1);
        spec.putArray("categoryIds").add(category);
        for (int i = 0; i < 12; i++) {
            ObjectNode value = spec.withArray("specValue").addObject().put("itemId", category + i).put("itemName", "色" + i);
            if (i < 6) {
                value.put("itemCode", "#1e88e5");
            }
        }
        Activity specs = click(form(PublishFragment.class, category, "色卡"), R.id.ll_product_spec);
        RecyclerView grid = specs.findViewById(R.id.recycler_server_color);
        // Twenty small scrolls recycle cells. Each attached cell must have a swatch background
        // exactly when its adapter position is below 6, so a reused cell must not keep an earlier
        // one's swatch; the cell's name is the failure message.
        for (int step = 0; step < 20; step++) {
            grid.scrollBy(0, 10);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                assertEquals(((TextView) cell.findViewById(R.id.tv_name)).getText().toString(),
                        grid.getChildAdapterPosition(cell) < 6, cell.findViewById(R.id.iv_color).getBackground() != null);
            }
        }
    }

    @Test
    public void theImageScreenAsksBeforeLeavingWithoutTheRequiredImages() throws Exception {
        Api.storeUser("13800000001", "123456");
        Activity form = form(PublishFragment.class, "c212", "本册");
        Activity images = click(form, R.id.ll_product_img);
        // Leaving with no images asks first; dismissing the dialog keeps the screen open.
        images.onBackPressed();
        assertTrue(dialog().contains("尚未上传任何一张图片，是否返回？"));
        ShadowDialog.getLatestDialog().dismiss();
        upload(images, 0);
        // With slots 0 and 2 only, required images are still missing, and a different question
        // shows.
        upload(images, 2);
        images.onBackPressed();
        assertTrue(dialog().contains("尚有需上传的图片未上传，是否返回？"));
        ShadowDialog.getLatestDialog().dismiss();
        upload(images, 1);
        upload(images, 3);
        RecyclerView grid = images.findViewById(R.id.uploadImg);
        // Deleting slot 1 makes the row incomplete again, and re-uploading it completes the row.
        press(grid.getChildAt(1).findViewById(R.id.img_del));
        assertEquals("未传完", text(form, R.id.tv_image));
        upload(images, 1);
        assertEquals("已传完", text(form, R.id.tv_image));
        // The same move-up as in the catering test leaves blanks at 4 and 6. With the required
        // slots full, back leaves without a dialog.
        upload(images, 5);
        upload(images, 6);
        remove(images, 5);
        images.onBackPressed();
        assertTrue(images.isFinishing());
        images = click(form, R.id.ll_product_img);
        assertEquals(Arrays.asList(4, 6), blanks(images));
    }

    @Test
    public void theRulesLinkOfBothFormsLoadsThePage() throws Exception {
        Api.storeUser("13800000001", "123456");
        // Both form types open with a general category, and each rules link must open
        // WebViewFragment.
        for (Class<?> type : new Class<?>[]{PublishFragment.class, PublishFoodFragment.class}) {
            Activity rules = click(form(type, "c212", "本册"), R.id.tv_rule);
            assertTrue(Screens.fragments(rules).get(0) instanceof WebViewFragment);
            String url = null;
            for (WebView web : all(rules.getWindow().getDecorView(), WebView.class)) {
                // Keeps the first non-null loaded URL among the screen's WebViews.
                url = url != null ? url : shadowOf(web).getLastLoadedUrl();
            }
            assertTrue(url, url.endsWith("/agreements/app_rule.html"));
        }
    }

    @Test
    public void aBrandSearchStartsAgainFromTheFirstPage() throws Exception {
        // No login is needed. The brand picker loads ten per page, and one scroll to the end
        // brings the full twelve.
        Activity brands = group(SelectBrandFragment.class, null);
        RecyclerView rows = all(brands.getWindow().getDecorView(), RecyclerView.class).get(0);
        assertEquals(10, brands(rows).size());
        rows.scrollBy(0, 100000);
        run(brands);
        assertEquals(12, brands(rows).size());
        rows.scrollToPosition(0);
        settle();
        type(brands, R.id.search_content, "晨光");
        press(brands, R.id.tv_search);
        run(brands);
        // A search replaces the loaded twelve with its own results from page one instead of adding
        // to them.
        assertEquals(Arrays.asList("晨光", "晨光文具"), brands(rows));
    }

    // ---- steps ----

    /** The publish form opened as the category pane opens it. */
    private static Activity form(Class<?> type, String categoryId, String name) throws Exception {
        OpenCategory category = new OpenCategory();
        category.setCommId(categoryId);
        category.setCommName(name);
        Bundle bundle = new Bundle();
        // nameOne and nameTwo are the upper two levels and openCategory the chosen leaf, the three
        // extras the form reads.
        bundle.putString("nameOne", "一级");
        bundle.putString("nameTwo", "二级");
        bundle.putSerializable("openCategory", category);
        return group(type, bundle);
    }

    /** A tap as the finger gives it: down, then up. */
    private static void tap(View view) throws Exception {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same instant at (1, 1), dispatched to the view so that its touch
        // handling runs rather than performClick.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    /** The scanner the caller opened sees the code in a camera frame; its answer goes back to the caller. */
    private static void scan(Activity caller, Activity scanner, String code) throws Exception {
        assertTrue(scanner instanceof QrCodeActivity);
        // The scanner keeps its camera in a private field, and that camera's preview size fixes
        // the frame size.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn as Code 128 bars that fill the whole preview.
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, size.width, size.height);
        // A YUV 4:2:0 frame is width × height luma bytes followed by half as many chroma bytes;
        // for example, 640×480 gives 460 800 bytes. Only the luma plane is written (0 for a bar,
        // 255 for a gap), and the chroma stays 0.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (bars.get(x, y) ? 0 : 255);
            }
        }
        // The shadow camera hands the frame to the preview callback; the scanner reads the code
        // and finishes.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(scanner.isFinishing());
        // The scanner's result is delivered to the caller by hand.
        shadowOf(caller).receiveResult(new Intent(caller, QrCodeActivity.class), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        run(caller);
    }

    private static File file(String name, byte[] content) throws Exception {
        // The nanoTime prefix stops repeated names from overwriting earlier files.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** Picks a photo from the album for the slot of the image screen and waits for its upload. */
    private static void upload(Activity images, int slot) throws Exception {
        RecyclerView grid = images.findViewById(R.id.uploadImg);
        // findViewHolderForAdapterPosition returns null for a slot that is not bound, so the slot
        // is scrolled into view and settled first.
        grid.scrollToPosition(slot);
        settle();
        press(grid.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.img));
        // Choosing the album makes the screen wait for a pick, which is answered with a 60×80 JPEG
        // file.
        pick("相册");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File photo = file("photo.jpg", jpeg.toByteArray());
        shadowOf(images).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        UploadImageAdapter adapter = (UploadImageAdapter) grid.getAdapter();
        // A slot's url is set once its upload ends, so this waits until the photo is on the
        // server.
        Api.until(() -> adapter.getData().get(slot).getUrl() != null);
        settle();
    }

    /** Deletes the image of the slot of the image screen. */
    private static void remove(Activity images, int slot) throws Exception {
        RecyclerView grid = images.findViewById(R.id.uploadImg);
        grid.scrollToPosition(slot);
        settle();
        // Scrolled and settled first for the same reason as in upload().
        press(grid.findViewHolderForAdapterPosition(slot).itemView.findViewById(R.id.img_del));
    }

    /** The slots of the image screen that hold no image. */
    private static List<Integer> blanks(Activity images) {
        List<Integer> blanks = new ArrayList<>();
        List<UpLoadImageBean> slots = ((UploadImageAdapter) ((RecyclerView) images.findViewById(R.id.uploadImg)).getAdapter()).getData();
        for (int i = 0; i < slots.size(); i++) {
            // Reads adapter data, so slots off screen count too; a slot is blank while its url is
            // null.
            if (slots.get(i).getUrl() == null) {
                blanks.add(i);
            }
        }
        return blanks;
    }

    /** A fragment screen sent to the background before its first answers come, then brought back. */
    private static Activity backgrounded(Class<?> fragment) throws Exception {
        ActivityController<GroupActivity> screen = Robolectric.buildActivity(GroupActivity.class, Screens.group(fragment, null));
        // Taken through to stopped before anything settles, so the first requests are still
        // waiting.
        screen.create().start().postCreate(null).resume().pause().stop();
        // Real time for the answers to come back while the screen is stopped; settle() then runs
        // what they posted.
        Thread.sleep(300);
        settle();
        screen.restart().resume().visible();
        return run(screen.get());
    }

    private static void images(Activity form, int... slots) throws Exception {
        Activity images = click(form, R.id.ll_product_img);
        for (int slot : slots) {
            upload(images, slot);
        }
        // Back, then settle so the form shows the new image state.
        images.onBackPressed();
        settle();
    }

    private static void pickVideo(Activity video, Uri uri) throws Exception {
        // On the video screen this button opens the source picker.
        press(video, R.id.sb_publish);
        pick("本地视频");
        Intent request = new Intent().setType("video/*").setAction(Intent.ACTION_GET_CONTENT);
        shadowOf(video).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        run(video);
    }

    private static List<String> rows(Activity specs) {
        List<String> names = new ArrayList<>();
        RecyclerView rows = specs.findViewById(R.id.recycler_spec_group);
        // Only attached rows are read, so this lists what is on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static List<String> brands(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data, which includes rows scrolled off screen.
        for (Object brand : ((BaseQuickAdapter) rows.getAdapter()).getData()) {
            names.add(((OpenBrand) brand).getChinaName());
        }
        return names;
    }

    private static String imageTypes(ObjectNode product) {
        List<Integer> types = new ArrayList<>();
        for (JsonNode image : product.path("mpProductImages")) {
            // Every image URL must start with the upload prefix, i.e. it has been uploaded rather
            // than left as a local path.
            assertTrue(image.path("imageUrl").asText().startsWith("http://media-bucket.example/"));
            types.add(image.path("imageType").asInt());
        }
        return types.toString();
    }
}
