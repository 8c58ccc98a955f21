/*
 * Runs the form where a merchant publishes a product with a category, a name and description, a
 * price, product images and an optional video, and sends it as an add-product request. Category,
 * image, video, clear and close updates arrive as EventBus events, which the fragment receives
 * between registering in onInitValue and unregistering in onDestroy. The image state is spread
 * over productImgMap, the OpenImage list productImgs and the isPublish flag. publishProduct checks
 * that state before it builds the request, and onResult opens the success screen when the server
 * accepts it.
 */
package com.talretro.business.fragment.publish;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import com.talretro.business.fragment.WebViewFragment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.model.CategoryBean;
import com.talretro.business.model.ClearData;
import com.talretro.business.model.CloseState;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.http.network.utils.SLog;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.AddProductBaseInfoReq;
import com.work.api.open.model.AddProductBaseInfoResp;
import com.work.api.open.model.OSSUploadFileResp;
import com.work.api.open.model.client.OpenCategory;
import com.work.api.open.model.client.OpenImage;
import com.work.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布商品
 */
public class PublishFoodFragment extends BaseFragment {
    @BindView(R.id.tv_category_name)
    TextView tvCategory;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.et_name_describe)
    EditText etNameDescribe;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.et_old_price)
    EditText etOldPrice;
    /**
     * Maps slot index to image URL, sorted by key, and is handed back to the image screen so it
     * can show earlier picks; it is null after an empty selection.
     */
    private Map<Integer, String> productImgMap = new TreeMap<>();
    /**
     * localPath is the on-device video, passed back to the video screen, and videoPath is the
     * uploaded URL sent with the request.
     */
    private String nameOne, nameTwo, categoryId, videoPath, localPath;
    private OpenCategory category;
    /**
     * 0 means no images, 1 means slot 0 has a URL, and 2 means images exist but slot 0 is empty;
     * publishProduct only proceeds on 1.
     */
    private int isPublish = 0;
    /**
     * Request-ready image list, rebuilt only when slot 0 has a URL, then serialized to JSON in
     * publishProduct.
     */
    private List<OpenImage> productImgs;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseFragmentEvent(CloseState closeState) {
        // A close event ends the host window, not just this fragment.
        activity.onWindowFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryBeanEvent(CategoryBean categoryBean) {
        // A category picked later replaces the one read from the arguments, and the label shows
        // the three levels joined by ">>".
        this.category = categoryBean.getOpenCategory();
        this.nameOne = categoryBean.getNameOne();
        this.nameTwo = categoryBean.getNameTwo();
        this.categoryId = categoryBean.getOpenCategory().getCommId();
        tvCategory.setText("类目：" + nameOne + ">>" + nameTwo + ">>" + categoryBean.getOpenCategory().getCommName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductVideoEvent(OSSUploadFileResp ossUploadFileResp) {
        tvVideo.setText("已上传");
        this.localPath = ossUploadFileResp.getLocalPath();
        this.videoPath = ossUploadFileResp.getImgUrl();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearDataEvent(ClearData clearData) {
        etNameDescribe.setText("");
        etOldPrice.setText("");
        if (productImgMap != null) {
            productImgMap.clear();
        }
        tvImage.setText("请上传");
        tvVideo.setText("请上传");
        llPrice.setVisibility(View.VISIBLE);
        localPath = null;
        videoPath = null;
        isPublish = 0;
        category = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectProductImageEvent(Map<Integer, String> productImgs) {
        SLog.e("image");
        Iterator<Integer> iterator = productImgs.keySet().iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(productImgs.get(iterator.next()))) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the key set.
                iterator.remove();
            }
        }
        this.productImgMap = productImgs;
        // For example {1:""} becomes empty here, so the map is nulled and the image screen later
        // opens without prefill.
        if (productImgs.size() == 0) {
            productImgMap = null;
            tvImage.setText("请上传");
            isPublish = 0;
        } else {
            // Slot 0 decides completeness; {1:"b"} gives isPublish 2 and leaves the previous
            // productImgs list untouched.
            if (!TextUtils.isEmpty(productImgs.get(0))) {
                tvImage.setText("已传完");
                isPublish = 1;
                this.productImgs = new ArrayList<>();
                // The keys come in ascending order when the map is a TreeMap, so key 0 is added
                // first and appending keeps the slot order, also when slots were skipped.
                for (Integer key : productImgs.keySet()) {
                    // Slot 0 becomes type 2 and every other slot type 1, so {0:"a",2:"c"} yields
                    // [a as type 2, c as type 1].
                    if (key == 0) {
                        String images = productImgs.get(key);
                        OpenImage image = new OpenImage();
                        image.setImgType(2);
                        image.setImgUrl(images);
                        this.productImgs.add(image);
                    } else {
                        String images = productImgs.get(key);
                        OpenImage image = new OpenImage();
                        image.setImgType(1);
                        image.setImgUrl(images);
                        this.productImgs.add(image);
                    }
                }
            } else {
                tvImage.setText("未传完");
                isPublish = 2;
            }
        }
    }

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_publishfood;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Registration must come before any event is posted to this fragment, and it lasts until
        // onDestroy.
        EventBus.getDefault().register(this);
        // When arguments are given, openCategory must be present, because getCommId is called on
        // it without a null check.
        if (getArguments() != null) {
            nameOne = getArguments().getString("nameOne");
            nameTwo = getArguments().getString("nameTwo");
            category = (OpenCategory) getArguments().getSerializable("openCategory");
            categoryId = category.getCommId();
            tvCategory.setText("类目：" + nameOne + ">>" + nameTwo + ">>" + category.getCommName());
        }
        etNameDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 60, for example "12/60".
                tvProductName.setText(s.length() + "/60");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title bar is set again here and in onHiddenChanged, because a fragment that is shown
        // again after being hidden does not get onResume.
        activity.showTitleBar();
        activity.setTitleName("发布");
        activity.setRightTitle("更换类目");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        activity.showTitleBar();
        activity.setTitleName("发布");
        activity.setRightTitle("更换类目");
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);
        Bundle bundle = new Bundle();
        // The changeCategory flag tells the category screen that this is a change, not a first
        // pick; the new choice comes back as a CategoryBean event.
        bundle.putString("changeCategory", "change");
        openGroup(SelectFoodCategoryFragment.class, bundle);
    }

    @OnClick({R.id.ll_product_img, R.id.ll_product_video, R.id.sb_publish, R.id.tv_rule})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_rule:
                bundle.putString("url", "http://rules.example/agreements/app_rule.html");
                bundle.putBoolean("showTitle", true);
                openGroup(WebViewFragment.class, bundle);
                break;
            case R.id.ll_product_img:
                bundle.putInt("productStatus", 2);
                // productStatus 2 goes to the image screen either way, and the current map is
                // added only when there are images to prefill.
                if (productImgMap == null || productImgMap.isEmpty()) {
                    openGroup(FoodProductImageFragment.class, bundle);
                } else {
                    bundle.putSerializable("productImgs", (Serializable) productImgMap);
                    openGroup(FoodProductImageFragment.class, bundle);
                }
                break;
            case R.id.ll_product_video:
                bundle.putInt("productStatus", 2);
                // Passing the local path lets the video screen show the earlier upload instead of
                // starting empty.
                if (!TextUtils.isEmpty(localPath)) {
                    bundle.putString("localPath", localPath);
                    openGroup(ProductVideoFragment.class, bundle);
                } else {
                    openGroup(ProductVideoFragment.class, bundle);
                }
                break;
            case R.id.sb_publish:
                publishProduct();
                break;
        }
    }

    /**
     * 发布商品信息
     */
    private void publishProduct() {
        // The checks run in order, and the first failure shows its toast and stops, so only one
        // message appears per tap.
        if (TextUtils.isEmpty(categoryId)) {
            ToastUtil.show(getContext(), "类目ID不能为空");
            return;
        } else if (TextUtils.isEmpty(etNameDescribe.getText().toString())) {
            ToastUtil.show(getContext(), "商品名称及描述不能为空");
            return;
        } else if (TextUtils.isEmpty(etOldPrice.getText().toString())) {
            ToastUtil.show(getContext(), "商品价格不能为空");
            return;
        } else if (productImgs == null || productImgs.isEmpty() || isPublish != 1) {
            ToastUtil.show(getContext(), "商品图片必须传完");
            return;
        }
        AddProductBaseInfoReq req = new AddProductBaseInfoReq();
        req.setToken(getToken());
        req.setCategoryId(categoryId);
        req.setProductName(etNameDescribe.getText().toString());
        // The images go as one JSON string of OpenImage entries, keeping the slot order built in
        // onSelectProductImageEvent.
        req.setImgJson(ObjectMapperFactory.getObjectMapper().onModelToJson(productImgs));
        // The price is sent as the raw text from the field, with no parsing.
        req.setUnitPrice(etOldPrice.getText().toString());
        // The video is optional, and its URL is only set once an upload event has arrived.
        if (!TextUtils.isEmpty(videoPath)) {
            req.setVideoUrl(videoPath);
        }
        // The response comes back through onResult, because this fragment is passed as the
        // callback.
        TALRETROStore.getSession().addProductBaseInfo(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // Only a successful add-product response shows the server message and moves to the
            // success screen; other successful responses are ignored, and any failure shows its
            // message.
            if (resp instanceof AddProductBaseInfoResp) {
                ToastUtil.show(getContext(), resp.getMessage());
                openGroup(PublishSuccessFragment.class);
            }
        } else {
            ToastUtil.show(getContext(), resp.getMessage());
        }
    }
}
