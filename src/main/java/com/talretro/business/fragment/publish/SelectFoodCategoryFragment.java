/*
 * Shows the same two-pane picker for service categories: the left list is loaded with
 * serviceCommList, and the right container holds a FoodCategoryNameFragment for the checked entry.
 * onInitValue registers on the EventBus, keeps an optional changeCategory argument, wires an empty
 * adapter and sends the request. The response fills the list, marks and opens its first entry, and
 * later taps move the mark and pass the tapped category to the existing pane. A posted String or
 * CloseState closes the window, and onDestroy removes the bus registration.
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
import com.http.network.utils.SLog;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.ServiceCommListReq;
import com.work.api.open.model.ServiceCommListResp;
import com.work.api.open.model.client.OpenCategory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择服务类别
 */
public class SelectFoodCategoryFragment extends BaseFragment {

    @BindView(R.id.left_recycle)
    RecyclerView leftRecycle;
    private SelectCategoryAdapter adapter;
    private FoodCategoryNameFragment foodCategoryNameFragment;
    /**
     * Copied into the pane's arguments under the same key when present; null when no argument was
     * given.
     */
    private String changeCategory;

    /**
     * Matches any String posted on the bus, so the text is ignored and any such event ends the
     * window.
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
        // Balanced by the unregister in onDestroy; the two subscribers only fire while this
        // fragment is registered.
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
        // Unlike the goods picker, this request carries only the token, with no parent id.
        ServiceCommListReq req = new ServiceCommListReq();
        req.setToken(getToken());
        TALRETROStore.getSession().serviceCommList(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // Any other outcome leaves the list empty and adds no pane.
        if (resp.isSuccess() && resp instanceof ServiceCommListResp) {
            final List<OpenCategory> commList = ((ServiceCommListResp) resp).getCommList();
            // Logs the whole list at error level through the project's logger.
            SLog.e(commList.toString());
            if (!commList.isEmpty()) {
                commList.get(0).setChecked(true);
            }
            adapter.addData(commList);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Resetting all flags before setting one keeps a single checked row;
                    // notifyDataSetChanged then redraws every row so the old mark disappears.
                    for (OpenCategory openCategory: commList) {
                        openCategory.setChecked(false);
                    }
                    commList.get(position).setChecked(true);
                    adapter.notifyDataSetChanged();
                    foodCategoryNameFragment.setCategory(commList.get(position));
                }
            });
            // An empty list leaves foodCategoryNameFragment null and the container empty.
            if(!commList.isEmpty()){
                addFragment(commList.get(0));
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
        // Repeated on each resume so the title bar stays hidden when the user comes back to this
        // screen.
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
        // Assigned before the manager check, so clicks still reach this instance when it was never
        // attached.
        foodCategoryNameFragment = new FoodCategoryNameFragment();
        foodCategoryNameFragment.setArguments(data);
        FragmentManager fragmentManager = getFragmentManager();
        // The list can answer after the screen was left, when there is no manager, or while it is
        // in the background, when the pane is added all the same.
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_container,foodCategoryNameFragment);
        // The back-reference is set before the commit so the pane already has it when the
        // transaction runs.
        foodCategoryNameFragment.setMainFragment(this);
        transaction.commitAllowingStateLoss();
    }
}
