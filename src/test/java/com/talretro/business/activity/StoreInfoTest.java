/*
 * Robolectric tests for the store information screens of the store with id sj3, reached by logging
 * in as its account and tapping the home tile. Each edit opens a sub-screen from the info screen,
 * changes a value or picks a photo, and leaves with close(). close() hands the sub-screen's result
 * back, and the test then waits until the store's JSON node in the server data shows the change.
 * pickPhoto simulates the album choice and result, stored() confirms that the uploaded object
 * exists in the bucket, and cells/row reach the interior photo grid.
 */
package com.talretro.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.talretro.business.Api;
import com.talretro.business.R;
import com.talretro.business.Screens;
import com.talretro.business.adapter.UploadImgIncrementAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7, store information: the phone, storefront, licence and interior photos of the store,
 * each saved through store/updateNewStoreInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest {

    /**
     * Every uploaded image URL starts with this prefix. stored() strips it to get the object key
     * in the bucket.
     */
    private static final String MEDIA = "http://media-bucket.example/";

    @Before
    public void setUp() throws Exception {
        Api.start();
    }

    /** Each change reaches the stand-in, and the next opening of the screen shows it. */
    @Test
    public void changesAreSavedAndShownAgain() throws Exception {
        // The node is looked up once and polled later. The test relies on find returning the live
        // node that the server updates as requests arrive.
        JsonNode store = Api.server.find("stores", "storeId", "sj3");
        Activity info = Screens.follow(Screens.open(Screens.login("13800000063", "123456"), R.id.tv_shop_info));
        Activity phone = Screens.open(info, R.id.phoneManage);
        assertEquals(store.path("contactPhone").asText(), Screens.text(phone, R.id.inputContactPhone));
        // The System.nanoTime() suffix makes the new number differ from the stored one on each
        // run, so the save can be seen. The result is "0755" followed by up to eight digits.
        String newPhone = "0755" + (System.nanoTime() % 100000000);
        Screens.type(phone, R.id.inputContactPhone, newPhone);
        close(info, phone);
        Api.until(() -> newPhone.equals(store.path("contactPhone").asText()));

        String storefront = store.at("/shopImg/0/imageUrl").asText();
        Activity outside = Screens.open(info, R.id.logoManage);
        // The storefront photo is done when the screen's progress view is gone.
        pickPhoto(outside, outside.findViewById(R.id.iv_logo), gone(outside));
        close(info, outside);
        Api.until(() -> !storefront.equals(store.at("/shopImg/0/imageUrl").asText()));
        // The storefront image is saved with image type 4, and its URL must lead to an uploaded
        // object.
        assertEquals(4, store.at("/shopImg/0/imageType").asInt());
        assertTrue(stored(store.at("/shopImg/0/imageUrl").asText()));

        String licenceUrl = store.at("/businessLicenseImg/0/imageUrl").asText();
        Activity licence = Screens.open(info, R.id.licenseManage);
        // The stored licence is deleted first, so the picked photo replaces it.
        Screens.tap(licence, R.id.del);
        pickPhoto(licence, licence.findViewById(R.id.iv_license), gone(licence));
        close(info, licence);
        Api.until(() -> !licenceUrl.equals(store.at("/businessLicenseImg/0/imageUrl").asText()));
        // The licence image is saved with image type 2.
        assertEquals(2, store.at("/businessLicenseImg/0/imageType").asInt());
        assertTrue(stored(store.at("/businessLicenseImg/0/imageUrl").asText()));

        int photos = store.path("accordingImg").size();
        String front = store.at("/shopImg/0/imageUrl").asText();
        Activity inside = Screens.open(info, R.id.insideManage);
        UploadImgIncrementAdapter cells = cells(inside);
        assertEquals(photos, cells.getAllData().size());
        // The last grid cell is the add cell. The pick is done once the data holds one photo more
        // than before.
        pickPhoto(inside, row(inside, cells.getItemCount() - 1).findViewById(R.id.img), () -> cells.getAllData().size() == photos + 1);
        close(info, inside);
        Api.until(() -> store.path("accordingImg").size() == photos + 1);
        assertTrue(stored(store.path("accordingImg").get(photos).path("imageUrl").asText()));
        // Adding an interior photo must not change the storefront image.
        assertEquals(front, store.at("/shopImg/0/imageUrl").asText());

        // A freshly launched info screen loads the saved phone and the extra photo from the
        // server.
        Activity again = Screens.follow(Screens.launch(new Intent(RuntimeEnvironment.getApplication(), StoreInfoActivity.class)));
        assertEquals(newPhone, Screens.text(Screens.open(again, R.id.phoneManage), R.id.inputContactPhone));
        assertEquals(photos + 1, cells(Screens.open(again, R.id.insideManage)).getAllData().size());
    }

    /** An unchanged phone and fewer than two interior photos send nothing; an empty phone can't go back. */
    @Test
    public void unchangedOrTooFewSendNothing() throws Exception {
        JsonNode store = Api.server.find("stores", "storeId", "sj3");
        // A snapshot of the whole store record. Comparing it at the end proves that no request
        // changed anything.
        String before = store.toString();
        Activity info = Screens.follow(Screens.open(Screens.login("13800000063", "123456"), R.id.tv_shop_info));
        Activity phone = Screens.open(info, R.id.phoneManage);
        String stored = Screens.text(phone, R.id.inputContactPhone);
        // With the phone field empty, Back is refused and the phone screen stays open.
        Screens.type(phone, R.id.inputContactPhone, "");
        phone.onBackPressed();
        assertFalse(phone.isFinishing());
        // Putting back the stored number makes the phone unchanged, so leaving sends nothing.
        Screens.type(phone, R.id.inputContactPhone, stored);
        close(info, phone);
        Activity inside = Screens.open(info, R.id.insideManage);
        UploadImgIncrementAdapter cells = cells(inside);
        // Photos are deleted from position 0 until one is left, which is fewer than the two needed
        // to save.
        while (cells.getAllData().size() > 1) {
            Screens.tap(row(inside, 0).findViewById(R.id.img_del));
        }
        close(info, inside);
        // Pending work runs before the record is compared.
        Screens.follow(info);
        assertEquals(before, store.toString());
    }

    /** Leaves the opened screen with Back and hands its result to the screen that opened it. */
    private static void close(Activity screen, Activity opened) {
        // receiveResult delivers the opened screen's result code and data to the opener's
        // onActivityResult. Idling the main looper then runs whatever that posts, such as the save
        // request.
        opened.onBackPressed();
        shadowOf(screen).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the image, chooses the album and picks a small photo there; waits until done. */
    private static void pickPhoto(Activity screen, View image, BooleanSupplier done) throws Exception {
        Screens.tap(image);
        // Position 1 in the chooser dialog's list is taken as the album entry. The album intent it
        // starts is then answered directly with the file.
        Screens.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 1, 1);
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The System.nanoTime() suffix gives each picked photo its own file.
        File photo = new File(screen.getCacheDir(), "album" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff66aa33);
        FileOutputStream out = new FileOutputStream(photo);
        // A 40×30 solid-colour JPEG at quality 90 keeps the upload small but decodable.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Api.until(done);
    }

    private static BooleanSupplier gone(Activity screen) {
        return () -> screen.findViewById(R.id.progress).getVisibility() == View.GONE;
    }

    /** Whether the OSS stand-in holds the object behind the uploaded image's url. */
    private static boolean stored(String url) throws Exception {
        // Example: the URL MEDIA + "store/x.jpg" becomes server root + bucket + "/store/x.jpg". A
        // 200 answer means the object was uploaded.
        assertTrue(url, url.startsWith(MEDIA));
        String bucket = Api.server.data.path("oss").path("bucket").asText();
        URL object = new URL(Api.server.getRoot() + bucket + "/" + url.substring(MEDIA.length()));
        return ((HttpURLConnection) object.openConnection()).getResponseCode() == 200;
    }

    private static UploadImgIncrementAdapter cells(Activity group) {
        // The interior photo grid's adapter holds the photo data, including the add cell counted
        // by getItemCount.
        return (UploadImgIncrementAdapter) ((RecyclerView) group.findViewById(R.id.uploadImg)).getAdapter();
    }

    /** The grid cell at the position, laid out. */
    private static View row(Activity group, int position) {
        RecyclerView grid = group.findViewById(R.id.uploadImg);
        // Measuring and laying out at an exact 1080×4000 size makes the RecyclerView bind its
        // rows. Without that, findViewHolderForAdapterPosition can return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
