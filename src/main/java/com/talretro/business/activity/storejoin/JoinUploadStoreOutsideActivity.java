/*
 * Lets the user pick a storefront image, passes it with the clicked view to ImageUploadHelper and
 * returns the resulting address under "outsideImgUrl". A click on the image opens the picker, and
 * onSelectImageCallback starts the upload and shows the progress bar. The listener set in
 * onInitValue ends the busy state and keeps a non-empty result address. All steps share uploadUrl,
 * which holds the passed-in value, the picked image, the uploaded address, or null after a delete.
 * onBackPressed hands it back only when no upload is running.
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

public class JoinUploadStoreOutsideActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    SimpleDraweeView ivLogo;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.del)
    ImageView del;

    private boolean isUpLoading;
    private boolean isDestoryed;
    private ImageUploadHelper uploadHelper;
    private SimpleDraweeView clickedView;
    private String uploadUrl;
    /**
     * Time of the last back press that showed the uploading toast. The initial 0 makes the first
     * press during an upload always show it.
     */
    private long exitTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestoryed = true;
    }

    @Override
    public int onCustomContentId() {
        return R.layout.activity_joinuploadstoreoutside;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName("门头照");
        uploadHelper = new ImageUploadHelper(this);
        uploadHelper.setUpdateStateListener(new ImageUploadHelper.UpdateStateListener() {
            @Override
            public void finish(SimpleDraweeView view, String url) {
                // An upload whose image was deleted meanwhile (uploadUrl cleared) is dropped.
                if (!isDestoryed && uploadUrl != null) {
                    progress.setVisibility(View.GONE);
                    isUpLoading = false;
                    // On an empty result only the busy state ends. uploadUrl keeps the picked
                    // value, which is returned on back only if it contains "http".
                    if (!TextUtils.isEmpty(url)) {
                        uploadUrl = url;
                        ImageHelper.getInstance().loadImageWork(view, uploadUrl);
                    }
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            uploadUrl = intent.getStringExtra("outsideImgUrl");
            if (!TextUtils.isEmpty(uploadUrl)) {
                ImageHelper.getInstance().loadImageWork(ivLogo, uploadUrl);
                del.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!isUpLoading) {
            // Without "http" in the value the page closes and sets no result, so the caller keeps
            // what it had.
            if (!TextUtils.isEmpty(uploadUrl) && uploadUrl.contains("http")) {
                Intent intent = new Intent();
                intent.putExtra("outsideImgUrl", uploadUrl);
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
        // clickedView comes from the last image click and is handed on together with the picked
        // image.
        uploadHelper.onSelectImageCallback(clickedView, imgUrl);
        isUpLoading = true;
        uploadUrl = imgUrl;
        progress.setVisibility(View.VISIBLE);
        del.setVisibility(View.VISIBLE);
        ImageHelper.getInstance().loadImageWork(ivLogo, null);
    }

    @OnClick({R.id.iv_logo, R.id.del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                // The picker opens on every click, so picking again replaces a held image without
                // a delete.
                clickedView = (SimpleDraweeView) view;
                uploadHelper.showPickerPopup();
                break;
            case R.id.del:
                progress.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                // Once uploadUrl is null, the listener ignores an upload result that is still
                // pending.
                uploadUrl = null;
                isUpLoading = false;
                ImageHelper.getInstance().loadImageWork(ivLogo, null, false, R.mipmap.bg_upload1);
                break;

        }
    }
}
