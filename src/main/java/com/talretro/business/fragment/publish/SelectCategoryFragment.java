/*
 * Shows a two-pane picker for goods categories: a vertical list fetched from the server on the
 * left, and a CategoryNameFragment in fl_container for the checked category. onInitValue registers
 * on the EventBus, reads an optional changeCategory argument, wires the list and sends the
 * request. onResult fills the list, checks the first entry and opens the detail pane for it. Later
 * taps move the check mark and hand the new category to that same pane instead of replacing it.
 * Any String or CloseState posted on the bus closes the window, and onDestroy drops the
 * registration.
 */
package com.talretro.business.fragment.publish;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.adapter.SelectCategoryAdapter;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.model.CloseState;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.CommListReq;
import com.work.api.open.model.CommListResp;
import com.work.api.open.model.client.OpenCategory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择商品类别
 */
public class SelectCategoryFragment extends BaseFragment {

    @BindView(R.id.left_recycle)
    RecyclerView leftRecycle;

    private SelectCategoryAdapter adapter;
    /**
     * Detail pane created by addFragment for the first category; item clicks call setCategory on
     * this instance rather than building a new one.
     */
    private CategoryNameFragment categoryNameFragment;
    /**
     * Optional argument copied into the detail pane's arguments under the same key; null when the
     * caller gave none.
     */
    private String changeCategory;

    /**
     * EventBus delivers every posted String here, whatever its text, so any String event closes
     * the window; the parameter itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeCategoryEvent(String changeCategory) {
        activity.onWindowFinish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseFragmentEvent(CloseState closeState) {
        activity.onWindowFinish();
    }
    @Override
    public int onCustomContentId() {
        return R.layout.fragment_select_category;
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Pairs with the unregister in onDestroy; without this call neither subscriber above would
        // ever run.
        EventBus.getDefault().register(this);
        if(getArguments()!=null){
            changeCategory = getArguments().getString("changeCategory");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        leftRecycle.setLayoutManager(linearLayoutManager);

        adapter = new SelectCategoryAdapter(null);
        leftRecycle.setAdapter(adapter);

        requestData();
    }

    private void requestData() {
        CommListReq req = new CommListReq();
        req.setParentId("0");
        req.setToken(getToken());
        TALRETROStore.getSession().commList(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // Failed responses and other response types fall through without any change, leaving the
        // list empty.
        if (resp.isSuccess() && resp instanceof CommListResp) {
            final List<OpenCategory> categories = ((CommListResp) resp).getCategories();
            if (!categories.isEmpty()) {
                // Pre-checking index 0 matches the pane that addFragment opens for the same entry
                // below.
                categories.get(0).setChecked(true);
            }
            adapter.addData(categories);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clearing every flag first keeps exactly one category checked; position
                    // indexes this response list, which lines up with the adapter rows because the
                    // adapter held no data before addData.
                    for (OpenCategory openCategory: categories) {
                        openCategory.setChecked(false);
                    }
                    categories.get(position).setChecked(true);
                    adapter.notifyDataSetChanged();
                    categoryNameFragment.setCategory(categories.get(position));
                }
            });
            // With an empty list no detail pane is created and categoryNameFragment stays null.
            if(!categories.isEmpty()){
                addFragment(categories.get(0));
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title bar stays hidden after returning from another screen.
        activity.hideTitleBar();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        activity.onBackPressed();
    }

    private void addFragment(OpenCategory category) {
        Bundle data = new Bundle();
        data.putSerializable("openCategory", category);
        if(changeCategory!=null){
            data.putString("changeCategory",changeCategory);
        }
        // The field is set before the manager check, so even when the pane is never attached,
        // later clicks still reach this instance.
        categoryNameFragment = new CategoryNameFragment();
        categoryNameFragment.setArguments(data);
        FragmentManager fragmentManager = getFragmentManager();
        // The list can answer after the screen was left, when there is no manager, or while it is
        // in the background, when the pane is added all the same.
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_container,categoryNameFragment);
        categoryNameFragment.setMainFragment(this);
        transaction.commitAllowingStateLoss();
    }
}
