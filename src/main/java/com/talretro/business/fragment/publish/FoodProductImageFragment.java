/*
 * Fills a two-column grid of product image slots and guards the back key according to which slots
 * hold an image. The grid starts with five labelled slots and a blank slot at the end. Images
 * passed in the productImgs argument are shown again: keys 0 to 4 fill their own slot, and higher
 * keys are inserted before the blank slot. The slot map arrives over EventBus in
 * onSelectProductImageEvent, which drops empty entries and sets isPublish, and the back-key
 * callback reads that flag to close at once or ask first. onInitView registers with EventBus and
 * onDestroy unregisters.
 */
package com.talretro.business.fragment.publish;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;

import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.talretro.business.adapter.UploadImageAdapter;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.model.UpLoadImageBean;
import com.talretro.business.widget.DividerGridItemDecoration;
import com.controll.widget.dialog.BaseAlertDialog;
import com.pelrono.android.FragmentManagerActivity;
import com.pelrono.model.DialogModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodProductImageFragment extends BaseFragment {
    @BindView(R.id.uploadImg)
    RecyclerView uploadImg;
    /**
     * The adapter owns the slot list. onInitView fills it, and onSelectImageCallback passes it the
     * picked image.
     */
    UploadImageAdapter uploadImgAdapter;
    //发布的标志  0 没有上传图片； 1 上传了图片 2 第一张图片没有上传
    private int isPublish = 0;
    //商品状态
    private int productStatus;

    /**
     * 存储图片对象
     */
    private Map<Integer, String> productImgMap = new TreeMap<>();

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_productimage;
    }

    /**
     * This runs on the main thread for any Map<Integer, String> posted on the default bus,
     * including the one posted from onInitView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectProductImageEvent(Map<Integer, String> map) {
        Set<Integer> set = map.keySet();
        // Keys are removed through the iterator, which removes them from the received map itself,
        // so the map the sender holds loses its empty entries too.
        Iterator<Integer> iterator = set.iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            if (TextUtils.isEmpty(map.get(key))) {
                iterator.remove();
            }
        }
        // If no key is left, no image is set at all.
        if (map.size() == 0) {
            isPublish = 0;
            return;
        }
        // Only slot 0, the one marked with *, decides the state. For example, {0:"a", 3:"b"} gives
        // 1, and {3:"b"} gives 2.
        if (!TextUtils.isEmpty(map.get(0))) {
            isPublish = 1;
        } else {
            isPublish = 2;
        }
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // The fragment registers before the post below so it receives its own productImgs map.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            productStatus = getArguments().getInt("productStatus");

            //点击完成后用来回显图片的
            if (getArguments().getSerializable("productImgs") != null) {
                productImgMap = (Map<Integer, String>) getArguments().getSerializable("productImgs");
                // When the post is made on the main thread, EventBus calls MAIN subscribers at
                // once. So isPublish is set, and empty entries are removed from productImgMap,
                // before the grid is filled below.
                EventBus.getDefault().post(productImgMap);
            }
        }
        List<UpLoadImageBean> upLoadImageBeans = new ArrayList<>();
        UpLoadImageBean upLoadImageBean = new UpLoadImageBean(null, "*商品图片1");
        UpLoadImageBean upLoadImageBean1 = new UpLoadImageBean(null, "商品图片2");
        UpLoadImageBean upLoadImageBean2 = new UpLoadImageBean(null, "商品图片3");
        UpLoadImageBean upLoadImageBean3 = new UpLoadImageBean(null, "商品图片4");
        UpLoadImageBean upLoadImageBean4 = new UpLoadImageBean(null, "商品图片5");
        // Blank trailing slot; extra images at index 5 and above are inserted before it.
        UpLoadImageBean upLoadImageBean5 = new UpLoadImageBean(null, "");
        upLoadImageBeans.add(upLoadImageBean);
        upLoadImageBeans.add(upLoadImageBean1);
        upLoadImageBeans.add(upLoadImageBean2);
        upLoadImageBeans.add(upLoadImageBean3);
        upLoadImageBeans.add(upLoadImageBean4);
        upLoadImageBeans.add(upLoadImageBean5);
        // The adapter gets productStatus together with the slot list.
        uploadImgAdapter = new UploadImageAdapter(upLoadImageBeans, productStatus, this);
        uploadImg.addItemDecoration(new DividerGridItemDecoration(getContext(), (int) getResources().getDimension(R.dimen.content_horizontal_margin), getResources().getColor(R.color.white)));
        // Two columns lay out the six starting slots in three rows.
        uploadImg.setLayoutManager(new GridLayoutManager(getContext(), 2));
        uploadImg.setAdapter(uploadImgAdapter);

        if (productImgMap != null && !productImgMap.isEmpty()) {
            // A TreeMap copy walks keys in ascending order, so the images from index 5 up keep
            // their slot order, each going in before the blank trailing slot. Example: keys 5 then
            // 7 go to 5 and 6, and the blank slot moves to index 7.
            Map<Integer, String> integerStringMap = new TreeMap<>();
            // The argument map may be any Map type, so its keys are copied into a TreeMap before
            // their order is relied on.
            for (Integer integer : productImgMap.keySet()) {
                integerStringMap.put(integer, productImgMap.get(integer));
            }
            for (Integer key : integerStringMap.keySet()) {
                if (key < 5) {
                    // A key below 5 picks its fixed slot directly, and notifyItemChanged redraws
                    // only that cell.
                    uploadImgAdapter.getData().get(key).setUrl(integerStringMap.get(key));
                    uploadImgAdapter.notifyItemChanged(key);
                } else {
                    // Inserted before the blank trailing slot, also when an emptied slot left a gap
                    // in the keys.
                    int position = uploadImgAdapter.getData().size() - 1;
                    uploadImgAdapter.getData().add(position, new UpLoadImageBean(integerStringMap.get(key), ""));
                    // Each insert grows the list by one, so the next key's position is one further
                    // along.
                    uploadImgAdapter.notifyItemInserted(position);
                }
            }
        }
    }

    /**
     * Sets the back-key handler on the host activity. It does not check keyCode, and it returns
     * true in every branch, so each key event it receives is reported as handled.
     */
    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();

        ((BaseActivity) activity).setKeyCallBack(new FragmentManagerActivity.KeyCallBack() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // A value of 2 means some images are set but slot 0 is empty. The first dialog
                // button only dismisses, and the second dismisses and then finishes the window.
                if (isPublish == 2) {
                    DialogModel dm = new DialogModel();
                    dm.setContent("尚有需上传的图片未上传，是否返回？");
                    showDialog(dm).btnTextColor(Color.GRAY, Color.RED).setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
                                                                                            @Override
                                                                                            public void onClickButton() {
                                                                                                dismissDialog();
                                                                                            }
                                                                                        }, new BaseAlertDialog.OnDialogButton() {
                                                                                            @Override
                                                                                            public void onClickButton() {
                                                                                                dismissDialog();
                                                                                                activity.onWindowFinish();
                                                                                            }
                                                                                        }
                    );
                } else if (isPublish == 1) {
                    // With slot 0 filled, the window closes without asking.
                    dismissDialog();
                    activity.onWindowFinish();
                } else {
                    // This branch covers 0, which is also the starting value until a map event
                    // arrives.
                    DialogModel dm = new DialogModel();
                    dm.setContent("尚未上传任何一张图片，是否返回？");
                    showDialog(dm).btnTextColor(Color.GRAY, Color.RED).setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
                                                                                            @Override
                                                                                            public void onClickButton() {
                                                                                                dismissDialog();
                                                                                            }
                                                                                        }, new BaseAlertDialog.OnDialogButton() {
                                                                                            @Override
                                                                                            public void onClickButton() {
                                                                                                dismissDialog();
                                                                                                activity.onWindowFinish();
                                                                                            }
                                                                                        }
                    );
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title bar is shown here because the category list fragments hide it in their own
        // onResume.
        activity.showTitleBar();
        activity.setTitleName("商品图片");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onInitView, so the bus drops its reference to this
        // fragment when it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSelectImageCallback(String key) {
        super.onSelectImageCallback(key);
        // The picked key is passed to the adapter after the base handling, since the adapter holds
        // the slot list.
        uploadImgAdapter.onSelectImageCallback(key);
    }
}
