/*
 * Shows a paged list of store products for one product status, fetched from the store session and
 * rendered by ProductArrayAdapter. Every load goes through requestProduct, and the answer comes
 * back in onResult, which replaces the list when mPageNum is 1 and appends otherwise. Pull-down
 * resets the page, and pull-up advances it. Tapping a row opens a detail screen chosen by
 * storeType, and tapping a row's child view opens the stock-number activity, whose result updates
 * that row in place. The fragment listens on EventBus between onInitValue and onDestroy, and any
 * posted OpenProduct triggers a pull refresh.
 */
package com.talretro.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talretro.business.R;
import com.talretro.business.activity.ProductStockNumActivity;
import com.talretro.business.adapter.ProductArrayAdapter;
import com.talretro.business.fragment.productmanger.ProductDetailFragment;
import com.talretro.business.fragment.productmanger.ProductFoodDetailFragment;
import com.talretro.business.utils.Constants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.PullToRefreshBase;
import com.prinevo.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.FindStoreMpProductReq;
import com.work.api.open.model.FindStoreMpProductResp;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductArrayFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private ProductArrayAdapter mAdapter;
    /**
     * One-based page index, shared by requestProduct (which sends it) and onResult (which uses it
     * to choose between replacing and appending).
     */
    private int mPageNum = 1;
    /**
     * Read from the arguments; it filters every request and is also passed to the adapter and the
     * detail screens.
     */
    private int mProductStatus;
    /**
     * Stays -1 when the argument is missing; only 0 and 1 map to a detail screen.
     */
    private int storeType = -1;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        EventBus.getDefault().register(this);
        // getArguments() must be non-null here; a missing "productStatus" reads as 0.
        mProductStatus = getArguments().getInt("productStatus");
        storeType = getArguments().getInt("storeType", -1);
        // The adapter starts empty and is filled by the first successful onResult.
        mAdapter = new ProductArrayAdapter(null, mProductStatus, storeType);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.background_color).build());
        recyclerView.setAdapter(mAdapter);
        setEmptyView(R.layout.empty_data);
        // First load, still on page 1, so its result replaces the empty list.
        requestProduct();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh( refreshView);
        // Resetting to page 1 makes onResult replace the list rather than append to it.
        mPageNum = 1;
        requestProduct();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The page is advanced before the request is sent, so onResult sees the page it asked for
        // and appends; a failed request steps it back.
        mPageNum++;
        requestProduct();
    }

    private void requestProduct() {
        FindStoreMpProductReq findStoreMpProductReq = new FindStoreMpProductReq();
        findStoreMpProductReq.setPageNum(mPageNum);
        findStoreMpProductReq.setProductStatus(mProductStatus);
        // Passing this as the listener routes the response to onResult.
        TALRETROStore.getSession().findStoreMpProduct(findStoreMpProductReq, this);
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof FindStoreMpProductResp) {
                List<OpenProduct> products = ((FindStoreMpProductResp) resp).getProducts();
                // For example, after one pull-up mPageNum is 2, so the second page is appended; a
                // pull-down brings it back to 1 and the list is rebuilt.
                if (mPageNum == 1) {
                    mAdapter.updateData(products);
                } else {
                    mAdapter.addData(products);
                }
                // An empty page, such as page 3 returning no products, turns off further pull-up
                // loading.
                setMore(products.size() != 0);
            }
        } else {
            // Page 1 is never stepped below 1. For example, a failed request for page 3 returns
            // the index to 2, so the next pull-up asks for page 3 again.
            if (mPageNum > 1) {
                mPageNum--;
            }
            ToastUtil.show(activity, resp.getMessage());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenProduct product = mAdapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putString("productId", product.getProductId());
        bundle.putInt("productStatus", mProductStatus);
        // storeType 0 opens the general detail screen and 1 opens the food detail screen; any
        // other value, including the -1 default, only shows a toast.
        if (storeType == 0)
            openGroup(ProductDetailFragment.class, bundle);
        else if (1 == storeType) {
            openGroup(ProductFoodDetailFragment.class, bundle);
        } else
            ToastUtil.show(getContext(), "未知店铺类型");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        OpenProduct product = mAdapter.getItem(position);
        Intent intent = new Intent(activity, ProductStockNumActivity.class);
        // The product id goes under the "product" key, and the position is sent along so the
        // result can find the same row.
        intent.putExtra("product", product.getProductId());
        intent.putExtra("position", position);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. The returned position selects the row whose stock
        // string is replaced, and that single row is redrawn without refetching.
        if (resultCode == Constants.GetCode) {
            int position = data.getIntExtra("position", -1);
            String number = data.getStringExtra("number");
            OpenProduct product = mAdapter.getItem(position);
            product.setStockNum(number);
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; the product's content is ignored, and the whole list is
     * reloaded through the base class's pull refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(OpenProduct product) {
        doPullRefreshing();
    }
}
