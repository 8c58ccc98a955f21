/*
 * Shows one store product's details, lets the merchant edit its name, price, category, images and
 * video, and then republish, delete or take it off the shelf. onInitValue reads the product id and
 * status from the arguments, adjusts the layout for that status and requests the product; onResult
 * fills the form from the first returned product. Category, video and image changes arrive as
 * EventBus events from the child screens opened by the title button and row clicks, and update the
 * shared fields that publishProduct checks and sends. Every server reply, including those for
 * delete and off-shelf, comes back through onResult and is told apart by its response type.
 */
package com.talretro.business.fragment.productmanger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.fragment.publish.FoodProductImageFragment;
import com.talretro.business.fragment.publish.ProductVideoFragment;
import com.talretro.business.fragment.publish.SelectFoodCategoryFragment;
import com.talretro.business.model.CategoryBean;
import com.talretro.business.widget.StateButton;
import com.controll.widget.dialog.BaseAlertDialog;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.DeleteMpProductReq;
import com.work.api.open.model.DeleteMpProductResp;
import com.work.api.open.model.FindStoreMpProductReq;
import com.work.api.open.model.FindStoreMpProductResp;
import com.work.api.open.model.OSSUploadFileResp;
import com.work.api.open.model.ProductOffShelfReq;
import com.work.api.open.model.ProductOffShelfResp;
import com.work.api.open.model.UpdateMpProductReq;
import com.work.api.open.model.UpdateMpProductResp;
import com.work.api.open.model.client.OpenImage;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.ToastUtil;
import com.pelrono.model.DialogModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductFoodDetailFragment extends BaseFragment {

    @BindView(R.id.et_name_describe) EditText etNameDescribe;
    @BindView(R.id.et_old_price) EditText etOldPrice;
    @BindView(R.id.tv_image) TextView tvImage;
    @BindView(R.id.tv_category_name) TextView tvCategory;
    @BindView(R.id.tv_video) TextView tvVideo;
    @BindView(R.id.ll_top) LinearLayout llTop;
    @BindView(R.id.ll_bottom_button) LinearLayout llBottom;
    @BindView(R.id.sb_remove_off) StateButton sbRmoveOff;
    @BindView(R.id.tv_violation_reason) TextView tvReason;

    /**
     * Status from the arguments: 1 under review (read-only), 2 on shelf, 3 rejected, 4 off shelf.
     * It drives initView and blocks the category and action buttons while it is 1.
     */
    private int productStatus;
    /**
     * Set only once the detail request succeeds; delete, off-shelf and publish read its product
     * id, so they need the detail to have loaded.
     */
    private OpenProduct openProduct;
    private String categoryName;
    private String categoryId;
    /**
     * Image slot index to URL. Key 0 is the main image and higher keys are extra images. An image
     * event can replace it with the posted map or with null.
     */
    private Map<Integer, String> productImgMap = new TreeMap<>();
    /**
     * Upload payload built from productImgMap, with image type 2 for the main image and 1 for the
     * others. Only rebuilt when slot 0 is filled.
     */
    private List<OpenImage> productImgs;
    /**
     * Remote video URL, either from the loaded product or from a new upload.
     */
    private String videoPath;
    /**
     * Device path of a video uploaded on this screen; when set, it is preferred over videoPath
     * when reopening the video screen.
     */
    private String localPath;
    /**
     * Image state: 0 means no images, 1 means the main image is present and publishing is allowed,
     * 2 means images exist but slot 0 is empty. It starts at 2 until the images are evaluated.
     */
    private int isPublish = 2;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryBeanEvent(CategoryBean bean){
        // Only the leaf category's id is kept for publishing, while the label shows all three
        // levels joined by ">>".
        categoryId = bean.getOpenCategory().getCommId();
        tvCategory.setText("类目：" + bean.getNameOne() + ">>" + bean.getNameTwo() + ">>" + bean.getOpenCategory().getCommName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductVideoEvent(OSSUploadFileResp ossUploadFileResp){
        tvVideo.setText("已上传");
        // The uploaded remote URL is what publishProduct sends; the local path is only passed back
        // to the video screen.
        videoPath = ossUploadFileResp.getImgUrl();
        localPath = ossUploadFileResp.getLocalPath();
    }

    /**
     * Called with the image screen's posted map and also directly by setProductDetailInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectProductImageEvent(Map<Integer, String> map){
        // Entries with empty URLs are removed from the passed map itself, so the caller's map
        // changes too.
        Iterator<Integer> keyIterator = map.keySet().iterator();
        while (keyIterator.hasNext()){
            if (TextUtils.isEmpty(map.get(keyIterator.next()))){
                keyIterator.remove();
            }
        }
        // The map is kept by reference, not copied.
        productImgMap = map;

        // With no images left, the map becomes null, so the image screen opens with no preset
        // images.
        if (map.size() == 0){

            productImgMap = null;
            isPublish = 0;
            tvImage.setText("请上传");
        }else {

            // The main image in slot 0 decides completeness. For example, {1:a} gives "未传完" and
            // isPublish 2, while {0:b,1:a} gives "已传完" and isPublish 1.
            if (!TextUtils.isEmpty(map.get(0))){
                tvImage.setText("已传完");
                isPublish = 1;
                productImgs = new ArrayList<>();
                // The list follows the map's key order. A TreeMap keeps the main image first.
                for (Integer key : map.keySet()){
                    OpenImage openImage;
                    String urlStr;
                    if (key == 0){
                        urlStr = map.get(key);
                        openImage = new OpenImage();
                        openImage.setImgType(2);
                        openImage.setImgUrl(urlStr);
                        productImgs.add(openImage);
                    }else {
                        urlStr = map.get(key);
                        openImage = new OpenImage();
                        openImage.setImgType(1);
                        openImage.setImgUrl(urlStr);
                        productImgs.add(openImage);
                    }
                }
            }else {
                // productImgs is left as it was here; publishProduct still refuses because
                // isPublish is not 1.
                tvImage.setText("未传完");
                isPublish = 2;
            }
        }
    }

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_product_food_detail;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Registered before the detail request so that no events from child screens are missed. It
        // stays registered even without arguments and is released in onDestroy.
        EventBus.getDefault().register(this);
        String productId;
        // Without arguments, nothing is loaded and the status stays 0, so no initView case
        // matches.
        if (getArguments() != null) {
            productId = getArguments().getString("productId");
            productStatus = getArguments().getInt("productStatus");

            initView();
            requestProductDetailInfo(productId, productStatus);
        }
    }

    private void initView() {
        // Only statuses 1 to 4 change the layout; any other value keeps the layout's defaults.
        switch (productStatus) {
            case 1://审核中
                // Removing the key listeners makes the fields read-only while the product is under
                // review.
                etOldPrice.setKeyListener(null);
                etNameDescribe.setKeyListener(null);
                llBottom.setVisibility(View.GONE);
                break;
            case 2://已上架
                llBottom.setVisibility(View.VISIBLE);
                sbRmoveOff.setVisibility(View.VISIBLE);
                break;
            case 3://被驳回
                // The top area shows the rejection reason that setProductDetailInfo fills from the
                // product remark.
                llTop.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                break;
            case 4://已下架
                llBottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void requestProductDetailInfo(String productId, int productStatus) {
        FindStoreMpProductReq findStoreMpProductReq = new FindStoreMpProductReq();
        findStoreMpProductReq.setToken(getToken());
        findStoreMpProductReq.setProductId(productId);
        findStoreMpProductReq.setProductStatus(productStatus);
        // The reply is delivered to this fragment's onResult as a FindStoreMpProductResp.
        TALRETROStore.getSession().findStoreMpProduct(findStoreMpProductReq, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.showTitleBar();
        activity.setTitleName("商品详情");
        activity.setRightTitle("更换类目");
    }

    @Override
    public void onRightClickListener(View v) {
        super.onRightClickListener(v);
        // Category changes are blocked while under review; the new choice returns through
        // onCategoryBeanEvent.
        if (productStatus != 1){
            Bundle bundle = new Bundle();
            bundle.putString("changeCategory", "change");
            openGroup(SelectFoodCategoryFragment.class,bundle);
        }
    }

    @OnClick({R.id.ll_product_img, R.id.ll_product_video, R.id.sb_publish, R.id.sb_delete, R.id.sb_remove_off})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.ll_product_img){
            bundle.putInt("productStatus", productStatus);
            // Existing images are passed only when there are some, so a null or empty map opens
            // the image screen blank.
            if (productImgMap != null && !productImgMap.isEmpty()) {
                bundle.putSerializable("productImgs", (Serializable) productImgMap);
                openGroup(FoodProductImageFragment.class, bundle);
            } else {
                openGroup(FoodProductImageFragment.class, bundle);
            }
        }else if (view.getId() == R.id.ll_product_video){
            bundle.putInt("productStatus", productStatus);
            // A freshly uploaded local file wins over the remote URL; if neither is set, the key
            // is stored with a null value.
            if (!TextUtils.isEmpty(localPath)){
                bundle.putString("localPath", localPath);
            }else {
                bundle.putString("localPath",videoPath);
            }
            openGroup(ProductVideoFragment.class,bundle);
        }else {
            // Delete, off-shelf and publish are ignored while the product is under review, even if
            // their buttons are visible.
            if (productStatus != 1){
                switch (view.getId()){
                    case R.id.sb_delete://删除
                       deleteProduct();
                        break;
                    case R.id.sb_remove_off://下架
                        removeOffProduct();
                        break;
                    case R.id.sb_publish://发布
                        publishProduct();
                        break;
                }
            }
        }
    }

    private void removeOffProduct() {
        DialogModel model = new DialogModel();
        model.setContent("下架后，商品再次发布需要审核！\n确认要下架吗？");
        model.setCanceledOnTouchOutside(false);
        // Tapping outside does not close the dialog; only "确认" sends the off-shelf request, and
        // onResult then hides this button.
        showDialog(model)
                .btnText("取消","确认")
                .setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        dismissDialog();
                    }
                }, new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        dismissDialog();
                        showProgressLoading();
                        ProductOffShelfReq productOffShelfReq = new ProductOffShelfReq();
                        productOffShelfReq.setToken(getToken());
                        productOffShelfReq.setProductId(openProduct.getProductId());
                        TALRETROStore.getSession().productOffShelf(productOffShelfReq, ProductFoodDetailFragment.this);
                    }
                });
    }

    private void deleteProduct() {
        DialogModel model = new DialogModel();
        model.setContent("删除数据后将无法恢复！\n确认要删除吗？\n");
        model.setCanceledOnTouchOutside(false);
        // Same confirm flow as off-shelf. A successful delete closes the window in onResult.
        showDialog(model)
                .btnText("取消","确认")
                .setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        dismissDialog();
                    }
                }, new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        dismissDialog();
                        showProgressLoading();
                        DeleteMpProductReq deleteMpProductReq = new DeleteMpProductReq();
                        deleteMpProductReq.setToken(getToken());
                        deleteMpProductReq.setProductId(openProduct.getProductId());
                        TALRETROStore.getSession().deleteMpProduct(deleteMpProductReq, ProductFoodDetailFragment.this);
                    }
                });
    }

    private void publishProduct() {
        // The checks run in order and stop at the first failure with a toast: category, name,
        // price, then images.
        if (TextUtils.isEmpty(categoryId)) {
            ToastUtil.show(getContext(), "类目ID不能为空");
        }else if (TextUtils.isEmpty(etNameDescribe.getText().toString())) {
            ToastUtil.show(getContext(), "商品名称及描述不能为空");
        }else if (TextUtils.isEmpty(etOldPrice.getText().toString())) {
            ToastUtil.show(getContext(), "商品价格不能为空");
        } else if (productImgs == null || productImgs.isEmpty() || isPublish != 1){
            ToastUtil.show(getContext(), "商品图片必须传完");
        }else {
            // Built before the confirm dialog and captured as final, so the values sent are those
            // read when publish was tapped.
            final UpdateMpProductReq updateMpProductReq = new UpdateMpProductReq();
            updateMpProductReq.setToken(getToken());
            updateMpProductReq.setProductId(openProduct.getProductId());
            updateMpProductReq.setCategoryId(categoryId);
            updateMpProductReq.setProductName(etNameDescribe.getText().toString());
            updateMpProductReq.setImgJson(ObjectMapperFactory.getObjectMapper().onModelToJson(productImgs));
            // The price text is parsed as a double, so "12.50" is sent as 12.5.
            updateMpProductReq.setUnitPrice(Double.parseDouble(etOldPrice.getText().toString()));
            // The video URL is only set when present; otherwise it is left unset on the request.
            if (!TextUtils.isEmpty(videoPath)) {
                updateMpProductReq.setVideoUrl(videoPath);
            }
            DialogModel model = new DialogModel();
            model.setContent("商品再次发布需要审核！\n确认要重新发布吗？\n");
            model.setCanceledOnTouchOutside(false);
            showDialog(model)
                    .btnText("取消", "确认")
                    .setOnClickDialog(new BaseAlertDialog.OnDialogButton() {
                        @Override
                        public void onClickButton() {
                            dismissDialog();
                        }
                    }, new BaseAlertDialog.OnDialogButton() {
                        @Override
                        public void onClickButton() {
                            dismissDialog();
                            showProgressLoading();
                            // The reply reaches onResult as an UpdateMpProductResp, which finishes
                            // the activity.
                            TALRETROStore.getSession().updateMpProduct(updateMpProductReq, ProductFoodDetailFragment.this);
                        }

                    });
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // A failed reply of any type only shows the server's message; the screen state stays
        // unchanged.
        if (resp.isSuccess()) {
            if (resp instanceof FindStoreMpProductResp) {
                FindStoreMpProductResp findStoreMpProductResp = (FindStoreMpProductResp) resp;
                List<OpenProduct> products = findStoreMpProductResp.getProducts();
                // If the list is empty, nothing is shown.
                if (products != null && !products.isEmpty()) {
                    openProduct = products.get(0);
                    setProductDetailInfo(openProduct);
                }
            } else if (resp instanceof UpdateMpProductResp) {
                // Each success posts the loaded product so subscribers elsewhere can refresh. The
                // posted object holds the loaded data, not the edits just sent.
                EventBus.getDefault().post(openProduct);
                ToastUtil.show(getContext(),"修改成功");
                activity.finish();
            } else if(resp instanceof DeleteMpProductResp){
                EventBus.getDefault().post(openProduct);
                activity.onWindowFinish();
            } else if (resp instanceof ProductOffShelfResp){
                EventBus.getDefault().post(openProduct);
                // The screen stays open after going off shelf; only the off-shelf button is
                // hidden.
                sbRmoveOff.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.show(getContext(), resp.getMessage());
        }
    }

    private void setProductDetailInfo(OpenProduct openProduct) {
        categoryName = openProduct.getCategoryName();
        // The loaded category id makes publishing possible without choosing a category again; the
        // label shows only the name.
        categoryId = openProduct.getCategoryId();
        tvCategory.setText("类目：" + categoryName);
        // The reason view keeps its layout text when the remark is empty.
        if (!TextUtils.isEmpty(openProduct.getRemark())){
            tvReason.setText(openProduct.getRemark());
        }
        etNameDescribe.setText(openProduct.getProductName());
        // Concatenating with "" turns the price into its string form for the edit field.
        etOldPrice.setText(openProduct.getUnitPrice() + "");

        // The counter is shared by both loops, so keys run without gaps. For example, [type1 a,
        // type2 b, type1 c] gives {0:b, 1:a, 2:c}.
        int i =0;
        List<OpenImage> mpProductImages = openProduct.getMpProductImages();

        // Main images (type 2) go first so that one takes slot 0; their empty URLs are removed
        // later by onSelectProductImageEvent.
        for (OpenImage openImage : mpProductImages){

            if (openImage.getImageType() == 2){
                productImgMap.put(i++,openImage.getImageUrl());
            }
        }

        // Extra images (type 1) with non-empty URLs fill the slots after the main images.
        for (int j = 0; j< mpProductImages.size(); j++){

            if (!TextUtils.isEmpty(mpProductImages.get(j).getImageUrl())){
                if (mpProductImages.get(j).getImageType() == 1){
                    productImgMap.put(i++,mpProductImages.get(j).getImageUrl());
                }
            }
        }
        // Reuses the event handler to set the image label, isPublish and productImgs from the
        // loaded images.
        onSelectProductImageEvent(productImgMap);

        // An empty video URL leaves videoPath as it was and shows "请上传".
        if (!TextUtils.isEmpty(openProduct.getVideoUrl())){
            videoPath = openProduct.getVideoUrl();
            tvVideo.setText("已上传");
        }else {
            tvVideo.setText("请上传");
        }
    }


}
