/*
 * Shows the subcategories of one parent category as a vertical list that can be refreshed, loaded
 * from the server with queryCategory. The arguments set the parent and start the first load. Each
 * pull-down clears the list and queries again for the current parent, and onResult appends the
 * reply. When a row is tapped, the chosen category is either posted over EventBus and the picker
 * window closed, if a changeCategory argument was given, or PublishFragment is opened with the
 * parent name, the child name and the child category.
 */
package com.talretro.business.fragment.publish;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talretro.business.R;
import com.talretro.business.adapter.CategoryNameAdapter;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.model.CategoryBean;
import com.talretro.business.widget.FlowLayout;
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

public class CategoryNameFragment extends BaseFragment {
    private RecyclerView mRecycler;
    private CategoryNameAdapter adapter;
    /**
     * Holds the parent category whose children are listed. requestData and setCategory overwrite
     * it, and onItemClick reads its name as nameOne.
     */
    private OpenCategory openCategory;
    private OpenCategory openCategory1;
    private View right;

    private FlowLayout idFlowlayout;
    private SelectCategoryFragment selectCategoryFragment;
    /**
     * Only whether this is null is used, never its text. A non-null value sends onItemClick into
     * the EventBus branch.
     */
    private String changeCategory;

    public CategoryNameFragment() {
    }

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // The list is cleared before the request because onResult appends with addData and does
        // not replace, so leaving the old rows would stack two replies.
        adapter.clear();
        requestData(openCategory);
    }

    @Override
    public boolean isPullUpLoad() {
        // Each parent is loaded in one request, so paging on pull-up is turned off.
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
        // With no arguments no adapter is built and no load starts, so this fragment needs a
        // bundle that holds openCategory.
        if (getArguments() != null) {
            openCategory = (OpenCategory) getArguments().getSerializable("openCategory");
            if (getArguments().getString("changeCategory") != null) {
                changeCategory = getArguments().getString("changeCategory");
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecycler.setLayoutManager(linearLayoutManager);
            // The adapter starts with no rows and gets them through addData in onResult. It is
            // given this fragment so a tapped row can call back into onItemClick.
            adapter = new CategoryNameAdapter(null, this);
            mRecycler.setAdapter(adapter);
            doPullRefreshing();
        }
    }

    public void requestData(OpenCategory openCategory) {
        // The parent is stored first so later refreshes and onItemClick use the same one.
        // openCategory must not be null, because its getCommId is called next.
        this.openCategory = openCategory;
        QueryCategoryReq req = new QueryCategoryReq();
        req.setCategoryId(openCategory.getCommId());
        req.setToken(getToken());
        // This fragment is passed as the callback, so the reply arrives in its onResult.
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
            // For example, a parent with no children gives an empty list, setHashMore(false) and
            // the empty_data layout.
            setHashMore(!categories.isEmpty());
            adapter.addData(categories);
            // The scroll is posted so it runs after the RecyclerView has taken in the new rows,
            // which puts the list back at its top after the parent changes.
            mRecycler.post(new Runnable() {
                @Override
                public void run() {
                    mRecycler.scrollToPosition(0);
                }
            });
        }
    }

    public void setMainFragment(SelectCategoryFragment selectCategoryFragment) {
        this.selectCategoryFragment = selectCategoryFragment;
    }


    /**
     * nameTwo and openCategory describe the tapped child, while the field this.openCategory still
     * holds the parent.
     */
    public void onItemClick(String nameTwo, OpenCategory openCategory) {
        Bundle bundle = new Bundle();
        bundle.putString("nameOne", this.openCategory.getCommName());
        bundle.putString("nameTwo", nameTwo);
        bundle.putSerializable("openCategory", openCategory);
        if (changeCategory != null) {
            CategoryBean categoryBean = new CategoryBean();
            categoryBean.setNameOne(this.openCategory.getCommName());
            categoryBean.setNameTwo(nameTwo);
            categoryBean.setOpenCategory(openCategory);
            EventBus.getDefault().post(categoryBean);
            // selectCategoryFragment is set only by setMainFragment, so that call must come before
            // any tap in this branch.
            selectCategoryFragment.activity.onWindowFinish();
        } else {
            // The bundle built above is used only on this path.
            openGroup(PublishFragment.class, bundle);
        }

    }

    public void setCategory(OpenCategory openCategory) {
        this.openCategory = openCategory;
        // The parent is stored before the refresh so that the next request asks for the new
        // parent's children.
        doPullRefreshing();
    }
}
