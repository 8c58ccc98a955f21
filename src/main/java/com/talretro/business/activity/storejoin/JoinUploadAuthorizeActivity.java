/*
 * Handles one authorization-letter image. The user picks an image, ImageUploadHelper uploads it,
 * and the returned URL takes the place of the local path in uploadUrl. Back returns that URL to
 * the caller only when it is a web address. While an upload runs, back needs a second press within
 * two seconds. A separate button downloads a template image and saves it to a file on a background
 * thread, then reports the saved path in a toast.
 */
package com.talretro.business.activity.storejoin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.talretro.business.utils.ImageUploadHelper;
import com.talretro.business.widget.StateButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.DownImgReq;
import com.work.api.open.model.DownImgResp;
import com.work.util.FileUtils;
import com.work.util.SharedUtils;
import com.work.util.ToastUtil;
import com.pelrono.factory.ImageHelper;

public class JoinUploadAuthorizeActivity extends BaseActivity {

    @BindView(R.id.del)
    ImageView del;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.uploadImg)
    SimpleDraweeView uploadImg;
    @BindView(R.id.dowload)
    StateButton dowload;

    /**
     * Set in onDestroy so that an upload finishing after the screen is gone leaves the views
     * untouched.
     */
    private boolean isDestoryed;
    /**
     * True from image selection until the upload callback or a delete. While it is set, back needs
     * a double press.
     */
    private boolean isUpLoading;

    /**
     * Time of the last warning press; 0 means the first press always warns.
     */
    private long exitTime = 0;

    /**
     * Holds null when there is no image, a local file path while uploading, and the remote URL
     * after the upload finishes.
     */
    private String uploadUrl;

    ImageUploadHelper uploadHelper;

    @Override
    public int onCustomContentId() {
        return R.layout.activity_joinuploadauthorize;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestoryed = true;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName("授权函");
        uploadHelper = new ImageUploadHelper(this);
        uploadHelper.setUpdateStateListener(new ImageUploadHelper.UpdateStateListener() {
            @Override
            public void finish(SimpleDraweeView simpleDraweeView, String url) {
                // An upload whose image was deleted meanwhile (uploadUrl cleared) is dropped.
                if (!isDestoryed && uploadUrl != null) {
                    progress.setVisibility(View.GONE);
                    isUpLoading = false;
                    // The URL from the upload replaces the local path, which lets onBackPressed
                    // return it.
                    uploadUrl = url;
                    ImageHelper.getInstance().loadImageWork(uploadImg, uploadUrl);
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // A URL handed in by the caller is shown with its delete button. Because uploadUrl is
            // then non-empty, tapping the image opens no picker until the user deletes it.
            uploadUrl = intent.getStringExtra("authorizeUrl");
            if (!TextUtils.isEmpty(uploadUrl)) {
                del.setVisibility(View.VISIBLE);
                ImageHelper.getInstance().loadImageWork(uploadImg, uploadUrl);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!isUpLoading) {
            // The "http" check keeps a local path from being returned, such as one from an upload
            // still running. In that case no setResult runs and the caller gets the default
            // RESULT_CANCELED.
            if (!TextUtils.isEmpty(uploadUrl) && uploadUrl.contains("http")) {
                Intent intent = new Intent();
                intent.putExtra("authorizeUrl", uploadUrl);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        } else {
            // During an upload, the first press warns and records the time, and a second press
            // within 2000 ms closes without a result. Presses at 0 and 1500 ms close the screen;
            // presses at 0 and 2500 ms warn twice.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.show(getApplicationContext(), "正在上传,再按一次停止上传");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onSelectImageCallback(String imagePath) {
        super.onSelectImageCallback(imagePath);
        isUpLoading = true;
        progress.setVisibility(View.VISIBLE);
        del.setVisibility(View.VISIBLE);
        // The local path is stored before the upload starts, so the finish callback's null check
        // passes unless the user deletes the image in between.
        uploadUrl = imagePath;
        // Loading null blanks the view while the upload runs.
        ImageHelper.getInstance().loadImageWork(uploadImg, null);
        uploadHelper.onSelectImageCallback(uploadImg, imagePath);
    }

    @OnClick({R.id.uploadImg, R.id.del, R.id.dowload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.uploadImg:
                // The picker opens only when there is no image; an existing one must be deleted
                // first.
                if (TextUtils.isEmpty(uploadUrl)) {
                    uploadHelper.showPickerPopup();
                }
                break;
            case R.id.del:
                uploadUrl = null;
                del.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                // Clearing the flag lets back close immediately; a late upload callback finds
                // uploadUrl cleared and leaves it so.
                isUpLoading = false;
                ImageHelper.getInstance().loadImageWork(uploadImg, null, false, R.mipmap.bg_upload1);
                break;
            case R.id.dowload:
                showProgressLoading();
                DownImgReq request = new DownImgReq();
                // The "host" setting, when present, serves the template in place of the image host.
                String host = SharedUtils.getString("host");
                request.setDownUrl(TextUtils.isEmpty(host) ? "https://images.example/manage/authorize-template.png" : host + "manage/authorize-template.png");
                // The reply arrives in onResult, which saves the image.
                TALRETROUser.getSession().downImage(request, this);
                break;
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if(resp.isSuccess()){
            if(resp instanceof DownImgResp) {
                final DownImgResp response = (DownImgResp) resp;
                //保存图片放在子线程中，避免阻塞主线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Writing the bitmap happens off the main thread. The toast is posted back
                        // through runOnUiThread because view work belongs on the main thread.
                        FileUtils fileUtils = new FileUtils(JoinUploadAuthorizeActivity.this);
                        fileUtils.saveBitmap("授权委托书.jpg", response.getBitmap());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The toast reports the path that FileUtils gives for the same
                                // fixed file name used when saving.
                                ToastUtil.show(JoinUploadAuthorizeActivity.this,"文件已保存至"+fileUtils.getFilePath("授权委托书.jpg"));
                            }
                        });
                    }
                }).start();
            }
        }
    }
}
