/*
 * Loads the list of business categories from the server into a two-column grid and returns the
 * tapped category to the caller. onInitValue builds the grid and adapter and then calls
 * requestData. The session reports the answer to onResult, which refills the adapter. A pull-down
 * refresh sends the same request again, and tapping an item sets the result and closes the screen.
 */
package com.talretro.business.activity.storejoin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.talretro.business.adapter.JoinCategoryAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.PullToRefreshBase;
import com.prinevo.refresh.divider.HorizontalDividerItemDecoration;
import com.prinevo.refresh.divider.VerticalDividerItemDecoration;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.SelectMallIndustryReq;
import com.work.api.open.model.SelectMallIndustryResp;
import com.work.util.SizeUtils;

public class JoinSelectCategoryActivity extends BaseActivity {

    private RecyclerView mRecycler;

    private JoinCategoryAdapter mAdapter;

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        requestData();
    }

    @Override
    public boolean isPullUpLoad() {
        // Only pull-down refresh is offered; the whole list arrives in one response, with no
        // paging.
        return false;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // onInitValue calls methods on mRecycler, so this assignment has to have happened before
        // it runs.
        mRecycler = getRecyclerView();
        getPullToRefreshBase().setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName("经营品类");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecycler.setLayoutManager(layoutManager);

        // Horizontal and vertical 1dp dividers together draw lines between grid cells in both
        // directions.
        mRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.bg_content)
                .size(SizeUtils.dp2px(this, 1))
                .build());
        mRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .colorResId(R.color.bg_content)
                .size(SizeUtils.dp2px(this, 1))
                .build());

        // The adapter starts empty; onResult fills it once the request answers.
        mAdapter = new JoinCategoryAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The Parcelable item goes inside a Bundle, and that Bundle is stored as the
                // "category" extra. The caller must read the Bundle first and then the item, both
                // under the key "category".
                bundle.putParcelable("category",mAdapter.getItem(position));
                intent.putExtra("category",bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mRecycler.setAdapter(mAdapter);

        requestData();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof SelectMallIndustryResp) {
                SelectMallIndustryResp response = (SelectMallIndustryResp) resp;
                // Clearing before addData makes a refresh replace the list instead of appending to
                // it. A failed response leaves the shown list as it was.
                mAdapter.clear();
                mAdapter.addData(response.getIndustry());
            }
        }
    }

    private void requestData() {
        SelectMallIndustryReq request = new SelectMallIndustryReq();
        // This activity is passed as the callback, so the answer arrives in onResult.
        TALRETROStore.getSession().selectMallIndustry(request, this);
    }
}
