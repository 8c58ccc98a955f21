/*
 * Lets the user build a two-column grid of images during joining, pre-filled from the "otherImgs"
 * argument list and handed back to the calling activity as its result. Picking an image sets
 * isUpLoading and passes the path to UploadImgIncrementAdapter, whose finish callback clears the
 * flag and hides the progress display. A back-key callback on the host FragmentManagerActivity
 * refuses to leave while isUpLoading is set. Otherwise it copies the adapter's current images into
 * uploadImgs, returns them with RESULT_OK and finishes the activity.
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

public class JoinUploadOthersFragment extends BaseFragment {

    @BindView(R.id.uploadImg)
    RecyclerView uploadImg;
    private UploadImgIncrementAdapter uploadImgAdapter;
    /**
     * Holds the images passed in and is then reused as the outgoing result list.
     */
    ArrayList<OpenBusinessLicenseImg> uploadImgs = new ArrayList<>();
    private boolean isUpLoading;

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_joinuploadothers;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        activity.setTitleName("其他证件");
        uploadImgAdapter = new UploadImgIncrementAdapter(JoinUploadOthersFragment.this);
        uploadImg.addItemDecoration(new DividerGridItemDecoration(getContext(),
                (int) getResources().getDimension(R.dimen.content_horizontal_margin),
                getResources().getColor(R.color.white)));
        uploadImg.setLayoutManager(new GridLayoutManager(getContext(), 2));
        uploadImg.setAdapter(uploadImgAdapter);
        Bundle bundle = getArguments();
        // Missing arguments or a missing "otherImgs" list leave the grid with no starting images.
        if (bundle != null) {
            ArrayList<OpenBusinessLicenseImg> temp=bundle.getParcelableArrayList("otherImgs");
            if (temp!=null){
                uploadImgs.addAll(temp);
            }
        }
        uploadImgAdapter.addAll(uploadImgs);
        uploadImgAdapter.setUpdateStateListener(new UploadImgIncrementAdapter.UpdateStateListener() {
            @Override
            public void finish() {
                isUpLoading = false;
                dismissProgress();
            }
        });
        ((FragmentManagerActivity) activity).setKeyCallBack(new FragmentManagerActivity.KeyCallBack() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (!isUpLoading) {
                            List<OpenBusinessLicenseImg> temp=uploadImgAdapter.getAllData();
                            // With no images no result is set, so an empty list is never sent back
                            // and the activity just closes.
                            if (temp!=null&&temp.size()>0){
                                uploadImgs.clear();
                                uploadImgs.addAll(temp);
                                Intent intent=new Intent();
                                intent.putParcelableArrayListExtra("otherImgs", uploadImgs);
                                activity.setResult(Activity.RESULT_OK, intent);
                            }
                            activity.finish();
                        } else {
                            ToastUtil.show(getContext(), "正在上传，请稍后...");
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
        // Set before the path reaches the adapter, so back is blocked from the start of the upload
        // until the finish callback clears the flag.
        isUpLoading = true;
        uploadImgAdapter.onSelectImageCallback(imagePath);
    }
}
