/*
 * Robolectric tests for the store join flow: a first application, resubmitting a refused one, the
 * authorisation template and seller agreement, the form's checks and picker order, and uploads
 * deleted while running or given a non-image file. The form is filled through helpers that open a
 * sub-screen, pick a photo by answering the album intent, and hand the result back with close().
 * After submission the tests read the server's store record and confirm with stored() that the
 * uploaded objects exist in the bucket. The upload test reaches into ApiServer's private objects
 * map to count stored uploads.
 */
package com.talretro.business.activity.storejoin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.talretro.business.Api;
import com.talretro.business.R;
import com.talretro.business.Screens;
import com.talretro.business.activity.LoginActivity;
import com.talretro.business.activity.StoreJoinActivity;
import com.talretro.business.adapter.UploadImgIncrementAdapter;
import com.talretro.business.fragment.WebViewFragment;
import com.talretro.business.fragment.join.JoinUploadStoreInsideFragment;
import com.work.api.stub.ApiServer;
import com.work.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6, store joining: applying and re-applying, the mall, floor, door and industry pickers,
 * the document uploads (through the OSS SDK into the stand-in), the authorisation template, the
 * seller agreement and the review screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJoinTest {

    /**
     * Uploaded image URLs start with this prefix; stored() maps the rest onto the bucket.
     */
    private static final String MEDIA = "http://media-bucket.example/";

    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    /** A user without a store applies as owner with a licence, through every picker and upload. */
    @Test
    public void applyForANewStore() throws Exception {
        Activity form = Screens.login("13800000061", "123456");
        // This account has no store yet, so login lands on the join form.
        assertTrue(form instanceof StoreJoinActivity);
        Screens.type(form, R.id.inputUserName, "张伟");
        Screens.type(form, R.id.inputUserPhone, "13912340001");
        // Being the owner and having a licence change which documents the form requires. This
        // applicant needs neither an authorisation letter nor an ID card.
        Screens.tap(form, R.id.checkboxIsOwner);
        Screens.tap(form, R.id.checkboxHasLicense);
        upload(form, R.id.tvLicense, R.id.iv_license);
        pickCentre(form, null, "万象城");
        // tick returns every floor listed for the chosen mall, then ticks two of them.
        assertEquals(Arrays.asList("1F", "2F", "B1"), tick(form, R.id.tvFloor, "1F", "2F"));
        assertEquals(Arrays.asList("L101", "L102", "L201", "L202"), tick(form, R.id.tvRoomNum, "L102", "L201"));
        Screens.type(form, R.id.inputStoreName, "张记文具");
        Activity industries = Screens.open(form, R.id.tvCategory);
        RecyclerView grid = Screens.all(industries.getWindow().getDecorView(), RecyclerView.class).get(0);
        // The industry grid loads asynchronously; it is full once it holds 5 entries, and the
        // first is tapped.
        Api.until(() -> grid.getAdapter().getItemCount() == 5);
        Screens.tap(row(grid, 0));
        close(form, industries);
        Screens.type(form, R.id.inputContactPhone, "075588880001");
        upload(form, R.id.tvOutsidePhoto, R.id.iv_logo);
        Activity inside = Screens.open(form, R.id.tvInsidePhoto);
        addPhotos(inside, 2);
        close(form, inside);
        upload(form, R.id.tvLogo, R.id.iv_logo);
        // Picked floors and doors are joined with a full-width comma, and the uploaded rows show
        // the uploaded label.
        assertTrue(Screens.texts(form).containsAll(Arrays.asList("万象城", "1F，2F", "L102，L201", "文体用品", "已上传")));

        Screens.tap(form, R.id.submit);
        // A successful submit routes to the waiting screen.
        assertTrue(Screens.follow(form) instanceof JoinWaitingActivity);
        JsonNode store = Api.server.find("stores", "userId", "uj1");
        // Status "2" is the same state that routes the start to the waiting screen.
        assertEquals("2", store.path("storeStatus").asText());
        // The saved address joins the mall's street address and its name in brackets, using the
        // separator shown.
        assertEquals("深圳市罗湖区宝安南路1881号!talretro@（万象城）", store.path("address").asText());
        // Each picked floor and door is saved as "id:name", in the order picked.
        assertEquals("[\"f11:1F\",\"f12:2F\"]", store.path("floorIds").toString());
        assertEquals("[\"d1102:L102\",\"d1201:L201\"]", store.path("doorIds").toString());
        assertEquals("文体用品", store.path("industryName").asText());
        // The licence image is saved with image type 2 and the storefront image with image type 4.
        // Both interior photos are saved.
        assertEquals(2, store.path("businessLicenseImg").get(0).path("imageType").asInt());
        assertEquals(4, store.path("shopImg").get(0).path("imageType").asInt());
        assertEquals(2, store.path("accordingImg").size());
        for (String url : Arrays.asList(store.path("logoUrl").asText(), store.at("/businessLicenseImg/0/imageUrl").asText(),
                store.at("/shopImg/0/imageUrl").asText(), store.at("/accordingImg/1/imageUrl").asText())) {
            assertTrue(stored(url));
        }
        // An owner with a licence sends no authorisation letter and no ID card images.
        assertFalse(store.has("authorizationImg") || store.has("cardImg"));
        // Starting the app again also routes this user to the waiting screen.
        assertTrue(Screens.start() instanceof JoinWaitingActivity);
    }

    /**
     * A refused user sees the refusal (Back leads to login), resubmits the stored application
     * with a new authorisation letter, ID card front and one more proof, and waits for review.
     */
    @Test
    public void resubmitARefusedApplication() throws Exception {
        Activity refused = Screens.login("13800000062", "123456");
        assertTrue(Screens.texts(refused).contains("请修改入驻资料后重新提交"));
        refused.onBackPressed();
        // Back on the refusal screen leads to login, not out of the app.
        assertTrue(Screens.follow(refused) instanceof LoginActivity);
        refused = Screens.login("13800000062", "123456");
        // Commit opens the form filled in from the stored application.
        Screens.tap(refused, R.id.commit);
        Activity form = Screens.follow(refused);
        assertTrue(Screens.texts(form).containsAll(Arrays.asList("周婷", "13800000062", "440305199001011234",
                "海岸城", "1F", "101", "悦己美甲", "美妆个护", "已上传")));
        // Both the authorisation row and the ID card row are shown for this stored application, so
        // both can be replaced.
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutAuthorize).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutCardInfo).getVisibility());

        Activity letter = Screens.open(form, R.id.tvAuthorize);
        Screens.tap(letter, R.id.del);
        pickPhoto(letter, letter.findViewById(R.id.uploadImg), gone(letter, R.id.progress));
        close(form, letter);
        Activity card = Screens.open(form, R.id.tvIdCard);
        Screens.tap(card, R.id.front_del);
        // Only the front was deleted and nothing was picked. The card screen must hand back a
        // cancelled result, so the stored sides stay.
        close(form, card);
        // one side missing: the card screen hands nothing back, the stored sides stay
        assertEquals(Activity.RESULT_CANCELED, shadowOf(card).getResultCode());
        card = Screens.open(form, R.id.tvIdCard);
        Screens.tap(card, R.id.front_del);
        // The front is deleted again and a new front picked, which completes the card.
        pickPhoto(card, card.findViewById(R.id.ivIdCardFront), gone(card, R.id.front_progress));
        close(form, card);
        Activity others = Screens.open(form, R.id.tvOthers);
        addPhotos(others, 1);
        close(form, others);
        Screens.tap(form, R.id.submit);
        Activity waiting = Screens.follow(form);
        assertTrue(waiting instanceof JoinWaitingActivity);

        JsonNode store = Api.server.find("stores", "userId", "uj2");
        assertEquals("sj2", store.path("storeId").asText());
        assertEquals("2", store.path("storeStatus").asText());
        assertEquals("深圳市南山区文心五路33号!talretro@（海岸城）", store.path("address").asText());
        // The coordinates come from the stored application and survive the resubmission.
        assertEquals(113.9365, store.path("longitude").asDouble(), 0);
        assertEquals(22.5174, store.path("latitude").asDouble(), 0);
        JsonNode letterImage = store.path("authorizationImg").get(0);
        // The authorisation letter is saved with image type 7.
        assertEquals(7, letterImage.path("imageType").asInt());
        assertTrue(stored(letterImage.path("imageUrl").asText()));
        JsonNode front = store.path("cardImg").get(0);
        JsonNode back = store.path("cardImg").get(1);
        assertEquals("身份证正面照", front.path("remark").asText());
        assertTrue(stored(front.path("imageUrl").asText()));
        // The back side was never touched, so its stored URL is kept.
        assertEquals(MEDIA + "store/2024/03/18/sj2back.jpg", back.path("imageUrl").asText());
        // Both card sides carry image type 6.
        assertEquals(6, front.path("imageType").asInt());
        assertEquals(6, back.path("imageType").asInt());
        // The stored proof plus the one added here makes two.
        assertEquals(2, store.path("otherProofImg").size());
        assertEquals("[\"d2101:101\"]", store.path("doorIds").toString());
        waiting.onBackPressed();
        assertTrue(Screens.follow(waiting) instanceof LoginActivity);
    }

    /** The authorisation template download, and the seller agreement in the app's web view. */
    @Test
    public void templateAndAgreement() throws Exception {
        Activity form = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), StoreJoinActivity.class));
        Activity letter = Screens.open(form, R.id.tvAuthorize);
        // The expected path is worked out with FileUtils before the download, so the toast can be
        // matched exactly.
        File saved = new File(new FileUtils(letter).getFilePath("授权委托书.jpg"));
        Screens.tap(letter, R.id.dowload);
        // The download runs in the background, so the test waits until a toast appears.
        Api.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文件已保存至" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        // A height of 420 proves that a decodable image was written, not just a file.
        assertEquals(420, BitmapFactory.decodeFile(saved.getPath()).getHeight());
        close(form, letter);

        Screens.tap(form, R.id.storeService);
        Activity agreement = Screens.follow(form);
        assertTrue(Screens.fragments(agreement).get(0) instanceof WebViewFragment);
        WebView page = Screens.all(agreement.getWindow().getDecorView(), BridgeWebView.class).get(0);
        // The agreement fragment's bridge web view must have loaded the seller service page.
        assertEquals("http://images.example/agreements/seller_service.html", shadowOf(page).getLastLoadedUrl());
    }

    /** The form's checks in order, the two switches, and the order of mall, floors and doors. */
    @Test
    public void formChecksAndPickerOrder() throws Exception {
        Activity form = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), StoreJoinActivity.class));
        // The checks run in order and each submit reports only the first failure: name, phone,
        // phone format, authorisation letter, ID number, ID format, ID photo, then licence.
        assertEquals("负责人姓名不能为空！", submit(form));
        Screens.type(form, R.id.inputUserName, "张伟");
        assertEquals("负责人手机不能为空！", submit(form));
        Screens.type(form, R.id.inputUserPhone, "1391234");
        assertEquals("请输入正确的手机号！", submit(form));
        Screens.type(form, R.id.inputUserPhone, "13912340001");
        assertEquals("授权函不能为空！", submit(form));
        Screens.tap(form, R.id.checkboxIsOwner);
        // Ticking owner hides the authorisation row, so the next failure moves on to the ID card.
        assertEquals(View.GONE, form.findViewById(R.id.layoutAuthorize).getVisibility());
        assertEquals("身份证号码不能为空！", submit(form));
        Screens.type(form, R.id.inputIDCardNumber, "4403051990");
        assertEquals("请输入正确的身份证号码！", submit(form));
        Screens.type(form, R.id.inputIDCardNumber, "440305199001011234");
        assertEquals("身份证照片不能为空！", submit(form));
        Screens.tap(form, R.id.checkboxHasLicense);
        // Ticking licence shows the licence row and hides the ID card row, so the licence becomes
        // the missing item.
        assertEquals(View.VISIBLE, form.findViewById(R.id.layoutUploadLicense).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.layoutCardInfo).getVisibility());
        assertEquals("营业执照不能为空！", submit(form));

        // Floors and doors need a mall first, and doors also need a floor.
        assertEquals("请先选择购物中心", clickForToast(form, R.id.tvFloor));
        assertEquals("请先选择购物中心", clickForToast(form, R.id.tvRoomNum));
        pickCentre(form, "海岸", "海岸城");
        assertEquals("请先选择楼层", clickForToast(form, R.id.tvRoomNum));
        assertEquals(Arrays.asList("1F", "2F"), tick(form, R.id.tvFloor, "1F"));
        assertEquals(Arrays.asList("101"), tick(form, R.id.tvRoomNum, "101"));
        assertTrue(Screens.texts(form).containsAll(Arrays.asList("海岸城", "1F", "101")));
        // another mall clears the floors and doors shown
        pickCentre(form, null, "壹方城");
        assertEquals("", Screens.text(form, R.id.tvFloor));
        assertEquals("", Screens.text(form, R.id.tvRoomNum));

        // A long floor list: the first floor ticked, the boxes its row gives to floors further
        // down show them unticked while it scrolls, and it shows ticked again when scrolled back.
        for (int i = 1; i <= 30; i++) {
            // Thirty extra floors are added under the mall chosen last. System.nanoTime() keeps
            // their ids distinct from other runs.
            Api.server.list("areas").addObject().put("mapId", "f3-" + i + "-" + System.nanoTime()).put("parentId", "m3")
                    .put("mapName", i + "F").put("mapNameCode", i + "F");
        }
        Screens.tap(form, R.id.tvFloor);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        Api.until(() -> rows.getAdapter().getItemCount() >= 30);
        // Only the row at position 0 is ticked.
        Screens.tap(row(rows, 0).findViewById(R.id.checkbox));
        // Forty steps of 50 px scroll 2000 px in all. After each step every visible box must be
        // ticked only if it shows position 0, so a recycled view must not carry the tick to
        // another floor.
        for (int step = 0; step < 40; step++) {
            rows.scrollBy(0, 50);
            for (int i = 0; i < rows.getChildCount(); i++) {
                CheckBox box = rows.getChildAt(i).findViewById(R.id.checkbox);
                assertEquals(box.getText().toString(), rows.getChildAdapterPosition(rows.getChildAt(i)) == 0, box.isChecked());
            }
        }
        // The large negative scroll returns to the top, where row 0 must show ticked again.
        rows.scrollBy(0, -100000);
        assertTrue(((CheckBox) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox)).isChecked());
    }

    /**
     * An image deleted while it still uploads stays deleted once the upload ends (nothing handed
     * back, Back closes at once), and a picked file that is no image ends its upload as failed.
     */
    @Test
    public void uploadsDeletedWhileRunningOrOfNoImageLeaveNothing() throws Exception {
        Api.storeUser("13800000001", "123456");
        // Reflection reads ApiServer's private objects map. Its size grows when an upload is
        // stored, which marks the end of an upload.
        Field field = ApiServer.class.getDeclaredField("objects");
        field.setAccessible(true);
        Map<?, ?> objects = (Map<?, ?>) field.get(Api.server);
        // Each row holds the upload screen class, the image to tap and its delete button.
        Object[][] screens = {{JoinUploadLicenseActivity.class, R.id.iv_license, R.id.del},
                {JoinUploadAuthorizeActivity.class, R.id.uploadImg, R.id.del},
                {JoinUploadStoreLogoActivity.class, R.id.iv_logo, R.id.del},
                {JoinUploadStoreOutsideActivity.class, R.id.iv_logo, R.id.del},
                {JoinUploadIdCardActivity.class, R.id.ivIdCardFront, R.id.front_del}};
        for (Object[] upload : screens) {
            Activity screen = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) upload[0]));
            // The count is taken before the pick. The image is deleted at once, and the wait lasts
            // until the upload still lands on the server.
            int stored = objects.size();
            pick(screen, screen.findViewById((int) upload[1]), photo(screen));
            screen.findViewById((int) upload[2]).performClick();
            Api.until(() -> objects.size() > stored);
            Screens.follow(screen);
            // After the upload ends, the delete button stays hidden: the image remains deleted.
            assertEquals(upload[0].toString(), View.GONE, screen.findViewById((int) upload[2]).getVisibility());
            screen.onBackPressed();
            assertTrue(upload[0].toString(), screen.isFinishing());
            // Nothing is handed back, so the form keeps what it had.
            assertNull(upload[0].toString(), shadowOf(screen).getResultIntent());
        }

        Activity licence = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), JoinUploadLicenseActivity.class));
        File text = new File(licence.getCacheDir(), "note" + System.nanoTime() + ".txt");
        Files.write(text.toPath(), "no image".getBytes("UTF-8"));
        // With invalid image data disallowed, BitmapFactory fails on the text file, so the upload
        // must end as failed.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        pick(licence, licence.findViewById(R.id.iv_license), text);
        Api.until(gone(licence, R.id.progress));
        licence.onBackPressed();
        assertTrue(licence.isFinishing());

        // An interior photo group with an empty argument bundle.
        Activity inside = Screens.launch(Screens.group(JoinUploadStoreInsideFragment.class, new Bundle()));
        RecyclerView grid = inside.findViewById(R.id.uploadImg);
        // Toasts are cleared first, so the wait below can only succeed on a new toast.
        ShadowToast.reset();
        pick(inside, row(grid, 0).findViewById(R.id.img), text);
        // The failed file adds no photo, leaving only the add cell, and a toast is shown.
        Api.until(() -> grid.getAdapter().getItemCount() == 1 && ShadowToast.getTextOfLatestToast() != null);
        inside.onBackPressed();
        assertTrue(inside.isFinishing());
    }

    private static String submit(Activity form) {
        return clickForToast(form, R.id.submit);
    }

    private static String clickForToast(Activity screen, int id) {
        // Resetting first means a null return shows that the tap showed no toast.
        ShadowToast.reset();
        Screens.tap(screen, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Leaves the opened screen (Back, unless it closed itself) and hands its result back. */
    private static void close(Activity screen, Activity opened) {
        // Some screens finish themselves on commit. Back is sent only to a screen still open, then
        // its result is handed to the opener and the looper run.
        if (!opened.isFinishing()) {
            opened.onBackPressed();
        }
        shadowOf(screen).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the named centre in the centre screen, after searching for the text if given. */
    private static void pickCentre(Activity form, String search, String name) throws Exception {
        Activity centres = Screens.open(form, R.id.tvShoppingCenter);
        RecyclerView list = centres.findViewById(R.id.recyclerView);
        // The mall list holds 3 entries at first; a search must narrow it to exactly 1.
        Api.until(() -> list.getAdapter().getItemCount() == 3);
        if (search != null) {
            Screens.type(centres, R.id.search_content, search);
            Screens.tap(centres, R.id.tv_search);
            Api.until(() -> list.getAdapter().getItemCount() == 1);
        }
        // Every row is laid out and checked by its name, and the matching one is tapped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                Screens.tap(row);
            }
        }
        close(form, centres);
    }

    /** Opens the floor or door sheet, ticks the named rows, commits, and gives the rows it listed. */
    private static List<String> tick(Activity form, int id, String... names) throws Exception {
        Screens.tap(form, id);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.findViewById(R.id.recyclerView);
        // Rows load asynchronously; the wait ends once any row is present.
        Api.until(() -> rows.getAdapter().getItemCount() > 0);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            CheckBox box = row(rows, i).findViewById(R.id.checkbox);
            listed.add(box.getText().toString());
            // Rows are ticked only when their box text is one of the given names. Every listed
            // name is still returned.
            if (Arrays.asList(names).contains(box.getText().toString())) {
                Screens.tap(box);
            }
        }
        // Commit closes the sheet and writes the ticked rows into the form.
        Screens.tap(sheet.findViewById(R.id.commit));
        return listed;
    }

    /** Opens a single-image upload screen from the form, picks a photo there and goes back. */
    private static void upload(Activity form, int row, int image) throws Exception {
        Activity screen = Screens.open(form, row);
        pickPhoto(screen, screen.findViewById(image), gone(screen, R.id.progress));
        close(form, screen);
    }

    /** Adds photos through the add cell of an image grid (interior photos, other proofs). */
    private static void addPhotos(Activity group, int count) throws Exception {
        RecyclerView grid = group.findViewById(R.id.uploadImg);
        UploadImgIncrementAdapter cells = (UploadImgIncrementAdapter) grid.getAdapter();
        for (int i = 0; i < count; i++) {
            // The target size is captured each round as the current count plus one, so each pick
            // waits for exactly one new photo.
            int done = cells.getAllData().size() + 1;
            pickPhoto(group, row(grid, cells.getItemCount() - 1).findViewById(R.id.img), () -> cells.getAllData().size() == done);
        }
    }

    /** Taps the image, chooses the album and picks a small photo there; waits until done. */
    private static void pickPhoto(Activity screen, View image, BooleanSupplier done) throws Exception {
        pick(screen, image, photo(screen));
        Api.until(done);
    }

    /** Taps the image, chooses the album and picks the file there. */
    private static void pick(Activity screen, View image, File file) {
        Screens.tap(image);
        // Position 1 in the chooser list is taken as the album entry.
        Screens.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 1, 1);
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The album must be opened with ACTION_PICK before the file is handed back as its result.
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A small photo in the screen's cache. */
    private static File photo(Activity screen) throws Exception {
        File photo = new File(screen.getCacheDir(), "album" + System.nanoTime() + ".jpg");
        // A 40×30 solid-colour JPEG at quality 90; each call writes a new file named with
        // System.nanoTime().
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return photo;
    }

    private static BooleanSupplier gone(Activity screen, int id) {
        // An upload screen's progress view being gone marks the end of its upload.
        return () -> screen.findViewById(id).getVisibility() == View.GONE;
    }

    /** Whether the OSS stand-in holds the object behind the uploaded image's url. */
    private static boolean stored(String url) throws Exception {
        assertTrue(url, url.startsWith(MEDIA));
        String bucket = Api.server.data.path("oss").path("bucket").asText();
        // Example: MEDIA + "store/x.jpg" becomes server root + bucket + "/store/x.jpg"; a 200
        // answer means the object exists.
        URL object = new URL(Api.server.getRoot() + bucket + "/" + url.substring(MEDIA.length()));
        return ((HttpURLConnection) object.openConnection()).getResponseCode() == 200;
    }

    /** The row view at the position, laid out. */
    private static View row(RecyclerView rows, int position) {
        // An exact 1080×4000 measure and layout makes the RecyclerView bind the row, so its view
        // holder can be found.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
