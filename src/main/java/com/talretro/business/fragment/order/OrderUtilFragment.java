/*
 * Shows one order tab as a paged, pull-to-refresh list. It reads the tab name and comma-separated
 * status codes from its arguments, asks the orderStore endpoint for matching orders, and hands
 * them to OrderUtilAdapter. Pull-down resets to page 1 and replaces the list; pull-up asks for the
 * next page and appends to it. Both go through getHttp, whose reply comes back to onResult with
 * this fragment as the listener, so pageNum is state shared between request and response. Tapping
 * an order opens OrderDetailsFragment with the tab name and the order code.
 */
package com.talretro.business.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.widget.DividerItemDecoration;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.PullToRefreshBase;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.OrderStoreListReq;
import com.work.api.open.model.OrderStoreListResp;
import com.work.api.open.model.client.OpenOrderStore;
import com.work.util.SizeUtils;

public class OrderUtilFragment extends BaseFragment implements OnResultDataListener{

    private RecyclerView recyclerView;
    private OrderUtilAdapter adapter;

    /**
     * pageNum is 1-based and is the only paging value placed in the request.
     */
    private int pageNum = 1, pageSize=10;
    /**
     * These stay empty when no arguments Bundle is set. If a Bundle lacks a key, getString returns
     * null and replaces the default.
     */
    private String name = "", code = "";

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        if(getArguments() != null){
            name = getArguments().getString("name");
            code = getArguments().getString("code");
        }
        recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Puts a 10dp gap in the bg_content colour between order cards.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, SizeUtils.dp2px(getContext(), 10.0F), getContext().getResources().getColor(R.color.bg_content)));
        adapter = new OrderUtilAdapter(name);
        adapter.setOnItemClick(new OnItemClick() {
            @Override
            public void OnItemClick(Object result, int position) {
                OpenOrderStore orderStore=(OpenOrderStore)result;
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("orderCode", orderStore.getOrderCode());
                openGroup(OrderDetailsFragment.class, bundle);
            }
        });
        recyclerView.setAdapter(adapter);
        setEmptyView(R.layout.empty_data);
        // The first load starts only after the adapter is attached, because onResult writes into
        // it.
        doPullRefreshing();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Resetting to 1 makes onResult clear the list before adding, so a refresh replaces rows
        // instead of appending them.
        pageNum = 1;
        getHttp();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Page is incremented before the request and rolled back if it fails, so a retry asks for
        // that page again.
        pageNum++;
        getHttp();
    }

    private void getHttp() {
        OrderStoreListReq req = new OrderStoreListReq();
        req.setToken(getToken());
        req.setPageNum(pageNum);
        // comma-separated status codes of this tab
        req.setStatus(code);
        TALRETROStore.getSession().orderStore(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if(resp.isSuccess()){
            // For example, after pages 1 and 2 of ten orders each the list holds 20 rows; a
            // pull-down then leaves only the ten from the new page 1.
            if(pageNum == 1){
                adapter.clear();
            }
            // The cast relies on the orderStore request being the one that reports to this
            // listener here.
            OrderStoreListResp listResp = (OrderStoreListResp) resp;
            adapter.addData(listResp.getOrders());
        } else if (pageNum > 1) {
            pageNum--;
        }
    }
}
