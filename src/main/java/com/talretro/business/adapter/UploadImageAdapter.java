/*
 * Shows the product's image slots in a list where a row with an empty URL is an add slot and a row
 * with a URL shows a loaded image. Tapping an add slot opens a camera-or-album picker and records
 * the tapped position in clickPosition. The host later passes the chosen file to
 * onSelectImageCallback, which marks the slot as pending, then downscales and uploads the file on
 * a background thread. onResult writes the returned URL back into the data and into the urls map,
 * and each change to that map is posted whole on EventBus. When productStatus is 1 the slots are
 * read-only: no picker and no delete.
 */
package com.talretro.business.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.model.UpLoadImageBean;
import com.talretro.business.widget.Executors;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.OSSUploadFileReq;
import com.work.api.open.model.OSSUploadFileResp;
import com.work.util.FileUtils;
import com.work.util.ToastUtil;
import com.pelrono.factory.ImageHelper;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;

public class UploadImageAdapter extends BaseQuickAdapter<UpLoadImageBean, BaseViewHolder> implements OnResultDataListener {
    private final int productStatus;
    /**
     * Reassigned on every bind, so it holds the ProgressBar of whichever row was bound most
     * recently, not of a particular upload.
     */
    private ProgressBar progress;
    /**
     * Keyed by adapter position and kept in position order by the TreeMap; an empty string value
     * marks a slot whose upload has started but not returned.
     */
    private Map<Integer, String> urls = new TreeMap<>();
    private final BaseFragment baseFragment;
    private ExecutorService cachedThreadPool;
    /**
     * Written when the user picks camera or album and read later by the one-argument
     * onSelectImageCallback, so the picker result lands in the slot that was tapped.
     */
    private int clickPosition;

    public UploadImageAdapter(@Nullable List<UpLoadImageBean> data, int productStatus, BaseFragment baseFragment) {
        super(R.layout.item_uploadimg, data);
        this.baseFragment = baseFragment;
        this.productStatus = productStatus;
    }

    @Override
    protected void convert(final BaseViewHolder helper, UpLoadImageBean item) {
        // Taken from the holder rather than passed in, so row 0 can be told apart for the
        // main-image label below.
        final int position = helper.getAdapterPosition();
        TextView tvMain = helper.getView(R.id.tv_main);
        TextView desc = helper.getView(R.id.desc);
        ImageView imgDel = helper.getView(R.id.img_del);
        progress = helper.getView(R.id.progress);
        SimpleDraweeView img = helper.getView(R.id.img);
        if (position == 0) {
            tvMain.setVisibility(View.VISIBLE);
        } else {
            tvMain.setVisibility(View.GONE);
        }
        desc.setText(item.getName());
        // An empty or null URL means this row is the add slot or a placeholder still uploading.
        if (TextUtils.isEmpty(item.getUrl())) {
            img.setImageResource(R.mipmap.icon_add_product_img);
            if (productStatus != 1) {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index 0 of this menu opens the camera and index 1 the album; the inner
                        // position parameter is the menu index, not the adapter row.
                        baseFragment.activity.showPickerPopup(new String[]{"拍照", "相册"}, new OnOpenItemClick() {
                            @Override
                            public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // This checks the tapped row's position. Once the add slot has
                                // reached row 30, further picks are refused.
                                if (helper.getAdapterPosition() > 29) {
                                    ToastUtil.show(getContext(), "最多上传30张图片");
                                } else {
                                    clickPosition = helper.getAdapterPosition();
                                    if (position == 0) {
                                        baseFragment.onOpenCamera();
                                    } else if (position == 1) {
                                        baseFragment.onOpenPhoto();
                                    }
                                }
                            }
                        });
                    }
                });
            }
            imgDel.setVisibility(View.GONE);
            // A key exists only after onSelectImageCallback has put an empty entry for this slot,
            // so the spinner shows while that upload is pending.
            if (urls.containsKey(position)) {
                progress.setVisibility(View.VISIBLE);
            } else {
                progress.setVisibility(View.GONE);
            }
        } else {
            // Rebinding a filled row re-records its URL, keeping the map in step with the data
            // after scrolls and notifies.
            urls.put(position, item.getUrl());
            img.setClickable(false);
            ImageHelper.getInstance().loadImageWork(img, item.getUrl(), false, -1);
            progress.setVisibility(View.GONE);
            if (productStatus == 1) {
                imgDel.setVisibility(View.GONE);
            } else {
                imgDel.setVisibility(View.VISIBLE);
                imgDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the URL rather than removing the row, so the row rebinds as an
                        // empty slot; the map entry is dropped and the updated map is posted
                        // before the redraw.
                        getData().get(helper.getAdapterPosition()).setUrl(null);
                        urls.remove(helper.getAdapterPosition());
                        EventBus.getDefault().post(urls);
                        notifyItemChanged(helper.getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * Uses the position stored when the picker item was tapped.
     */
    public void onSelectImageCallback(String imagePath) {
        onSelectImageCallback(imagePath, clickPosition);
    }

    public void onSelectImageCallback(final String imagePath, final int clickPosition) {
        // A position of -1 skips the placeholder step and goes straight to the upload.
        if (clickPosition != -1) {
            // Picking from the last row (the add slot) inserts a placeholder before it. Example:
            // with 3 rows, picking at index 2 inserts a bean at 2 and the add slot moves to 3.
            if (clickPosition == getData().size() - 1) {
                getData().add(clickPosition, new UpLoadImageBean(null, ""));
                urls.put(clickPosition, "");
                notifyItemInserted(clickPosition);
            } else {
                urls.put(clickPosition, "");
                notifyItemChanged(clickPosition);
            }
        }

        // Created on first use and then reused for every later upload.
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }

        // Decoding and uploading run off the main thread; clickPosition travels with the request
        // and comes back in onResult as position parameter 0.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                OSSUploadFileReq request = new OSSUploadFileReq();
                request.setContext(getContext().getApplicationContext());
                request.setLocalPath(getSmallBitmap(imagePath));
                // Nothing is uploaded for a file that could not be read as an image.
                if (request.getLocalPath() == null) {
                    return;
                }
                TALRETROUser.getSession().OSSUpdateFile(request, UploadImageAdapter.this, clickPosition);
            }
        });
    }


    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // Only a successful response changes anything here.
        if (resp.isSuccess()) {
            progress.setVisibility(View.GONE);
            OSSUploadFileResp response = (OSSUploadFileResp) resp;
            String imageUrl = response.getImgUrl();
            if ((Integer) response.getPositionParams(0) != -1) {
                // Because a placeholder was already inserted, the returned position is usually no
                // longer the last index. Example: rows grew from 3 to 4, so position 2 is not 3
                // and the URL is set on the placeholder at row 2.
                if ((Integer) response.getPositionParams(0) == getData().size() - 1) {
                    getData().add((Integer) response.getPositionParams(0), new UpLoadImageBean(imageUrl, ""));
                    notifyItemInserted((Integer) response.getPositionParams(0));
                } else {
                    getData().get((Integer) response.getPositionParams(0)).setUrl(imageUrl);
                    notifyItemChanged((Integer) response.getPositionParams(0));
                }
                // Records the final URL in place of the empty pending marker, then posts the whole
                // map.
                urls.put((Integer) response.getPositionParams(0), imageUrl);
                EventBus.getDefault().post(urls);
            }
        }

    }

    /**
     * Decodes the bounds first, then decodes at a reduced size and saves a copy named by the
     * current time in milliseconds. Returns the saved file's name, which is used as the upload
     * path, or null when the file is not an image.
     */
    public String getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading any pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        if (bm == null) {
            return null;
        }
        String name = new FileUtils(baseFragment.getContext()).saveBitmap(System.currentTimeMillis() + "", bm);
        // The bitmap is no longer needed once it has been saved.
        bm.recycle();
        return name;
    }

    /**
     * Returns 1 (full size) when neither side exceeds the target. Otherwise it rounds each side's
     * ratio and keeps the smaller one. Example: 3000 wide by 4000 high gives height ratio 5 and
     * width ratio round(6.25) = 6, so the result is 5.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
}
