/*
 * Collects a new product's details on one form and sends them as a single add-product request.
 * Other screens report back over EventBus: image slots, uploaded video, chosen category, brand,
 * spec groups, a clear request and a close request each arrive through a subscriber that updates
 * fields and labels on the main thread. The fields isPublish and haveSpec, set by those
 * subscribers, decide what publishProduct checks and sends. The barcode comes from QrCodeActivity
 * through onActivityResult, and the bus registration made in onInitValue is undone in onDestroy.
 */
package com.talretro.business.fragment.publish;

import android.content.Intent;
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
import com.talretro.business.model.SpecGroupBean;
import com.talretro.business.zxing.QrCodeActivity;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.http.network.utils.SLog;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.AddProductBaseInfoReq;
import com.work.api.open.model.AddProductBaseInfoResp;
import com.work.api.open.model.OSSUploadFileResp;
import com.work.api.open.model.client.OpenBrand;
import com.work.api.open.model.client.OpenCategory;
import com.work.api.open.model.client.OpenImage;
import com.work.api.open.model.client.OpenInterimSpecValue;
import com.work.api.open.model.client.OpenSpecs;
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

public class PublishFragment extends BaseFragment {

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.et_name_describe)
    EditText etNameDescribe;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.et_old_price)
    EditText etOldPrice;
    @BindView(R.id.et_discount)
    EditText etDiscount;
    @BindView(R.id.et_special_price)
    EditText etSpecialPrice;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_scan_code)
    TextView tvScanCode;
    @BindView(R.id.et_brand)
    EditText etBrand;
    @BindView(R.id.et_instruction)
    EditText etInstruction;
    @BindView(R.id.tv_category_name)
    TextView tvCategory;

    @BindView(R.id.view_price)
    View vPrice;
    @BindView(R.id.view_store_number)
    View vStoreNumber;
    @BindView(R.id.view_scan_code)
    View vScanCode;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_store_number)
    LinearLayout llStoreNumber;
    @BindView(R.id.ll_product_code)
    LinearLayout llProductCode;

    /**
     * Image URLs by slot index. It starts as a sorted TreeMap, is replaced by whatever map the
     * image event posts, and becomes null when that map ends up empty.
     */
    private Map<Integer,String> productImgMap=new TreeMap<>();
    private String categoryId;
    private String brandId;
    private SpecGroupBean specGroupBean;
    /**
     * The image list sent with the request; it is rebuilt only when all four slots 0 to 3 hold a
     * URL.
     */
    private List<OpenImage> productImgs;
    private OpenSpecs openSpecs;
    /**
     * Image state read by publishProduct: 0 means no images, 1 means all four slots are filled, 2
     * means only some are filled.
     */
    private int isPublish=0;
    /**
     * True when every chosen spec group has at least one value; the price, stock and barcode rows
     * are then hidden and the spec set is sent instead.
     */
    private boolean haveSpec=false;
    private String nameOne;
    private String nameTwo;
    /**
     * Barcode from the scanner; it is sent as the product description when there is no spec set.
     */
    private String productScan;
    private OpenCategory category;
    private String videoPath;
    private String localPath;
    /**
     * Spec values keyed first by group and then by value key, as given in the spec event; it is
     * only checked for empty groups.
     */
    private Map<Integer, Map<Integer, OpenInterimSpecValue>> specMap;

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_publish;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        EventBus.getDefault().register(this);
        // When arguments are present they must include openCategory, because its id and name are
        // read without a null check. The three names build the breadcrumb label, for example
        // A>>B>>C.
        if(getArguments()!=null){
            nameOne=getArguments().getString("nameOne");
            nameTwo=getArguments().getString("nameTwo");
            category = (OpenCategory) getArguments().getSerializable("openCategory");
            categoryId=category.getCommId();
            tvCategory.setText("类目："+nameOne+">>"+nameTwo+">>"+category.getCommName());
        }

        etNameDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the typed length against 60; for example, 12 characters show as 12/60.
                tvProductName.setText(editable.length()+"/60");
            }
        });

        etInstruction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows how many characters are left out of 300; for example, 280 typed leaves 20.
                tvMessage.setText(""+(300-editable.length()));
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
        activity.showTitleBar();
        activity.setTitleName("发布");
        activity.setRightTitle("更换类目");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
            // The title bar is reset whether the fragment is being hidden or shown.
            activity.showTitleBar();
            activity.setTitleName("发布");
            activity.setRightTitle("更换类目");
    }

    @Override
    public void onRightClickListener(View view) {
        super.onRightClickListener(view);
        // Opens the category picker with a changeCategory flag; a CategoryBean posted later on the
        // bus is applied by onCategoryBeanEvent.
        Bundle bundle=new Bundle();
        bundle.putString("changeCategory","change");
        openGroup(SelectCategoryFragment.class,bundle);
    }

    @OnClick({R.id.ll_product_spec, R.id.ll_product_code, R.id.sb_publish, R.id.ll_product_img, R.id.ll_product_video,R.id.tv_rule})
    public void onViewClicked(View view) {
        Bundle bundle=new Bundle();

        switch (view.getId()) {
            case R.id.tv_rule: {
                bundle.putString("url","http://static.example/agreements/app_rule.html");
                bundle.putBoolean("showTitle",true);
                openGroup(WebViewFragment.class,bundle);
                break;
            }
                case R.id.ll_product_img:

                    // productStatus 2 is always passed, and the current slot map is added only
                    // when it holds at least one URL.
                    bundle.putInt("productStatus",2);
                    if(productImgMap!=null&&!productImgMap.isEmpty()){
                        bundle.putSerializable("productImgs",(Serializable)productImgMap);
                        openGroup(ProductImageFragment.class,bundle);
                    }else{
                        openGroup(ProductImageFragment.class,bundle);

                    }
                break;
            case R.id.ll_product_video:
                bundle.putInt("productStatus",2);
                // The local path of an earlier upload goes along only when one exists.
                if(!TextUtils.isEmpty(localPath)){
                    bundle.putString("localPath",localPath);
                    openGroup(ProductVideoFragment.class,bundle);
                }else{
                    openGroup(ProductVideoFragment.class,bundle);

                }
                break;
            case R.id.sb_publish:
                publishProduct();
                break;
            case R.id.ll_product_spec:{
                // A spec set received earlier is passed back together with the category id.
                if(specGroupBean!=null){
                    bundle.putSerializable("specGroupBean",specGroupBean);
                }
                bundle.putString("categoryId",categoryId);
                openGroup(ProductSpecFragment.class, bundle);

            }
                break;
            case R.id.ll_product_code:
                Intent intent = new Intent(getContext(), QrCodeActivity.class);
                // onActivityResult matches request code 1 to read the scanned code.
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void publishProduct() {
        // The checks run in order and stop at the first failure: category, then name, then price,
        // stock and barcode, but those last three only when there are no specs.
        if(TextUtils.isEmpty(categoryId)){
            ToastUtil.show(getContext(),"类目ID不能为空");
            return;
        }else if(TextUtils.isEmpty(etNameDescribe.getText().toString())){
            ToastUtil.show(getContext(),"商品名称及描述不能为空");
            return;
        }
        if(!haveSpec){
            if(TextUtils.isEmpty(etOldPrice.getText().toString())){
                ToastUtil.show(getContext(),"商品价格不能为空");
                return;
            }else if(TextUtils.isEmpty(etNumber.getText().toString())){
                ToastUtil.show(getContext(),"商品库存不能为空");
                return;
            }
           else if(TextUtils.isEmpty(productScan)){
                ToastUtil.show(getContext(),"商品条码不能为空");
                return;
            }
        }

        // Publishing needs all four image slots filled; a partial (2) or empty (0) set is rejected
        // with the same message. The special price is compared only with a shown price, not with
        // the hidden blank one of a spec set.
        if (productImgs == null || productImgs.isEmpty()||isPublish == 2 || isPublish == 0) {
            ToastUtil.show(getContext(),"商品图片必须传完");
        } else if (!haveSpec&&!TextUtils.isEmpty(etSpecialPrice.getText().toString())&& Double.parseDouble(etOldPrice.getText().toString())
                < Double.parseDouble(etSpecialPrice.getText().toString())) {
            ToastUtil.show(getContext(),"商品特价不能超过商品价格");
        } else if (isPublish == 1) {
                // This is reached only when isPublish is 1, which means productImgs was built from
                // four filled slots.
                AddProductBaseInfoReq addProductBaseInfoReq = new AddProductBaseInfoReq();
                addProductBaseInfoReq.setToken(getToken());
                addProductBaseInfoReq.setCategoryId(categoryId);
                addProductBaseInfoReq.setProductName(etNameDescribe.getText().toString());
                // The images go as one JSON string built from the OpenImage list.
                addProductBaseInfoReq.setImgJson(ObjectMapperFactory.getObjectMapper().onModelToJson(productImgs));
                if(!haveSpec) {
                    addProductBaseInfoReq.setUnitPrice(etOldPrice.getText().toString());
                    addProductBaseInfoReq.setStockNum(etNumber.getText().toString());
                    if(!TextUtils.isEmpty(productScan)){
                        // The scanned barcode is carried in the description field.
                        addProductBaseInfoReq.setProductDes(productScan);

                    }
                }
                if(haveSpec){
                    // With specs, the price, stock and barcode are left unset and only the spec
                    // set is added.
                    addProductBaseInfoReq.setSpecs(openSpecs);
                }
                if(!TextUtils.isEmpty(videoPath)){
                    addProductBaseInfoReq.setVideoUrl(videoPath);
                }
                if(!TextUtils.isEmpty(etBrand.getText().toString())){
                    // The typed brand text is sent as a name, and empty text leaves it unset.
                    addProductBaseInfoReq.setBrandIdName(etBrand.getText().toString());
                }
                // The reply arrives in onResult.
                TALRETROStore.getSession().addProductBaseInfo(addProductBaseInfoReq, this);
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // Any failed response shows its message, and only a successful add opens the success
        // screen.
        if(resp.isSuccess()){
            if(	resp instanceof AddProductBaseInfoResp){
                ToastUtil.show(getContext(),resp.getMessage());
                openGroup(PublishSuccessFragment.class);

            }
        }else{
            ToastUtil.show(getContext(),resp.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectProductImageEvent(Map<Integer,String> productImgMaps){
            SLog.e("image");
            // Blank URLs are removed from the posted map itself before it is kept, so an emptied
            // slot no longer counts. For example, {0:a, 1:'', 2:c, 3:d} becomes {0:a, 2:c, 3:d};
            // slot 1 is then missing, so the label reads unfinished and isPublish becomes 2.
            Iterator<Integer> keys=productImgMaps.keySet().iterator();
            while(keys.hasNext()){
                if(TextUtils.isEmpty(productImgMaps.get(keys.next()))){
                    keys.remove();
                }
            }
            productImgMap=productImgMaps;
            if(productImgMaps.size()==0){
                productImgMap=null;
                tvImage.setText("请上传");
                isPublish=0;
            }else{
                if(!TextUtils.isEmpty(productImgMaps.get(0)) && !TextUtils.isEmpty(productImgMaps.get(1))&& !TextUtils.isEmpty(productImgMaps.get(2))&& !TextUtils.isEmpty(productImgMaps.get(3))){
                    tvImage.setText("已传完");
                    isPublish=1;
                    productImgs=new ArrayList<>();
                    for(Integer p:productImgMaps.keySet()){
                        // Slot 0 becomes image type 2, and every other slot becomes type 1.
                        if(p==0){
                            String imgUrlOne=productImgMaps.get(p);
                            OpenImage imgOne=new OpenImage();
                            imgOne.setImgType(2);
                            imgOne.setImgUrl(imgUrlOne);
                            productImgs.add(imgOne);
                        }else{
                            String imgUrlOne=productImgMaps.get(p);
                            OpenImage imgOne=new OpenImage();
                            imgOne.setImgType(1);
                            imgOne.setImgUrl(imgUrlOne);
                            // The keys come in ascending order, so appending keeps the slot order.
                            productImgs.add(imgOne);

                        }
                    }
                }else {
                    tvImage.setText("未传完");
                    isPublish=2;
                }
            }

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductVideoEvent(OSSUploadFileResp ossUploadFileResp) {
        // The local path is kept for reopening the video screen, and the uploaded URL is kept for
        // the request.
        tvVideo.setText("已上传");
        localPath=ossUploadFileResp.getLocalPath();
        videoPath=ossUploadFileResp.getImgUrl();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryBeanEvent(CategoryBean categoryBean) {
        // Replaces the category chosen at start, and the new id is the one publishProduct sends.
        category = categoryBean.getOpenCategory();
        nameOne=categoryBean.getNameOne();
        nameTwo=categoryBean.getNameTwo();
        categoryId=categoryBean.getOpenCategory().getCommId();
        tvCategory.setText("类目："+nameOne+">>"+nameTwo+">>"+categoryBean.getOpenCategory().getCommName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBrandEvent(OpenBrand openBrand) {
        // Only the brand id is kept, and no label changes.
        brandId = openBrand.getId();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearDataEvent(ClearData clearData) {
        // Posted by the success screen's continue button to reset the form for another product.
        // categoryId and the category label stay, so the next product keeps the same category.
        // productImgs is not cleared, but isPublish 0 blocks publishing until new images arrive.
        etNameDescribe.setText("");
        etOldPrice.setText("");
        etBrand.setText("");
        etInstruction.setText("");
        etNumber.setText("");
        etDiscount.setText("");
        etSpecialPrice.setText("");
        openSpecs=null;
        productScan=null;
        // The last image event may have emptied the map and set it to null.
        if(productImgMap!=null){
            productImgMap.clear();
        }
        tvSpec.setText("(可选)");
        tvImage.setText("请上传");
        tvScanCode.setText("请扫描商品条形码");
        tvVideo.setText("请上传");
        llPrice.setVisibility(View.VISIBLE);
        llProductCode.setVisibility(View.VISIBLE);
        llStoreNumber.setVisibility(View.VISIBLE);
        localPath=null;
        videoPath=null;
        isPublish=0;
        category=null;
        haveSpec=false;
        if(specMap!=null){
            specMap.clear();
        }
        specGroupBean=null;
        openSpecs=null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseFragmentEvent(CloseState closeState) {
        // Posted by the success screen's return-home button, and it closes the whole host window.
        activity.onWindowFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecGroupBeanEvent(SpecGroupBean specGroupBean) {
        this.specGroupBean=specGroupBean;
        openSpecs=specGroupBean.getOpenSpecs();
        specMap=specGroupBean.getSpecMap();
        // Specs count as set unless some group has no value chosen, or there is no group at all
        boolean allGroupsFilled=!specMap.isEmpty();
        if(!specMap.isEmpty()){
            // For example, groups {0:{red}, 1:{}} leave allGroupsFilled false, so the price, stock
            // and barcode rows stay visible and required.
            for(Integer key:specMap.keySet()){
                if(specMap.get(key).isEmpty()){
                    allGroupsFilled=false;
                    break;
                }
            }
        }
        if(allGroupsFilled){
            haveSpec=true;
            tvSpec.setText("(可编辑)");
            // The hidden rows are the same fields that publishProduct skips when haveSpec is true.
            llPrice.setVisibility(View.GONE);
            llProductCode.setVisibility(View.GONE);
            llStoreNumber.setVisibility(View.GONE);
            vPrice.setVisibility(View.GONE);
            vStoreNumber.setVisibility(View.GONE);
            vScanCode.setVisibility(View.GONE);

        }else{
            haveSpec=false;
            tvSpec.setText("(可选)");
            llPrice.setVisibility(View.VISIBLE);
            llProductCode.setVisibility(View.VISIBLE);
            llStoreNumber.setVisibility(View.VISIBLE);
            vPrice.setVisibility(View.VISIBLE);
            vStoreNumber.setVisibility(View.VISIBLE);
            vScanCode.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            try {
                // If the scanner returns no Intent, reading the extra throws and is caught, which
                // leaves the previous barcode in place.
                String scan = data.getStringExtra("scanCode");
                productScan = scan;
                tvScanCode.setText(scan);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
