/*
 * Shows one existing store product and lets the merchant edit, republish, delete or take it off
 * the shelf. onInitValue reads productId and productStatus from the arguments, sets which fields
 * can be edited, and sends the detail and spec-group requests. The detail response then sends a
 * spec query whose colour values are kept. Child screens for category, images, video, specs and
 * brand report back as EventBus events on the main thread, and these update the fields that
 * publishProduct later reads. The haveSpec flag hides the price, stock and barcode rows and makes
 * the update send openSpecs instead of those values. Delete, off-shelf and republish each ask for
 * confirmation, send a request, and are finished in onResult.
 */
package com.talretro.business.fragment.productmanger;

import android.content.Intent;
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
import com.talretro.business.fragment.publish.ProductImageFragment;
import com.talretro.business.fragment.publish.ProductSpecFragment;
import com.talretro.business.fragment.publish.ProductVideoFragment;
import com.talretro.business.fragment.publish.SelectCategoryFragment;
import com.talretro.business.model.CategoryBean;
import com.talretro.business.model.SpecGroupBean;
import com.talretro.business.widget.StateButton;
import com.talretro.business.zxing.QrCodeActivity;
import com.controll.widget.dialog.BaseAlertDialog;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.DeleteMpProductReq;
import com.work.api.open.model.DeleteMpProductResp;
import com.work.api.open.model.FindStoreMpProductReq;
import com.work.api.open.model.FindStoreMpProductResp;
import com.work.api.open.model.GetProductSpecGroupReq;
import com.work.api.open.model.GetProductSpecGroupResp;
import com.work.api.open.model.OSSUploadFileResp;
import com.work.api.open.model.ProductOffShelfReq;
import com.work.api.open.model.ProductOffShelfResp;
import com.work.api.open.model.QuerySpecsByMapReq;
import com.work.api.open.model.QuerySpecsByMapResp;
import com.work.api.open.model.UpdateMpProductReq;
import com.work.api.open.model.UpdateMpProductResp;
import com.work.api.open.model.client.OpenBrand;
import com.work.api.open.model.client.OpenGroupItem;
import com.work.api.open.model.client.OpenImage;
import com.work.api.open.model.client.OpenInterimSpec;
import com.work.api.open.model.client.OpenInterimSpecValue;
import com.work.api.open.model.client.OpenProduct;
import com.work.api.open.model.client.OpenProductSpec;
import com.work.api.open.model.client.OpenQuerySpec;
import com.work.api.open.model.client.OpenSpecs;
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

//商品详情
public class ProductDetailFragment extends BaseFragment {
    @BindView(R.id.tv_category_name)
    TextView tvCategory;
    @BindView(R.id.tv_violation_reason)
    TextView tvReason;//违规原因
    @BindView(R.id.et_name_describe)
    EditText etNameDescribe;
    @BindView(R.id.et_old_price)
    EditText etOldPrice;//原价
    @BindView(R.id.et_special_price)
    EditText etSpecialPrice;//特价
    @BindView(R.id.et_discount)
    EditText etDiscount;//折扣
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_scan_code)
    TextView tvScanCode;
    @BindView(R.id.et_brand)
    EditText etBrand;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottom;
    /**
     * Made visible only for status 2 (on shelf) in initView, and hidden again after a successful
     * off-shelf response.
     */
    @BindView(R.id.sb_remove_off)
    StateButton sbRmoveOff;//下架
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.view_price)
    View vPrice;
    @BindView(R.id.ll_store_number)
    LinearLayout llStoreNumber;
    @BindView(R.id.view_store_number)
    View vStoreNumber;
    @BindView(R.id.view_scan_code)
    View vScanCode;
    @BindView(R.id.ll_product_code)
    LinearLayout llProductCode;
    @BindView(R.id.et_instruction)
    EditText etInstruction;

    /**
     * Written only by onSelectProductImageEvent. publishProduct accepts only 1, so the starting
     * value 2 blocks publishing until an image map with slots 0 to 3 all filled has been
     * processed.
     */
    private int isPublish=2;//0 没有图片 1 图片已传 完 2 未传完
    /**
     * Rebuilt only when slots 0 to 3 are all filled: slot 0 becomes imgType 2 (the cover) and
     * every other slot imgType 1. publishProduct serialises it to JSON for the update request.
     */
    private List<OpenImage> productImgs;//商品图片
    /**
     * Keyed by image slot. The TreeMap keeps keys in order, so slot 0 (the cover) is iterated
     * first. The image event replaces this object with its own map, and it becomes null when no
     * non-empty path is left.
     */
    private Map<Integer, String> productImgMap = new TreeMap<>();//添加图片索引输出图片路径key
    /**
     * Remote video URL. It comes from the loaded product or an upload event, and publishProduct
     * sends it when it is non-empty.
     */
    private String videoPath;//商品视频
    /**
     * Set only by an upload event. onViewClicked prefers it over videoPath when reopening the
     * video screen.
     */
    private String localPath;//本地视频地址
    /**
     * Filled from the product's productDes or from a QR scan. When the product has no specs,
     * publishing requires it, and it is sent back as productDes.
     */
    private String productScan;//商品二维码
    /**
     * Null until the spec screen posts a result. From then on the spec screen is reopened with
     * this bean instead of the server's combination list.
     */
    private SpecGroupBean specGroupBean;//选择规格实体类
    /**
     * Shared holder that the spec-group response fills with combinations and the colour query
     * fills with custom colours. A spec event replaces it entirely. It is sent as the product's
     * specs when haveSpec is true.
     */
    private OpenSpecs openSpecs;
    private List<OpenProductSpec> productSpecs;
    /**
     * One entry per spec group, each mapping to the chosen values; an empty inner map means that
     * group has nothing chosen.
     */
    private Map<Integer, Map<Integer, OpenInterimSpecValue>> specMap;
    /**
     * Decides both the layout and the publish payload. The spec-group response and the spec event
     * both write it, so whichever arrives last wins.
     */
    private boolean haveSpec = false;
    private OpenProduct openProduct;
    private String categoryId;
    private String categoryName;
    private String brandId;
    /**
     * Read once from the arguments. Status 1 makes the screen read-only and blocks delete,
     * off-shelf, publish, scanning and category change.
     */
    private int productStatus;//商品状态 1待审核 2已上架 3未通过 4已下架

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecGroupBeanEvent(SpecGroupBean groupBean){
        // Replaces the server-built openSpecs with the one from the spec screen. Combinations and
        // custom colours set by earlier responses therefore give way to what the user edited.
        // Example: specMap {0:{red}, 1:{}} has group 1 empty, so the price, stock and code rows
        // are shown again and haveSpec becomes false.
        specGroupBean = groupBean;
        openSpecs = specGroupBean.getOpenSpecs();
        specMap = specGroupBean.getSpecMap();
        // an empty spec entry means the product is edited without specs
        // An empty specMap (no spec groups at all) also counts as having no specs, so the price,
        // stock and code rows stay.
        boolean allSpecsFilled = !specMap.isEmpty();
        if (!specMap.isEmpty()) {
            for (Integer key : specMap.keySet()) {
                if (specMap.get(key).isEmpty()) {
                    allSpecsFilled = false;
                    break;
                }
            }
        }
        if (allSpecsFilled) {
            haveSpec = true;
            tvSpec.setText("(可编辑)");
            llPrice.setVisibility(View.GONE);
            llProductCode.setVisibility(View.GONE);
            llStoreNumber.setVisibility(View.GONE);
            vPrice.setVisibility(View.GONE);
            vStoreNumber.setVisibility(View.GONE);
            vScanCode.setVisibility(View.GONE);
        } else {
            haveSpec = false;
            tvSpec.setText("(可选)");
            llPrice.setVisibility(View.VISIBLE);
            llProductCode.setVisibility(View.VISIBLE);
            llStoreNumber.setVisibility(View.VISIBLE);
            vPrice.setVisibility(View.VISIBLE);
            vStoreNumber.setVisibility(View.VISIBLE);
            vScanCode.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryBeanEvent(CategoryBean categoryBean) {
        // Only categoryId is updated for publishing. The label shows all three levels, while
        // categoryName keeps the value loaded from the product.
        categoryId = categoryBean.getOpenCategory().getCommId();
        tvCategory.setText("类目：" + categoryBean.getNameOne() +
                ">>" + categoryBean.getNameTwo() + ">>"
                + categoryBean.getOpenCategory().getCommName());
    }

    //品牌
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBrandEvent(OpenBrand openBrand) {
        brandId = openBrand.getId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductVideoEvent(OSSUploadFileResp ossUploadFileResp) {
        // The upload response carries the remote URL in getImgUrl, which is later sent on publish.
        // The local path is kept so the video screen can be reopened with the file on the device.
        tvVideo.setText("已上传");
        videoPath = ossUploadFileResp.getImgUrl();
        localPath = ossUploadFileResp.getLocalPath();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectProductImageEvent(Map<Integer, String> imgMap) {
        // Also called directly by setProductDetailInfo with productImgMap itself. Blank entries
        // are removed in place, and the caller's map becomes productImgMap. Example: {0:a, 1:b,
        // 2:"", 3:c} loses key 2, so the check on slots 0 to 3 fails, the label reads 未传完 and
        // isPublish becomes 2.
        Iterator<Integer> keyIterator = imgMap.keySet().iterator();
        while (keyIterator.hasNext()) {
            if (TextUtils.isEmpty(imgMap.get(keyIterator.next()))) {
                // Removing through the iterator avoids a ConcurrentModificationException that
                // removing from the map during the loop would cause.
                keyIterator.remove();
            }
        }
        productImgMap = imgMap;
        if (imgMap.size() == 0) {
            // Null rather than empty, so the image screen is opened without an old map.
            productImgMap = null;
            isPublish = 0;
            tvImage.setText("请上传");
        } else if (!TextUtils.isEmpty(imgMap.get(0)) &&
                !TextUtils.isEmpty(imgMap.get(1)) && !TextUtils.isEmpty(imgMap.get(2)) &&
                !TextUtils.isEmpty(imgMap.get(3))) {
            // Complete means slots 0 to 3 are non-empty. Keys beyond 3 are kept too, so {0..5}
            // yields six images with only slot 0 as the cover.
            tvImage.setText("已传完");
            isPublish = 1;
            productImgs = new ArrayList<>();
            for (Integer key : imgMap.keySet()) {
                if (key == 0) {
                    String pathCover = imgMap.get(key);
                    OpenImage openImag = new OpenImage();
                    openImag.setImgType(2);
                    openImag.setImgUrl(pathCover);
                    productImgs.add(openImag);
                } else {
                    String path = imgMap.get(key);
                    OpenImage openImag = new OpenImage();
                    openImag.setImgType(1);
                    openImag.setImgUrl(path);
                    productImgs.add(openImag);
                }
            }
        } else {
            // productImgs keeps whatever an earlier complete set built, but isPublish 2 stops
            // publishProduct from sending it.
            tvImage.setText("未传完");
            isPublish = 2;
        }
    }

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_productdetail;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Registered here and released in onDestroy, so events from child screens reach this
        // fragment while it exists.
        EventBus.getDefault().register(this);
        // Without arguments nothing is loaded and the view keeps its layout defaults.
        if (getArguments() != null) {
            String productId = getArguments().getString("productId");
            // productStatus must be set before initView, which branches on it.
            productStatus = getArguments().getInt("productStatus");
            initView();
            requestProductDetailInfo(productId, productStatus);
            requestProductSpec(productId);
            // Both spec responses write into openSpecs, so an empty holder is created when no spec
            // event has set one yet.
            if (openSpecs==null){
                openSpecs = new OpenSpecs();
            }
        }

    }

    //获取商品规格信息
    private void requestProductSpec(String productId) {
        // The response is handled in the GetProductSpecGroupResp branch of onResult, which sets
        // haveSpec and builds productSpecs.
        GetProductSpecGroupReq req = new GetProductSpecGroupReq();
        req.setToken(getToken());
        req.setProductId(productId);
        TALRETROStore.getSession().getProductSpecGroups(req, this);
    }

    private void initView() {
        // Status 1 (pending review) removes the key listeners, so the EditTexts can no longer be
        // typed into, and hides the bottom buttons. Status 3 also shows llTop. Any status outside
        // 1 to 4 leaves the layout unchanged.
        switch (productStatus) {
            case 1://待审核
                etInstruction.setKeyListener(null);
                etNumber.setKeyListener(null);
                etDiscount.setKeyListener(null);
                etSpecialPrice.setKeyListener(null);
                etOldPrice.setKeyListener(null);
                etNameDescribe.setKeyListener(null);
                etBrand.setKeyListener(null);
                llBottom.setVisibility(View.GONE);
                break;
            case 2://已上架
                llBottom.setVisibility(View.VISIBLE);
                sbRmoveOff.setVisibility(View.VISIBLE);
                break;
            case 3://未通过
                llTop.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                break;
            case 4://已下架
                llBottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void requestProductDetailInfo(String productId, int productStatus) {
        // The response arrives in the FindStoreMpProductResp branch of onResult, which fills the
        // form and then queries the category's specs.
        FindStoreMpProductReq req = new FindStoreMpProductReq();
        req.setToken(getToken());
        req.setProductId(productId);
        req.setProductStatus(productStatus);
        TALRETROStore.getSession().findStoreMpProduct(req, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onInitValue.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment comes back from a child screen, restoring this screen's
        // title and its right-hand action.
        activity.showTitleBar();
        activity.setTitleName("商品详情");
        activity.setRightTitle("更换类目");
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);
        // A pending-review product cannot change category. The new category comes back through
        // onCategoryBeanEvent.
        if (productStatus!=1){
            Bundle bundle = new Bundle();
            bundle.putString("changeCategory", "change");
            openGroup(SelectCategoryFragment.class, bundle);
        }
    }

    @OnClick({R.id.ll_product_img, R.id.ll_product_video, R.id.sb_delete,
            R.id.sb_remove_off, R.id.sb_publish,R.id.ll_product_code,R.id.ll_product_spec})
    public void onViewClicked(View view) {
        // The image, video and spec rows open their screens for every status and pass
        // productStatus along. The actions in the switch below run only when the status is not 1.
        Bundle bundle = new Bundle();
        if (view.getId()==R.id.ll_product_img){
            bundle.putInt("productStatus",productStatus);
            if (productImgMap!=null && !productImgMap.isEmpty()){
                bundle.putSerializable("productImgs",(Serializable)productImgMap);
                openGroup(ProductImageFragment.class,bundle);
            }else{
                openGroup(ProductImageFragment.class,bundle);
            }
        }else if(view.getId()==R.id.ll_product_video){
            bundle.putInt("productStatus",productStatus);
            // The device file is preferred. When neither path is set, a null localPath is passed.
            if (!TextUtils.isEmpty(localPath)){//视频地址
                bundle.putString("localPath",localPath);
            }else{
                bundle.putString("localPath",videoPath);
            }
            openGroup(ProductVideoFragment.class, bundle);
        }else if(view.getId()==R.id.ll_product_spec){//选择规格
            bundle.putInt("productStatus",productStatus);
            // Without an edited bean, the server combinations and the product id are passed. This
            // reads openProduct, so it needs the detail response to have arrived.
            if (specGroupBean != null) {
                bundle.putSerializable("specGroupBean", specGroupBean);
            }else {
                bundle.putSerializable("groupBeans", (Serializable) productSpecs);
                bundle.putString("productId",openProduct.getProductId());
            }

            bundle.putString("categoryId",categoryId);
            openGroup(ProductSpecFragment.class, bundle);
        }
        if (productStatus != 1) {
            switch (view.getId()) {
                case R.id.sb_delete://删除商品
                    deleteProduct();
                    break;
                case R.id.sb_remove_off://下架商品
                    removeOffProduct();
                    break;
                case R.id.sb_publish://商品编辑
                    publishProduct();
                    break;
                case R.id.ll_product_code://二维码
                    // Request code 1 is matched in onActivityResult, which stores the scanned
                    // code.
                    Intent intent = new Intent(getContext(), QrCodeActivity.class);
                    startActivityForResult(intent,1);
                    break;
                default:
                    break;
            }
        }
    }

    //商品下架
    private void removeOffProduct() {
        // Cancel only closes the dialog. Confirm sends the off-shelf request for the loaded
        // product, and the result is handled in onResult.
        DialogModel dialogSetting = new DialogModel();
        dialogSetting.setContent("下架后，商品再次发布需要审核！\n确认要下架吗？");
        dialogSetting.setCanceledOnTouchOutside(false);
        showDialog(dialogSetting).btnText("取消", "确认").setOnClickDialog(
                new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        dismissDialog();
                    }
                }, new BaseAlertDialog.OnDialogButton() {
                    @Override
                    public void onClickButton() {
                        dismissDialog();
                        showProgressLoading();
                        ProductOffShelfReq req = new ProductOffShelfReq();
                        req.setToken(getToken());
                        req.setProductId(openProduct.getProductId());
                        TALRETROStore.getSession().productOffShelf(req, ProductDetailFragment.this);
                    }
                });
    }

    //删除商品
    private void deleteProduct() {
        // Same confirm flow as the off-shelf action. A successful delete posts the product and
        // closes the window in onResult.
        DialogModel dialogSetting = new DialogModel();
        dialogSetting.setContent("删除数据后将无法恢复！\n确认要删除吗？\n");
        dialogSetting.setCanceledOnTouchOutside(false);
        showDialog(dialogSetting).btnText("取消", "确认").setOnClickDialog(
                new BaseAlertDialog.OnDialogButton() {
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
                        TALRETROStore.getSession().deleteMpProduct(deleteMpProductReq, ProductDetailFragment.this);
                    }
                });
    }

    //商品编辑发布
    private void publishProduct() {
        // Checks run in order and the first failure shows a toast and returns. Category and name
        // are always required, while price, stock and barcode are required only when the product
        // has no specs.
        if (TextUtils.isEmpty(categoryId)) {
            ToastUtil.show(getContext(), "类目ID不能为空");
            return;
        } else if (TextUtils.isEmpty(etNameDescribe.getText().toString())) {
            ToastUtil.show(getContext(), "商品名称及描述不能为空");
            return;
        } else if (!haveSpec) {
            if (TextUtils.isEmpty(etOldPrice.getText().toString())) {
                ToastUtil.show(getContext(), "商品价格不能为空");
                return;
            } else if (TextUtils.isEmpty(etNumber.getText().toString())) {
                ToastUtil.show(getContext(), "商品库存不能为空");
                return;
            } else if (TextUtils.isEmpty(productScan)) {
                ToastUtil.show(getContext(), "商品条码不能为空");
                return;
            }
        }
        // Images must form a complete set (isPublish 1), which also ensures productImgs was built.
        if (productImgs == null || productImgs.isEmpty()|| isPublish != 1) {
            ToastUtil.show(getContext(), "商品图片必须传完");
        } else {
            // Compared as numbers: an original price of 99.5 with a special price of 120 is
            // rejected. With specs the price row is hidden and the specs carry the prices.
            if (!haveSpec && !TextUtils.isEmpty(etSpecialPrice.getText().toString()) &&
                    Double.parseDouble(etOldPrice.getText()
                            .toString()) < Double.parseDouble(etSpecialPrice.getText().toString())) {
                ToastUtil.show(getContext(), "商品特价不能超过商品价格");
                return;
            }
            // The request is built before the dialog opens and is captured by the confirm button.
            // Edits made while the dialog is showing are not included.
            UpdateMpProductReq product = new UpdateMpProductReq();
            product.setToken(getToken());
            product.setProductId(openProduct.getProductId());
            product.setCategoryId(categoryId);
            product.setProductName(etNameDescribe.getText().toString());
            // Image order follows productImgs, so the cover entry comes first.
            product.setImgJson(ObjectMapperFactory.getObjectMapper().onModelToJson(productImgs));
            // With specs, prices and stock travel inside openSpecs. Without specs, the form values
            // are used, for example price "99.5" and stock "10" give unitPrice 99.5 and stockNum
            // 10.
            if (haveSpec) {
                product.setSpecs(openSpecs);
            } else {
                product.setUnitPrice(Double.parseDouble(etOldPrice.getText().toString()));
                product.setStockNum(Integer.parseInt(etNumber.getText().toString()));
                if (!TextUtils.isEmpty(productScan)) {
                    product.setProductDes(productScan);
                }else{
                    product.setProductDes("");
                }
            }
            // Video and brand are optional and are set only when present. The brand is sent as the
            // text typed in etBrand.
            if (!TextUtils.isEmpty(videoPath)) {
                product.setVideoUrl(videoPath);
            }

            if (!TextUtils.isEmpty(etBrand.getText().toString())){
                product.setBrandIdName(etBrand.getText().toString());
            }
            //商品编辑结束调用提交商品接口 告诉服务器编辑/修改商品结束
            DialogModel dialogSetting = new DialogModel();
            // Confirming sends the update, and success is handled in onResult.
            dialogSetting.setContent("商品再次发布需要审核！\n确认要重新发布吗？\n");
            dialogSetting.setCanceledOnTouchOutside(false);
            showDialog(dialogSetting).btnText("取消", "确认").setOnClickDialog(
                    new BaseAlertDialog.OnDialogButton() {
                        @Override
                        public void onClickButton() {
                            dismissDialog();
                        }
                    }, new BaseAlertDialog.OnDialogButton() {
                        @Override
                        public void onClickButton() {
                            dismissDialog();
                            showProgressLoading();
                            TALRETROStore.getSession().updateMpProduct(product, ProductDetailFragment.this);
                        }
                    });
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // Responses are told apart by their class. A failed response of any kind only shows the
        // server's message.
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof FindStoreMpProductResp) {//获取商品详情信息
                List<OpenProduct> openProducts = ((FindStoreMpProductResp) resp).getProducts();
                if (openProducts != null && !openProducts.isEmpty()) {
                    // Only the first product is used; if the list is empty, nothing is shown.
                    openProduct = openProducts.get(0);
                    setProductDetailInfo(openProduct);
                    requestSpecData(openProduct.getCategoryId(), openProduct.getProductId());
                }
            } else if (resp instanceof UpdateMpProductResp) {//修改商品信息
                // Posts the product as it was loaded, so subscribers elsewhere can refresh. The
                // activity then closes.
                EventBus.getDefault().post(openProduct);
                ToastUtil.show(getContext(), "修改成功");
                activity.finish();
            } else if (resp instanceof DeleteMpProductResp) {//删除商品
                EventBus.getDefault().post(openProduct);
                // A deleted product leaves this screen through onWindowFinish.
                activity.onWindowFinish();
            } else if (resp instanceof ProductOffShelfResp) {//下架商品成功回调
                // The screen stays open. Only the off-shelf button is hidden, and productStatus
                // keeps its old value.
                EventBus.getDefault().post(openProduct);
                sbRmoveOff.setVisibility(View.GONE);
            } else if (resp instanceof GetProductSpecGroupResp) {//请求规格
                // Each group overwrites haveSpec and the row visibility, so the last group in the
                // list decides. Example: groups [A with items, B empty] leave haveSpec false.
                List<OpenGroupItem> specs = ((GetProductSpecGroupResp) resp).getSpecs();
                if (specs != null && !specs.isEmpty()) {
                    for (OpenGroupItem openGroupItem : specs) {
                        if (openGroupItem.getItems()!=null && !openGroupItem.getItems().isEmpty()) {
                            haveSpec = true;
                            tvSpec.setText("(可编辑)");
                            llPrice.setVisibility(View.GONE);
                            llProductCode.setVisibility(View.GONE);
                            llStoreNumber.setVisibility(View.GONE);
                            vPrice.setVisibility(View.GONE);
                            vStoreNumber.setVisibility(View.GONE);
                            vScanCode.setVisibility(View.GONE);
                        }else{
                            haveSpec = false;
                            tvSpec.setText("(可选)");
                            llPrice.setVisibility(View.VISIBLE);
                            llProductCode.setVisibility(View.VISIBLE);
                            llStoreNumber.setVisibility(View.VISIBLE);
                            vPrice.setVisibility(View.VISIBLE);
                            vStoreNumber.setVisibility(View.VISIBLE);
                            vScanCode.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Rebuilt on each response. Colour items (颜色) come first in both the display name
                // and the id list, then the other specs in server order.
                productSpecs = new ArrayList<>();
                if (specs != null && !specs.isEmpty()) {
                    for (OpenGroupItem openGroupItem : specs) {
                        // A group without items (a product without specs) is no combination.
                        if (openGroupItem.getItems() == null || openGroupItem.getItems().isEmpty()) {
                            continue;
                        }
                        OpenProductSpec openProductSpec = new OpenProductSpec();
                        openProductSpec.setBarcode(openGroupItem.getBarcode());
                        openProductSpec.setStockNum(openGroupItem.getStockNum());
                        // The price is turned into a string by concatenation, so a null price
                        // becomes "null".
                        openProductSpec.setUnitPrice(openGroupItem.getUnitPrice()+"");
                        String name = "";
                        List<String> ids = new ArrayList<>();
                        for (OpenGroupItem item : openGroupItem.getItems()) {
                            if ("颜色".equals(item.getSpecName())) {
                                name = name + "“" + item.getItemName() + "”+";
                                ids.add(item.getSpecItemId());
                            }
                        }
                        for (OpenGroupItem item : openGroupItem.getItems()) {
                            if (!"颜色".equals(item.getSpecName())) {
                                name = name + "“" + item.getItemName() + "”+";
                                ids.add(item.getSpecItemId());
                            }
                        }
                        // Each item added a quoted name followed by "+", so dropping the last
                        // character removes the trailing "+". Example: colour 红 and size L give
                        // “红”+“L”.
                        openProductSpec.setName(name.substring(0, name.length() - 1));
                        openProductSpec.setItemIds(ids);
                        productSpecs.add(openProductSpec);
                    }
                    // Only set when the server returned groups. Otherwise openSpecs keeps its
                    // earlier combinations.
                    openSpecs.setProductSpecg(productSpecs);
                }
            }else if (resp instanceof QuerySpecsByMapResp) {//获取自定义颜色
                // Only the first spec whose name contains 颜色 is used, and its values are passed on
                // only when that list is non-empty.
                List<OpenQuerySpec> querySpecs = ((QuerySpecsByMapResp) resp).getQuerySpecs();
                List<OpenQuerySpec> list=new ArrayList<>();
                for (OpenQuerySpec openQuerySpec:querySpecs){
                    if (openQuerySpec.getSpecName().contains("颜色")){
                        list.add(openQuerySpec);
                        break;
                    }
                }
                if (!list.isEmpty()) {
                    List<OpenInterimSpecValue> interimSpec = list.get(0).getInterimSpecValue();
                    if (!interimSpec.isEmpty()) {
                        initCustomColor(interimSpec);
                    }
                }
            }
        } else {
            ToastUtil.show(getContext(), resp.getMessage());
        }
    }

    //设置自定义颜色
    List<OpenInterimSpec> interimSpec = new ArrayList<>();

    private void initCustomColor(List<OpenInterimSpecValue> interimSpecValues) {
        // Cleared first, so a repeated response replaces the colours instead of adding to them.
        interimSpec.clear();
        //添加自定义颜色
        List<OpenInterimSpecValue> valueList = new ArrayList<>();
        if (!interimSpecValues.isEmpty()) {
            for (OpenInterimSpecValue openInterimSpecValue : interimSpecValues) {
                // Only the name and id are copied into new objects, and values with a blank name
                // are skipped.
                if (!TextUtils.isEmpty(openInterimSpecValue.getItemName())) {
                    OpenInterimSpecValue openSpec = new OpenInterimSpecValue();
                    openSpec.setItemName(openInterimSpecValue.getItemName());
                    openSpec.setItemId(openInterimSpecValue.getItemId());
                    valueList.add(openSpec);
                }
            }
        }
        // All kept colours go into a single interim spec, which becomes openSpecs' interim list.
        OpenInterimSpec openInterim = new OpenInterimSpec();
        openInterim.setSpecValue(valueList);
        interimSpec.add(openInterim);
        openSpecs.setInterimSpec(interimSpec);
    }

    //查询规格
    private void requestSpecData(String categoryId, String productId) {
        QuerySpecsByMapReq req = new QuerySpecsByMapReq();
        req.setToken(getToken());
        req.setCategoryId(categoryId);
        // The product id is optional, so the same query works with only a category.
        if (!TextUtils.isEmpty(productId)) {
            req.setProductId(productId);
        }
        TALRETROStore.getSession().querySpecsByMap(req, this);
    }

    //获取的商品详情
    private void setProductDetailInfo(OpenProduct openProduct) {
        // Overwrites categoryId with the product's own, which publishProduct sends unless a new
        // category is chosen.
        categoryName = openProduct.getCategoryName();
        categoryId = openProduct.getCategoryId();
        tvCategory.setText("类目：" + categoryName);
        if (!TextUtils.isEmpty(openProduct.getRemark())) {//错误原因
            tvReason.setText(openProduct.getRemark());
        }
        etNameDescribe.setText(openProduct.getProductName());
        // The special price and discount are filled only when non-null, so their fields otherwise
        // stay empty.
        etOldPrice.setText(openProduct.getUnitPrice()+"");
        if (openProduct.getProductTj() != null) {
            etSpecialPrice.setText(openProduct.getProductTj()+"");
        }
        if (openProduct.getProductZk()!=null) {
            etDiscount.setText(openProduct.getProductZk()+"");
        }
        etNumber.setText(openProduct.getStockNum()+"");
        List<OpenImage> mpProductImages = openProduct.getMpProductImages();
        // Cover images (type 2) take the first keys, then non-blank detail images (type 1) follow
        // with consecutive keys. Example: [A type 1, C type 2, B type 1] gives {0:C, 1:A, 2:B}. A
        // cover with a blank URL is later removed by the image handler, leaving slot 0 empty.
        int q = 0;
        for (int key = 0; key < mpProductImages.size(); key++) {
            if (mpProductImages.get(key).getImageType() == 2) {
                productImgMap.put(q++, mpProductImages.get(key).getImageUrl());
            }
        }
        for (int key = 0; key < mpProductImages.size(); key++) {
            if (!TextUtils.isEmpty(mpProductImages.get(key).getImageUrl())
                    && mpProductImages.get(key).getImageType() == 1) {
                productImgMap.put(q++, mpProductImages.get(key).getImageUrl());
            }
        }
        // Reuses the event handler so the label, isPublish and productImgs follow the same rules
        // as images chosen on the image screen.
        onSelectProductImageEvent(productImgMap);
        // A stored barcode fills productScan, which meets the barcode check when the product has
        // no specs.
        if (TextUtils.isEmpty(openProduct.getProductDes())) {
            tvScanCode.setText("请扫描商品二维码");
        }else{
            tvScanCode.setText(openProduct.getProductDes());
            productScan = openProduct.getProductDes();
        }
        if (!TextUtils.isEmpty(openProduct.getVideoUrl())) {
            videoPath = openProduct.getVideoUrl();
            tvVideo.setText("已上传");
        } else {
            tvVideo.setText("请上传");
        }
        if (!TextUtils.isEmpty(openProduct.getChinaName())) {
            etBrand.setText(openProduct.getChinaName());
        }
        if(!TextUtils.isEmpty(openProduct.getSimpleDesc())){
            etInstruction.setText(openProduct.getSimpleDesc());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the QR row. A null result intent throws before productScan is
        // assigned, so the earlier code is kept and the error is only printed.
        if (requestCode == 1) {
            try {
                productScan = data.getStringExtra("scanCode");
                tvScanCode.setText(productScan);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
