/*
 * Handles front and back ID-card images with one ImageUploadHelper. clickView records which side
 * the picker was opened for, so onSelectImageCallback sends the path, progress bar and delete
 * button to that side. The upload callback routes its URL by the view the helper reports. One
 * shared isUpLoading flag gates the back key across both sides. Back returns both URLs, together
 * with isIdCard, only when both are web addresses.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.work.util.ToastUtil;
import com.pelrono.factory.ImageHelper;

public class JoinUploadIdCardActivity extends BaseActivity {

    @BindView(R.id.ivIdCardFront)
    SimpleDraweeView ivIdCardFront;
    @BindView(R.id.ivIdCardBack)
    SimpleDraweeView ivIdCardBack;
    @BindView(R.id.front_del)
    ImageView frontDel;
    @BindView(R.id.front_progress)
    ProgressBar frontProgress;
    @BindView(R.id.back_del)
    ImageView backDel;
    @BindView(R.id.back_progress)
    ProgressBar backProgress;
    /**
     * Set in onDestroy so that a late upload callback leaves the views untouched.
     */
    private boolean isDestoryed;
    /**
     * Shared by both sides: true while either side's upload runs, as tracked through the progress
     * bars' visibility.
     */
    private boolean isUpLoading;

    /**
     * Time of the last warning press for the two-second double-press exit.
     */
    private long exitTime = 0;

    /**
     * Each side holds null, a local path during its upload, or the remote URL afterwards.
     */
    private String idCardFrontUrl;
    private String idCardBackUrl;

    /**
     * Records the side whose empty image was tapped; the next picked image goes to this view.
     */
    private SimpleDraweeView clickView;

    ImageUploadHelper uploadHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestoryed = true;
    }

    @Override
    public int onCustomContentId() {
        return R.layout.activity_joinuploadidcard;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName("身份证");
        uploadHelper = new ImageUploadHelper(this);
        uploadHelper.setUpdateStateListener(new ImageUploadHelper.UpdateStateListener() {
            @Override
            public void finish(SimpleDraweeView simpleDraweeView, String url) {
                // An upload whose side was deleted meanwhile (its address cleared) is dropped.
                if (!isDestoryed && (simpleDraweeView == ivIdCardFront ? idCardFrontUrl : idCardBackUrl) != null) {
                    // One shared flag covers both sides; it stays set while the other side's
                    // upload still runs (its progress shows).
                    isUpLoading = (simpleDraweeView == ivIdCardFront ? backProgress : frontProgress).getVisibility() == View.VISIBLE;
                    ImageHelper.getInstance().loadImageWork(simpleDraweeView, url);
                    if (simpleDraweeView == ivIdCardFront) {
                        // The uploaded URL replaces the local path for the front, then the front
                        // image and delete button are refreshed.
                        idCardFrontUrl = url;
                        frontProgress.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(idCardFrontUrl)) {
                            ImageHelper.getInstance().loadImageWork(ivIdCardFront, idCardFrontUrl);
                            frontDel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The same step for the back side.
                        idCardBackUrl = url;
                        backProgress.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(idCardBackUrl)) {
                            ImageHelper.getInstance().loadImageWork(ivIdCardBack, idCardBackUrl);
                            backDel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // URLs handed in by the caller show their images and delete buttons, and the picker
            // stays closed for a side until its image is deleted.
            idCardFrontUrl = intent.getStringExtra("idCardFrontUrl");
            if (!TextUtils.isEmpty(idCardFrontUrl)) {
                ImageHelper.getInstance().loadImageWork(ivIdCardFront, idCardFrontUrl);
                frontDel.setVisibility(View.VISIBLE);
            }
            idCardBackUrl = intent.getStringExtra("idCardBackUrl");
            if (!TextUtils.isEmpty(idCardBackUrl)) {
                ImageHelper.getInstance().loadImageWork(ivIdCardBack, idCardBackUrl);
                backDel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!isUpLoading) {
            // Both sides must hold web addresses. For example, an uploaded front with an empty or
            // still-local back sets no result, so the caller gets RESULT_CANCELED.
            if (!TextUtils.isEmpty(idCardFrontUrl) && idCardFrontUrl.contains("http")
                    && !TextUtils.isEmpty(idCardBackUrl) && idCardBackUrl.contains("http")) {
                Intent intent = new Intent();
                intent.putExtra("idCardFrontUrl", idCardFrontUrl);
                intent.putExtra("idCardBackUrl", idCardBackUrl);
                intent.putExtra("isIdCard", true);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        } else {
            // During any upload, a second press within 2000 ms of the warning closes the screen
            // without a result.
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
        // Set for whichever side was picked; each side's progress bar shows which uploads are
        // still running.
        isUpLoading = true;
        if (clickView == ivIdCardFront) {
            frontProgress.setVisibility(View.VISIBLE);
            frontDel.setVisibility(View.VISIBLE);
            idCardFrontUrl = imagePath;
        } else {
            backProgress.setVisibility(View.VISIBLE);
            backDel.setVisibility(View.VISIBLE);
            idCardBackUrl = imagePath;
        }
        // Blanks the chosen side while its upload runs.
        ImageHelper.getInstance().loadImageWork(clickView, null);
        uploadHelper.onSelectImageCallback(clickView, imagePath);
    }

    @OnClick({R.id.ivIdCardFront, R.id.front_del, R.id.ivIdCardBack, R.id.back_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivIdCardFront:
                // The picker opens only for an empty side, and clickView is set just before it
                // opens.
                if (TextUtils.isEmpty(idCardFrontUrl)) {
                    clickView = (SimpleDraweeView) view;
                    uploadHelper.showPickerPopup();
                }
                break;
            case R.id.front_del:
                // Deleting drops this side's upload, so back asks for a second press only while the
                // other side still uploads.
                idCardFrontUrl = null;
                isUpLoading = backProgress.getVisibility() == View.VISIBLE;
                // Loading null with the default resource restores the empty front artwork.
                ImageHelper.getInstance().loadImageWork(ivIdCardFront, idCardFrontUrl, false, R.mipmap.bg_idcard_front_def);
                frontDel.setVisibility(View.GONE);
                frontProgress.setVisibility(View.GONE);
                break;
            case R.id.ivIdCardBack:
                if (TextUtils.isEmpty(idCardBackUrl)) {
                    clickView = (SimpleDraweeView) view;
                    uploadHelper.showPickerPopup();
                }
                break;
            case R.id.back_del:
                idCardBackUrl = null;
                isUpLoading = frontProgress.getVisibility() == View.VISIBLE;
                backDel.setVisibility(View.GONE);
                backProgress.setVisibility(View.GONE);
                // Restores the default back artwork.
                ImageHelper.getInstance().loadImageWork(ivIdCardBack, idCardBackUrl, false, R.mipmap.bg_idcard_back_def);
                break;
        }
    }
}
