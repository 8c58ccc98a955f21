/*
 * Adds products to a marketing activity or edits those already in it, depending on the viewId
 * extra, with the activity id taken from the "activityId" extra. requestMarketing sends a paged,
 * optionally name-filtered query for either the products that can be added or those already
 * joined. onResult fills the shared list and selection from the reply. The submit button sends the
 * chosen products in one save request, and a successful save closes the screen.
 */
package com.talretro.business.activity.marketing;

import android.text.TextUtils;
import android.view.View;

import com.talretro.business.R;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.SaveStoreActivityProductReq;
import com.work.api.open.model.SaveStoreActivityProductResp;
import com.work.api.open.model.StoreActivityExistsProductReq;
import com.work.api.open.model.StoreActivityExistsProductResp;
import com.work.api.open.model.StoreActivityProductReq;
import com.work.api.open.model.StoreActivityProductResp;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.KeyboardUtils;
import com.work.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 活动营销，添加商品，编辑商品
 */
public class MarketingActivityAddOrEditorActivity extends MarketAddOrEditorActivity {

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        if (mViewId == R.id.add) {
            setTitleName("选择商品加入活动");
        } else {
            setTitleName("编辑已加入商品");
        }
    }

    @Override
    public void requestMarketing() {
        // Trimmed text; when it is empty, no name filter is sent.
        String search = mSearch.getText().toString().trim();
        if (mViewId == R.id.add) {
            StoreActivityProductReq storeActivityProductReq = new StoreActivityProductReq();
            storeActivityProductReq.setPageNum(mPageNum);
            storeActivityProductReq.setActivityId(getIntent().getStringExtra("activityId"));
            if (!TextUtils.isEmpty(search)) {
                try {
                    // The name is URL-encoded as UTF-8 before it is set. Every Java platform must
                    // support UTF-8, so the catch is not expected to run.
                    storeActivityProductReq.setProductName(URLEncoder.encode(search, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            TALRETROStore.getSession().storeActivityProduct(storeActivityProductReq, this);
        } else if (mViewId == R.id.editor) {
            StoreActivityExistsProductReq storeActivityExistsProductReq = new StoreActivityExistsProductReq();
            storeActivityExistsProductReq.setActivityId(getIntent().getStringExtra("activityId"));

            storeActivityExistsProductReq.setPageNum(mPageNum);
            if (!TextUtils.isEmpty(search)) {
                try {
                    storeActivityExistsProductReq.setProductName(URLEncoder.encode(search, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            TALRETROStore.getSession().storeActivityExistsProduct(storeActivityExistsProductReq, this);
        }
        // The keyboard is hidden after every request, including pull refreshes.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof SaveStoreActivityProductResp) {
                if (mViewId == R.id.add) {
                    ToastUtil.show(this, ((SaveStoreActivityProductResp) resp).getCount() + "个商品加入成功！");
                } else {
                    ToastUtil.show(this, "编辑成功！");
                }
                finish();
            } else {
                // Starts empty, so a reply of any other list type yields no products.
                List<OpenProduct> products = new ArrayList<>();
                if (resp instanceof StoreActivityProductResp) {
                    products = ((StoreActivityProductResp) resp).getProducts();
                } else if (resp instanceof StoreActivityExistsProductResp) {
                    products = ((StoreActivityExistsProductResp) resp).getProducts();
                }

                if (mViewId == R.id.editor) {
                    // In editor mode every loaded product starts selected, page by page as it
                    // arrives.
                    mAdapter.getSelectProduct().addAll(products);
                }
                if (mPageNum == 1) {
                    mAdapter.updateData(products);
                } else {
                    mAdapter.addData(products);
                }
                // An empty page turns off further loading.
                setHashMore(products.size() != 0);
                // Null arguments suffice here, because the call only re-syncs the select-all
                // checkbox with the new list and selection.
                onItemChildClick(null, null, 0);
            }
        } else {
            // A failed page is asked for again on the next pull-up.
            if (!(req instanceof SaveStoreActivityProductReq) && mPageNum > 1) {
                // Save failures leave the page untouched, and page 1 is never stepped below 1; for
                // example, a failed page 3 sets mPageNum back to 2.
                mPageNum--;
            }
            ToastUtil.show(this, resp.getMessage());
        }
    }


    @Override
    public void onClick(View v) {
        // super.onClick handles the search button; only submit is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit:
                SaveStoreActivityProductReq saveStoreActivityProductReq = new SaveStoreActivityProductReq();
                saveStoreActivityProductReq.setActivityId(getIntent().getStringExtra("activityId"));
                if (mViewId == R.id.add) {
                    // In add mode only the checked products are sent, and an empty selection stops
                    // with a toast before any request is made.
                    List<OpenProduct> products = mAdapter.getSelectProduct();
                    if (products.size() == 0) {
                        ToastUtil.show(this, "一个商品也没有选中～");
                        return;
                    }
                    saveStoreActivityProductReq.setProducts(products);
                } else {
                    // In editor mode every loaded row is sent, whatever its checkbox state.
                    saveStoreActivityProductReq.setProducts(mAdapter.getData());
                }
                showProgressLoading();
                TALRETROStore.getSession().saveStoreActivityProduct(saveStoreActivityProductReq, this);
                break;
        }
    }

}
