/*
 * Lists the subcategories of one food category, fetched with queryCategory and shown in a vertical
 * list that can be refreshed but has no paging. The first load starts from the arguments. A
 * pull-down clears the rows, and each reply is appended in onResult. A tapped row either goes back
 * over EventBus to the SelectFoodCategoryFragment that opened this list and closes its window,
 * when changeCategory was given, or opens PublishFoodFragment with the parent name, the child name
 * and the child category.
 */
package com.talretro.business.fragment.publish;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talretro.business.R;
import com.talretro.business.adapter.FoodCategoryNameAdapter;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.model.CategoryBean;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.PullToRefreshBase;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.QueryCategoryReq;
import com.work.api.open.model.QueryCategoryResp;
import com.work.api.open.model.client.OpenCategory;
import com.work.util.SizeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FoodCategoryNameFragment extends BaseFragment {
    private RecyclerView mRecycler;
    private FoodCategoryNameAdapter adapter;
    /**
     * Holds the current parent category. requestData and setCategory replace it, and onItemClick
     * sends its name on as nameOne.
     */
    private OpenCategory openCategory;
    private SelectFoodCategoryFragment selectCategoryFragment;
    /**
     * Only null versus non-null matters here, and it decides which branch onItemClick takes.
     */
    private String changeCategory;

    public FoodCategoryNameFragment() {
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // The rows are cleared before querying because onResult adds to the adapter rather than
        // replacing its contents.
        adapter.clear();
        requestData(openCategory);
    }

    @Override
    public boolean isPullUpLoad() {
        // One request returns all children of the parent, so there is no load on pull-up.
        return false;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();

        mRecycler = getRecyclerView();
        mRecycler.setPadding(0, 0, 0, SizeUtils.dp2px(getContext(), 10));
        getPullToRefreshBase().setBackgroundColor(getResources().getColor(R.color.bg_content));
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Without a bundle there is no adapter and no load, so the caller must supply openCategory
        // in the arguments.
        if (getArguments() != null) {
            openCategory = (OpenCategory) getArguments().getSerializable("openCategory");
            if (getArguments().getString("changeCategory") != null) {
                changeCategory = getArguments().getString("changeCategory");
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecycler.setLayoutManager(linearLayoutManager);
            // The adapter starts with no rows and gets this fragment back so it can call
            // onItemClick.
            adapter = new FoodCategoryNameAdapter(null, this);
            mRecycler.setAdapter(adapter);
            doPullRefreshing();
        }
    }

    public void requestData(OpenCategory openCategory) {
        // The parent is kept for later refreshes and for onItemClick. A null openCategory would
        // fail on the getCommId call below.
        this.openCategory = openCategory;
        QueryCategoryReq req = new QueryCategoryReq();
        req.setCategoryId(openCategory.getCommId());
        req.setToken(getToken());
        // The response comes back to this fragment's onResult.
        TALRETROStore.getSession().queryCategory(req, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.hideTitleBar();
    }

    @Override
    public void onResult(RequestWork req, final ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess() && resp instanceof QueryCategoryResp) {
            List<OpenCategory> categories = ((QueryCategoryResp) resp).getCategories();
            setEmptyView(R.layout.empty_data);
            // An empty reply turns off the more flag, and the empty_data layout is set to show.
            setHashMore(!categories.isEmpty());
            adapter.addData(categories);
            // The scroll is posted so it runs after the new rows reach the RecyclerView, which
            // returns the view to the first row.
            mRecycler.post(new Runnable() {
                @Override
                public void run() {
                    mRecycler.scrollToPosition(0);
                }
            });
        }
    }

    public void setMainFragment(SelectFoodCategoryFragment selectCategoryFragment) {
        this.selectCategoryFragment = selectCategoryFragment;
    }


    public void onItemClick(String nameTwo, OpenCategory openCategory) {
        Bundle bundle = new Bundle();
        // this.openCategory is the parent. The parameter openCategory is the child that was
        // tapped.
        bundle.putString("nameOne", this.openCategory.getCommName());
        bundle.putString("nameTwo", nameTwo);
        bundle.putSerializable("openCategory", openCategory);
        if (changeCategory != null) {
            CategoryBean categoryBean = new CategoryBean();
            categoryBean.setNameOne(this.openCategory.getCommName());
            categoryBean.setNameTwo(nameTwo);
            categoryBean.setOpenCategory(openCategory);
            EventBus.getDefault().post(categoryBean);
            // This depends on setMainFragment having been called, because selectCategoryFragment
            // is never assigned anywhere else.
            selectCategoryFragment.activity.onWindowFinish();
        } else {
            // Only this branch uses the bundle.
            openGroup(PublishFoodFragment.class, bundle);
        }

    }

    public void setCategory(OpenCategory openCategory) {
        // The new parent is set first so the refresh queries its children.
        this.openCategory = openCategory;
        doPullRefreshing();
    }
}
