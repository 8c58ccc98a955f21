/*
 * Paged list of the store's marketing activities, shown in a pull-to-refresh RecyclerView built by
 * the base class. onInitValue attaches an empty adapter and a 5 dp divider, then starts a refresh.
 * A pull-down resets mPageNum to 1 and a pull-up advances it; both then send a
 * SelectStoreActivityReq carrying that page. onResult reads the same mPageNum to decide whether to
 * replace or append the rows.
 */
package com.talretro.business.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talretro.business.R;
import com.talretro.business.adapter.MarketingActivityAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.PullToRefreshBase;
import com.prinevo.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.SelectStoreActivityReq;
import com.work.api.open.model.SelectStoreActivityResp;
import com.work.api.open.model.client.OpenActivity;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

import java.util.List;

/**
 * 营销 -> 活动
 */
public class MarketingActivityFragment extends BaseFragment {


    private RecyclerView mRecycler;
    /**
     * One-based page counter shared by the pull callbacks and onResult, which treats it as the
     * page of the response it receives.
     */
    private int mPageNum = 1;
    private MarketingActivityAdapter mAdapter;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mRecycler = getRecyclerView();
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // The adapter starts with no data; rows come from the first response.
        mAdapter = new MarketingActivityAdapter(null);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color
                .background_color).size(SizeUtils.dp2px(activity, 5)).build());
        doPullRefreshing();
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Reset before the request so onResult replaces the list instead of appending.
        mPageNum = 1;
        requestMarketing();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The page number is increased before the request; a failed request steps it back, so the
        // next pull-up asks for that page again.
        mPageNum++;
        requestMarketing();
    }

    private void requestMarketing() {
        SelectStoreActivityReq selectStoreActivityReq = new SelectStoreActivityReq();
        selectStoreActivityReq.setPageNum(mPageNum);
        TALRETROStore.getSession().selectStoreActivity(selectStoreActivityReq, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // The empty view and its tip text are set on every response, success or failure.
        setEmptyView(R.layout.empty_data);
        ((TextView) getEmptyView().findViewById(R.id.tips)).setText("一个活动也没有");
        if (resp.isSuccess()) {
            if (resp instanceof SelectStoreActivityResp) {
                SelectStoreActivityResp activityResp = (SelectStoreActivityResp) resp;
                List<OpenActivity> list = activityResp.getActivities();
                // Page 1 replaces all rows and later pages append; e.g. after two pull-ups
                // mPageNum is 3 and that page's rows go below the earlier ones.
                if (mPageNum == 1) {
                    mAdapter.updateData(list);
                } else {
                    mAdapter.addData(list);
                }
                // Only an empty page stops further loading; a short but nonempty page keeps it on.
                setHashMore(list.size() != 0);
            }
        } else {
            // Only pages above 1 are stepped back, so a failed pull-down leaves the counter at 1.
            if (mPageNum > 1) {
                mPageNum--;
            }
            ToastUtil.show(activity, resp.getMessage());
        }
    }
}
