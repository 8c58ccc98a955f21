/*
 * Shows a paged list of refund products, filtered by the status code passed in the fragment's
 * arguments. Pulling down resets to page 1 and pulling up moves to the next page. Both send the
 * same request through the store session, with this fragment as the listener. onResult clears the
 * list on page 1 and appends on later pages. Tapping a row opens the refund detail screen with the
 * screen name and the product id.
 */
package com.talretro.business.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.widget.DividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.PullToRefreshBase;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.StoreDetailListReq;
import com.work.api.open.model.StoreDetailListResp;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.SizeUtils;

public class RefundOrderUtilFragment extends BaseFragment implements OnResultDataListener{
    private RefundOrderUtilAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * name and code start empty but are overwritten from the arguments, where getString can give
     * null if a key is missing.
     */
    private String name="";
    private String code="";
    private int pageNum = 1;
    private int pageSize = 10;
    public RefundOrderUtilFragment() {
        super();
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }
    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        if (getArguments() != null) {
            name = getArguments().getString("name");
            code = getArguments().getString("code");
        }
        recyclerView=getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by a 10dp gap drawn in the bg_content colour.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, SizeUtils.dp2px(getContext(), 10), getContext().getResources().getColor(R.color.bg_content)));

        adapter = new RefundOrderUtilAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OpenProduct product= (OpenProduct) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The detail screen gets the name from this screen's arguments and the tapped
                // product's id, but not the status code.
                bundle.putString("name",name);
                bundle.putString("id",product.getId());
                openGroup(RefundDetailFragment.class,bundle);
            }
        });
        recyclerView.setAdapter(adapter);
        setEmptyView(R.layout.empty_data);
        // The adapter is already attached when the first load starts, so onResult has somewhere to
        // put the rows.
        doPullRefreshing();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Going back to page 1 makes onResult clear the old rows before adding the new ones.
        pageNum = 1;
        getHttp();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The page number is raised before the request and lowered again if the request fails, so
        // the next pull-up asks for that page again.
        pageNum++;
        getHttp();
    }

    private void getHttp(){
        StoreDetailListReq req=new StoreDetailListReq();
        req.setToken(getToken());
        req.setPageNum(pageNum);
        // The status filter is the code from the arguments, so the same fragment can list
        // different refund states.
        req.setStatus(code);
        TALRETROStore.getSession().detailList(req, this);
    }
    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if(resp.isSuccess()){
            // A successful page 1 replaces the whole list, while a successful page 3 appends after
            // pages 1 and 2.
            if (pageNum == 1) {
                adapter.clear();
            }
            // The cast relies on detailList answering with a StoreDetailListResp.
            StoreDetailListResp listResp= (StoreDetailListResp) resp;
            adapter.addData(listResp.getProductList());
        } else if (pageNum > 1) {
            pageNum--;
        }
    }
}
