/*
 * Lets a BaseActivity offer camera or album as the image source, then, given a picked file path,
 * shrinks the image on a background thread, saves the smaller copy and uploads it through the
 * session's OSS upload call. The SimpleDraweeView passed in travels with the request as an extra
 * parameter and comes back in the response, so the listener learns which view the URL belongs to.
 * Results end in UpdateStateListener.finish, with the URL on success and null on failure, as long
 * as a listener is set.
 */
package com.talretro.business.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.talretro.business.activity.BaseActivity;
import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.OSSUploadFileReq;
import com.work.api.open.model.OSSUploadFileResp;
import com.work.util.FileUtils;

public class ImageUploadHelper implements OnResultDataListener {


    /**
     * finish gets the uploaded image URL on success and null when shrinking or uploading fails.
     */
    public interface UpdateStateListener {
        void finish(SimpleDraweeView simpleDraweeView, String url);
    }

    private UpdateStateListener updateStateListener;

    public void setUpdateStateListener(UpdateStateListener updateStateListener) {
        this.updateStateListener = updateStateListener;
    }

    /**
     * Source of the picker popup and the camera and album actions, the context for saving the
     * shrunk file, and the UI thread for the failure callback.
     */
    BaseActivity mActivity;



    public ImageUploadHelper(BaseActivity activity) {
        mActivity = activity;
    }


    /**
     * Only starts the camera or album on the activity; the upload begins when
     * onSelectImageCallback is later called with the picked path.
     */
    public void showPickerPopup() {
        String[] items = new String[]{"拍照", "相册"};
        mActivity.showPickerPopup(items, new OnOpenItemClick() {

            @Override
            public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index follows the order of items: 0 is the camera entry and 1 the album
                // entry.
                if (position == 0) {//拍照
                    mActivity.onOpenCamera();
                } else if (position == 1) {//相册
                    mActivity.onOpenPhoto();
                }
            }
        });
    }


    /**
     * 计算指定的宽高 合适的缩放比例.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度

        final int height = options.outHeight;

        final int width = options.outWidth;

        int inSampleSize = 1;

        // Stays 1 when the image fits both bounds. Example with reqWidth 480 and reqHeight 800: a
        // 1080x1920 image gives round(2.4)=2 and round(2.25)=2, so 2; a 3000x4000 image gives 5
        // and round(6.25)=6, so 5. BitmapFactory treats a value of 1 or less as no subsampling.
        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽高和目标宽高的比率

            final int heightRatio = Math.round((float) height / (float) reqHeight);

            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // 选择宽和高中最小的比率作为inSampleSize的值，ily只要保持最终的图片width和height都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }

        return inSampleSize;

    }

    public String getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the dimensions into outWidth and outHeight, which
        // calculateInSampleSize needs, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        String savedPath = new FileUtils(mActivity).saveBitmap("" + System.currentTimeMillis(), bm);
        // Recycled only after saveBitmap has written the pixels; the saved path is all that is
        // kept.
        bm.recycle();
        return savedPath;
    }


    /**
     * Decoding, saving and starting the upload run on a new thread so the caller's thread isn't
     * blocked; the upload result arrives later through onResult.
     */
    public void onSelectImageCallback(final SimpleDraweeView simpleDraweeView, final String imagePath) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                OSSUploadFileReq request = new OSSUploadFileReq();
                request.setContext(mActivity.getApplicationContext());
                try {
                    // A file that does not decode as an image throws here and gets the failure
                    // callback too.
                    final String zipedImagePath = getSmallBitmap(imagePath);
                    request.setLocalPath(zipedImagePath);
                    // The view is handed over as an extra request parameter; onResult reads it
                    // back as position parameter 0.
                    TALRETROUser.getSession().OSSUpdateFile(request, ImageUploadHelper.this, simpleDraweeView);
                } catch (Exception e) {
                    // The failure callback is posted to the activity's UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (updateStateListener != null) {
                                updateStateListener.finish(simpleDraweeView, null);
                            }
                        }
                    });
                }
            }
        }).start();

    }


    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) resp.getPositionParams(0);
        if (resp.isSuccess()) {
            // A successful response of any other type triggers no callback.
            if (resp instanceof OSSUploadFileResp) {
                OSSUploadFileResp response = ((OSSUploadFileResp) resp);
                String imageUrl = response.getImgUrl();
                if (updateStateListener != null) {
                    updateStateListener.finish(simpleDraweeView, imageUrl);
                }
            }
        } else {
            if (updateStateListener != null) {
                updateStateListener.finish(simpleDraweeView, null);
            }
        }
    }

}
