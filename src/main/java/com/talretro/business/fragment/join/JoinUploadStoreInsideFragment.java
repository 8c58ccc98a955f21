/*
 * Lets the user build a two-column grid of images during joining, pre-filled from the "insideImgs"
 * argument list and returned to the calling activity. Picking an image sets isUpLoading and hands
 * the path to UploadImgIncrementAdapter, whose finish callback clears the flag and hides the
 * progress display. A back-key callback on the host FragmentManagerActivity returns the adapter's
 * images with RESULT_OK when nothing is uploading. During an upload it needs a second back press
 * within two seconds before it leaves without a result.
 */
package com.talretro.business.fragment.join;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import butterknife.BindView;

import com.talretro.business.R;
import com.talretro.business.adapter.UploadImgIncrementAdapter;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.widget.DividerGridItemDecoration;
import com.work.api.open.model.client.OpenBusinessLicenseImg;
import com.work.util.ToastUtil;
import com.pelrono.android.FragmentManagerActivity;

import java.util.ArrayList;
import java.util.List;

public class JoinUploadStoreInsideFragment extends BaseFragment {

    @BindView(R.id.uploadImg)
    RecyclerView uploadImg;
    private UploadImgIncrementAdapter uploadImgAdapter;
    /**
     * Holds the images passed in and is then reused as the outgoing result list.
     */
    ArrayList<OpenBusinessLicenseImg> uploadImgs = new ArrayList<>();
    private boolean isUpLoading;
    /**
     * Time in milliseconds of the last upload warning; starting at 0 makes the first back press
     * during an upload always show the warning.
     */
    private long exitTime = 0;

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_joinuploadstoreinside;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        activity.setTitleName("内景照");
        uploadImgAdapter = new UploadImgIncrementAdapter(this);
        uploadImg.addItemDecoration(new DividerGridItemDecoration(getContext(),
                (int) getResources().getDimension(R.dimen.content_horizontal_margin),
                getResources().getColor(R.color.white)));
        uploadImg.setLayoutManager(new GridLayoutManager(getContext(), 2));
        uploadImg.setAdapter(uploadImgAdapter);
        uploadImgAdapter.setUpdateStateListener(new UploadImgIncrementAdapter.UpdateStateListener() {
            @Override
            public void finish() {
                isUpLoading = false;
                dismissProgress();
            }
        });
        Bundle bundle = getArguments();
        // Missing arguments or a missing "insideImgs" list leave the grid with no starting images.
        if (bundle != null) {
            ArrayList<OpenBusinessLicenseImg> temp = bundle.getParcelableArrayList("insideImgs");
            if (temp != null) {
                uploadImgs.addAll(temp);
            }
        }
        uploadImgAdapter.addAll(uploadImgs);
        ((FragmentManagerActivity) activity).setKeyCallBack(new FragmentManagerActivity.KeyCallBack() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (!isUpLoading) {
                            Intent intent = new Intent();
                            List<OpenBusinessLicenseImg> temp = uploadImgAdapter.getAllData();
                            // With no images no result is set, so an empty list is never sent back
                            // and the activity just closes.
                            if (temp != null && temp.size() > 0) {
                                uploadImgs.clear();
                                uploadImgs.addAll(temp);
                                intent.putParcelableArrayListExtra("insideImgs", uploadImgs);
                                activity.setResult(Activity.RESULT_OK, intent);
                            }
                            activity.finish();
                        } else {
                            // Double-press window: after a warning at time t, a press at t+1500
                            // finishes the activity, while a press at t+2500 shows the warning
                            // again and starts a new window.
                            if (System.currentTimeMillis() - exitTime > 2000) {
                                ToastUtil.show(getContext(), "正在上传,再按一次停止上传");
                                exitTime = System.currentTimeMillis();
                            } else {
                                // Leaving during an upload sets no result, so none of the images
                                // from this visit are returned to the caller.
                                activity.finish();
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onSelectImageCallback(String imagePath) {
        super.onSelectImageCallback(imagePath);
        // Set before the path reaches the adapter, so back needs the double press from the start
        // of the upload until the finish callback clears the flag.
        isUpLoading = true;
        uploadImgAdapter.onSelectImageCallback(imagePath);
    }
}
