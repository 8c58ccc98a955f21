/*
 * Lets the user pick one image, hands it to ImageUploadHelper and returns the resulting address to
 * the calling screen. A click on the image opens the picker only while no image is held.
 * onSelectImageCallback then starts the upload and marks the page busy. The listener registered in
 * onInitValue stores the returned address and hides the progress bar. uploadUrl is the shared
 * state: it holds the value passed in under "licenseUrl", then the picked image, then the uploaded
 * address, and null after a delete. onBackPressed hands it back under "licenseUrl" once no upload
 * is running.
 */
package com.talretro.business.activity.storejoin;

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
import com.facebook.drawee.view.SimpleDraweeView;
import com.work.util.ToastUtil;
import com.pelrono.factory.ImageHelper;

public class JoinUploadLicenseActivity extends BaseActivity {
    @BindView(R.id.iv_license)
    SimpleDraweeView ivLicense;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.del)
    ImageView del;

    private ImageUploadHelper uploadHelper;
    private SimpleDraweeView clickedView;
    private boolean isUpLoading;
    private boolean isDestoryed;
    private String uploadUrl;
    /**
     * Time of the last back press that showed the uploading toast. Starting at 0 makes the first
     * such press show it, because the elapsed time is then far above 2000 ms.
     */
    private long exitTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestoryed = true;
    }

    @Override
    public int onCustomContentId() {
        return R.layout.activity_joinuploadlicense;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName("营业执照");
        uploadHelper = new ImageUploadHelper(this);
        uploadHelper.setUpdateStateListener(new ImageUploadHelper.UpdateStateListener() {
            @Override
            public void finish(SimpleDraweeView view, String url) {
                // The upload can finish after the activity is destroyed; without this check it
                // would update released views. An upload whose image was deleted meanwhile
                // (uploadUrl cleared) is dropped.
                if (!isDestoryed && uploadUrl != null) {
                    isUpLoading = false;
                    uploadUrl = url;
                    progress.setVisibility(View.GONE);
                    ImageHelper.getInstance().loadImageWork(ivLicense, uploadUrl);
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // A non-empty value shows the saved image and the delete button. It also keeps the
            // picker closed until a delete, since onClick opens it only while uploadUrl is empty.
            uploadUrl = intent.getStringExtra("licenseUrl");
            if (!TextUtils.isEmpty(uploadUrl)) {
                del.setVisibility(View.VISIBLE);
                ImageHelper.getInstance().loadImageWork(ivLicense, uploadUrl);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!isUpLoading) {
            // Only a value containing "http" is sent back. Otherwise finish runs without
            // setResult, so the caller gets no licenseUrl.
            if (!TextUtils.isEmpty(uploadUrl) && uploadUrl.contains("http")) {
                Intent intent = new Intent();
                intent.putExtra("licenseUrl", uploadUrl);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.show(getApplicationContext(), "正在上传,再按一次停止上传");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onSelectImageCallback(String imgUrl) {
        super.onSelectImageCallback(imgUrl);
        // clickedView was set in onClick before the picker opened. uploadUrl gets the picked value
        // so that the listener's null check lets the later result through.
        uploadHelper.onSelectImageCallback(clickedView, imgUrl);
        isUpLoading = true;
        progress.setVisibility(View.VISIBLE);
        del.setVisibility(View.VISIBLE);
        uploadUrl = imgUrl;
        ImageHelper.getInstance().loadImageWork(ivLicense, null);
    }

    @OnClick({R.id.iv_license, R.id.del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_license:
                if (TextUtils.isEmpty(uploadUrl)) {
                    clickedView = (SimpleDraweeView) view;
                    uploadHelper.showPickerPopup();
                }
                break;
            case R.id.del:
                // Clearing uploadUrl makes the listener drop a result that is still in flight, and
                // it lets the next click on the image open the picker again.
                progress.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                uploadUrl = null;
                isUpLoading = false;
                ImageHelper.getInstance().loadImageWork(ivLicense, null, false, R.mipmap.bg_upload2);

                break;
        }
    }
}
