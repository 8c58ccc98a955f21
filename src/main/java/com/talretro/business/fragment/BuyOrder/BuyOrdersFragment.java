/*
 * Shows the store's orders page by page in a pull-to-refresh list backed by BuyOrdersAdapter. Pull
 * down resets pageNumber to 1 and pull up moves it forward; both then call storeOrderList, which
 * sends the current page, a page size of 20 and the token, with this fragment as the callback.
 * onResult reads the same shared pageNumber to choose between replacing and appending. The first
 * load is started at the end of onInitView, once the adapter is attached.
 */
package com.talretro.business.fragment.BuyOrder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.PullToRefreshBase;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.StoreOrderListReq;
import com.work.api.open.model.StoreOrderListResp;

public class BuyOrdersFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private BuyOrdersAdapter adapter;

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; its rows come only from onResult.
        adapter = new BuyOrdersAdapter(null);
        recyclerView.setAdapter(adapter);
        setEmptyView(R.layout.empty_data);
        // Called last so the list, adapter and empty view are all in place before any result can
        // arrive.
        doPullRefreshing();
    }

    public BuyOrdersFragment() {
    }

    private int pageSize = 20;
    private int pageNumber = 1;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        pageNumber = 1;
        storeOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The page number moves forward before the request and is stepped back on failure, so
        // after a failed load the next pull up asks for that page again.
        pageNumber++;
        storeOrderList();
    }

    /**
     * Sends whatever pageNumber holds at call time, so callers must set the page before calling.
     */
    public void storeOrderList() {
        StoreOrderListReq storeOrderListReq = new StoreOrderListReq();
        storeOrderListReq.setPageNum(pageNumber);
        storeOrderListReq.setPageSize(pageSize);
        storeOrderListReq.setToken(getToken());
        TALRETROStore.getSession().storeOrderList(storeOrderListReq, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // A failed response leaves the list unchanged and steps the page back.
        if (resp.isSuccess()) {
            StoreOrderListResp storeOrderListResp = (StoreOrderListResp) resp;
            // the first page replaces the list, later pages are appended
            if (pageNumber == 1) {
                adapter.setNewData(storeOrderListResp.getList());
            } else {
                adapter.addData(storeOrderListResp.getList());
            }
        } else if (pageNumber > 1) {
            pageNumber--;
        }
    }
}
