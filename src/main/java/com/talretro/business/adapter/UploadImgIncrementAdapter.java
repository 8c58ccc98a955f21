package com.talretro.business.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.utils.ImageUploadHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pelrono.factory.ImageHelper;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.OSSUploadFileReq;
import com.work.api.open.model.OSSUploadFileResp;
import com.work.api.open.model.client.OpenBusinessLicenseImg;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A growing grid of uploaded store images (at most MAX_IMAGES) followed by an "add" cell. The add
 * cell lets the fragment take or pick a photo; the chosen file comes back through
 * onSelectImageCallback, shows as a cell with a spinner while it uploads to OSS and then holds the
 * uploaded URL. Each image cell can be deleted. The listener hears when no upload is running any
 * more.
 */
public class UploadImgIncrementAdapter extends BaseQuickAdapter<OpenBusinessLicenseImg, BaseViewHolder>
        implements OnResultDataListener {

    private static final int MAX_IMAGES = 9;

    public interface UpdateStateListener {
        void finish();
    }

    private final BaseFragment baseFragment;
    /**
     * The "add" cell, always the last row while fewer than MAX_IMAGES images are in the grid.
     */
    private final OpenBusinessLicenseImg addItem = new OpenBusinessLicenseImg();
    private int uploading;
    private UpdateStateListener updateStateListener;

    public UploadImgIncrementAdapter(BaseFragment baseFragment) {
        super(R.layout.item_upload_img_increment, null);
        this.baseFragment = baseFragment;
        getData().add(addItem);
    }

    public void setUpdateStateListener(UpdateStateListener updateStateListener) {
        this.updateStateListener = updateStateListener;
    }

    /**
     * Puts the given images in the grid, before the add cell.
     */
    public void addAll(ArrayList<OpenBusinessLicenseImg> images) {
        getData().remove(addItem);
        getData().addAll(images);
        updateAddItem();
        notifyDataSetChanged();
    }

    /**
     * The images whose upload has finished, in grid order.
     */
    public List<OpenBusinessLicenseImg> getAllData() {
        List<OpenBusinessLicenseImg> images = new ArrayList<>();
        for (OpenBusinessLicenseImg image : getData()) {
            if (image != addItem && image.getImageUrl() != null) {
                images.add(image);
            }
        }
        return images;
    }

    /**
     * A photo was taken or picked: it gets a cell before the add cell and is shrunk and uploaded
     * off the UI thread.
     */
    public void onSelectImageCallback(final String imagePath) {
        final OpenBusinessLicenseImg image = new OpenBusinessLicenseImg();
        getData().add(getData().indexOf(addItem), image);
        updateAddItem();
        notifyDataSetChanged();
        uploading++;
        final BaseActivity activity = (BaseActivity) baseFragment.getActivity();
        final ImageUploadHelper helper = new ImageUploadHelper(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                OSSUploadFileReq request = new OSSUploadFileReq();
                request.setContext(activity.getApplicationContext());
                try {
                    request.setLocalPath(helper.getSmallBitmap(imagePath));
                } catch (Exception e) {
                    // A file that does not decode as an image ends as a failed upload.
                    final ResponseWork failed = new ResponseWork();
                    failed.setPositionParams(Collections.<Object>singletonList(image));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onResult(null, failed);
                            } catch (Exception ignored) {
                            }
                        }
                    });
                    return;
                }
                // The image's cell object travels with the request and comes back in onResult.
                TALRETROUser.getSession().OSSUpdateFile(request, UploadImgIncrementAdapter.this, image);
            }
        }).start();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        OpenBusinessLicenseImg image = (OpenBusinessLicenseImg) resp.getPositionParams(0);
        if (resp.isSuccess() && resp instanceof OSSUploadFileResp) {
            image.setImageUrl(((OSSUploadFileResp) resp).getImgUrl());
        } else {
            getData().remove(image);
            updateAddItem();
            ToastUtil.show(baseFragment.getContext(), "上传失败，请重新上传");
        }
        notifyDataSetChanged();
        uploading--;
        if (uploading == 0 && updateStateListener != null) {
            updateStateListener.finish();
        }
    }

    /**
     * Keeps the add cell at the end while there is room for another image, and drops it when the
     * grid is full.
     */
    private void updateAddItem() {
        getData().remove(addItem);
        if (getData().size() < MAX_IMAGES) {
            getData().add(addItem);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenBusinessLicenseImg item) {
        SimpleDraweeView img = helper.getView(R.id.img);
        View imgDel = helper.getView(R.id.img_del);
        ProgressBar progress = helper.getView(R.id.progress);
        if (item == addItem) {
            img.setImageResource(R.mipmap.icon_add_product_img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImage();
                }
            });
            imgDel.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        } else if (item.getImageUrl() == null) {
            // still uploading
            img.setImageResource(R.mipmap.icon_add_product_img);
            img.setOnClickListener(null);
            imgDel.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        } else {
            ImageHelper.getInstance().loadImageWork(img, item.getImageUrl());
            img.setOnClickListener(null);
            progress.setVisibility(View.GONE);
            imgDel.setVisibility(View.VISIBLE);
            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData().remove(item);
                    updateAddItem();
                    notifyDataSetChanged();
                }
            });
        }
    }

    private void pickImage() {
        baseFragment.activity.showPickerPopup(new String[]{"拍照", "相册"}, new OnOpenItemClick() {
            @Override
            public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    baseFragment.onOpenCamera();
                } else if (position == 1) {
                    baseFragment.onOpenPhoto();
                }
            }
        });
    }
}
