/*
 * Adds products to a gift coupon or shows those already in it, chosen by the viewId extra, with
 * the coupon id read from the "activityId" extra. requestMarketing queries either the store's
 * discount product list or the coupon's existing products. onResult filters the add-mode list,
 * fills the shared list and selection, and re-syncs the select-all checkbox. Submit sends the
 * chosen product ids as one comma-separated string, and a successful reply closes the screen.
 */
package com.talretro.business.activity.marketing;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.AddPromCouponProductReq;
import com.work.api.open.model.AddPromCouponProductResp;
import com.work.api.open.model.QueryProductDiscountListByStoreReq;
import com.work.api.open.model.QueryProductDiscountListByStoreResp;
import com.work.api.open.model.StoreActivityExistsProductReq;
import com.work.api.open.model.StoreActivityExistsProductResp;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 活动营销，添加礼券商品，编辑礼券商品
 */
public class MarketingGiftAddOrEditorActivity extends MarketAddOrEditorActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, CompoundButton.OnCheckedChangeListener {

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        if (mViewId == R.id.add) {
            setTitleName("选择商品加入礼券");
        } else {
            setTitleName("编辑已加入商品");
        }
    }

    @Override
    public void requestMarketing() {
        String search = mSearch.getText().toString().trim();
        if (mViewId == R.id.add) {
            QueryProductDiscountListByStoreReq storeActivityProductReq = new QueryProductDiscountListByStoreReq();
            // The "activityId" extra is sent as the discount id in add mode.
            storeActivityProductReq.setDiscountId(getIntent().getStringExtra("activityId"));
            storeActivityProductReq.setPageNum(mPageNum);
            storeActivityProductReq.setType(1);
            if (!TextUtils.isEmpty(search)) {
                try {
                    // The name is URL-encoded as UTF-8, a charset every Java platform supports, so
                    // the catch is not expected to run.
                    storeActivityProductReq.setProductName(URLEncoder.encode(search, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            TALRETROStore.getSession().queryProductDiscountListByStore(storeActivityProductReq, this);
        } else if (mViewId == R.id.editor) {
            // Editor mode sends no name filter, so the search text does not change its results.
            StoreActivityExistsProductReq storeActivityExistsProductReq = new StoreActivityExistsProductReq();
            storeActivityExistsProductReq.setActivityId(getIntent().getStringExtra("activityId"));
            storeActivityExistsProductReq.setPageNum(mPageNum);
            TALRETROStore.getSession().storeActivityExistsProduct(storeActivityExistsProductReq, this);
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof AddPromCouponProductResp) {
                if (mViewId == R.id.add) {
                    ToastUtil.show(this, "加入成功！");
                } else {
                    ToastUtil.show(this, "编辑成功！");
                }
                finish();
            } else {
                // Starts empty, so a reply of any other list type yields no products.
                List<OpenProduct> products = new ArrayList<>();
                if (resp instanceof QueryProductDiscountListByStoreResp) {
                    products = ((QueryProductDiscountListByStoreResp) resp).getProducts();
                } else if (resp instanceof StoreActivityExistsProductResp) {
                    products = ((StoreActivityExistsProductResp) resp).getProducts();
                }

                // In add mode only products whose getIsSelectedCoupon() is 0 are kept; in editor
                // mode every product of the coupon is kept.
                List<OpenProduct> filterProduct = new ArrayList<>();
                for (OpenProduct product : products) {
                    if (mViewId == R.id.add && product.getIsSelectedCoupon() == 0) {
                        filterProduct.add(product);
                    } else if (mViewId == R.id.editor) {
                        filterProduct.add(product);
                    }
                }

                if (mViewId == R.id.editor) {
                    // Editor mode starts with every loaded product selected.
                    mAdapter.getSelectProduct().addAll(filterProduct);
                }

                if (mPageNum == 1) {
                    mAdapter.updateData(filterProduct);
                } else {
                    mAdapter.addData(filterProduct);
                }
                // More pages are assumed only while the filtered page is non-empty, so a page
                // whose products are all filtered out ends paging.
                setHashMore(filterProduct.size() != 0);
                // Null arguments suffice; the call only re-syncs the select-all checkbox with the
                // new list and selection.
                onItemChildClick(null, null, 0);
            }
        } else {
            // A failed page is asked for again on the next pull-up.
            if (!(req instanceof AddPromCouponProductReq) && mPageNum > 1) {
                // Failures of the add request leave the page untouched; for example, a failed
                // pull-up for page 2 sets mPageNum back to 1.
                mPageNum--;
            }
            ToastUtil.show(this, resp.getMessage());
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit:
                AddPromCouponProductReq addPromCouponProductReq = new AddPromCouponProductReq();
                addPromCouponProductReq.setCouponId(getIntent().getStringExtra("activityId"));
                // Each product adds "id,"; for example, ids 12 and 15 give "12,15," before the
                // trailing comma is cut.
                StringBuilder promProductId = new StringBuilder();
                // Only add mode appends ids; in editor mode the builder stays empty, so the
                // request carries an empty string.
                if (mViewId == R.id.add) {
                    List<OpenProduct> products = mAdapter.getSelectProduct();
                    // An empty selection stops with a toast before any request is sent.
                    if (products.size() == 0) {
                        ToastUtil.show(this, "一个商品也没有选中～");
                        return;
                    }
                    for (OpenProduct product : products)
                        promProductId.append(product.getProductId()).append(",");
                }
                // 去掉末尾的逗号
                addPromCouponProductReq.setPromProductId(promProductId.length() > 0
                        ? promProductId.toString().substring(0, promProductId.length()-1) : "");
                // The loading indicator is shown only once the request is about to be sent, after
                // the empty-selection check.
                showProgressLoading();
                TALRETROStore.getSession().addPromCouponProduct(addPromCouponProductReq, this);
                break;
        }
    }

}
