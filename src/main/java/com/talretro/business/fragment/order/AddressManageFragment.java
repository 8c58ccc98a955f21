/*
 * Paged list of the user's delivery addresses, with pull-to-refresh, add, delete and set-default
 * actions. Every network answer comes back to onResult, which dispatches on the response type.
 * List pages replace or extend the rows, a delete reloads from page 1, and a default change
 * re-marks one row. Saves from AddressAddFragment arrive over EventBus as OpenAddress. With the
 * "type" argument "select", tapping a row posts it as a DefaultAddressResp and closes the screen
 * instead.
 */
package com.talretro.business.fragment.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.adapter.AddressAdapter;
import com.talretro.business.fragment.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.PullToRefreshBase;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.AddressListReq;
import com.work.api.open.model.AddressListResp;
import com.work.api.open.model.DefaultAddressResp;
import com.work.api.open.model.DeleteAddressReq;
import com.work.api.open.model.DeleteAddressResp;
import com.work.api.open.model.UpdateAddressDefaultReq;
import com.work.api.open.model.UpdateAddressDefaultResp;
import com.work.api.open.model.client.OpenAddress;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressManageFragment extends BaseFragment {
    @BindView(R.id.address_manage)
    RelativeLayout addressManage;
    @BindView(R.id.address_add)
    LinearLayout addressAdd;
    /**
     * Taken from the refresh container built in onInitView, not from a binding.
     */
    RecyclerView recyclerView;
    AddressAdapter adapter;
    /**
     * Last page requested. A value of 0 means nothing has been asked for since the last refresh.
     */
    int page = 0;
    private List<OpenAddress> addressList = new ArrayList<>();

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_addressmanage;
    }


    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The refresh list is created in code and laid out above the add button, filling the rest
        // of the layout.
        params.addRule(RelativeLayout.ABOVE, R.id.address_add);
        addressManage.addView(createRefreshRecyclerView(), params);

        recyclerView = getRecyclerView();
        // Starts with no rows; the rows arrive through onResult.
        adapter = new AddressAdapter(null, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        this.getPullToRefreshBase().setBackgroundResource(R.color.bg_content);
        if (getArguments()!=null) {
            String type = getArguments().getString("type");
            if ("select".equals(type)) {
                // In select mode the tapped row is copied field by field into a
                // DefaultAddressResp, the type the refund screen subscribes to. It is then posted
                // and the screen is popped.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                      List<OpenAddress> addresses=   adapter.getData();
                               OpenAddress address  =addresses.get(position);
                        DefaultAddressResp addressResp=new DefaultAddressResp();
                        addressResp.setConsignee(address.getConsignee());
                        addressResp.setPostCode(address.getPost_code());
                        addressResp.setAddressId(address.getAddress_id());
                        addressResp.setDetailAddress(address.getDetail_address());
                        addressResp.setPhoneNumber(address.getPhone_number());
                        addressResp.setAreaName(address.getAreaName());
                        EventBus.getDefault().post(addressResp);
                        getRoot().onBackPressed();
                    }
                });
            }
        }
        // Registered here and removed in onDestroy, so saves posted while the add form is on top
        // still reach this list.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitleName("地址管理");
        activity.hideRightTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(OpenAddress address) {
        // An address without an id was newly created, so the whole list reloads from page 1. An
        // edited one replaces just its own row, at the position it carries.
        if (TextUtils.isEmpty(address.getAddress_id())) {
            refreshAddressList();
        } else {
            int position = address.getItemPosition();
            notifyAddressList(position, address);
        }
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // Only this first load shows the progress dialog; pull refreshes do not.
        showProgressLoading();
        refreshAddressList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        refreshAddressList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Pull-up asks for the page after the current one.
        getAddressList();
    }

    /**
     * Replaces all rows. A null list gives the empty view. The new rows' server flags mark the
     * default again, not a row picked before.
     */
    public void refreshAddressList(List<OpenAddress> addressList) {
        setEmptyView(R.layout.empty_address);
        adapter.setSelectPosition(-1);
        adapter.clear();
        if (addressList != null) {
            adapter.addData(addressList);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Adds a later page after the rows already shown.
     */
    public void appendAddressList(List<OpenAddress> addressList) {
        adapter.addData(addressList);
        adapter.notifyDataSetChanged();
    }

    public void notifyAddressList(int position, OpenAddress address) {
        // Replaces the row in place by removing it and inserting the new object at the same index.
        // The position must still match the row the edit started from.
        adapter.remove(position);
        adapter.addData(position, address);
        adapter.notifyItemChanged(position);
    }

    public void changeDefaultState(int position) {
        // Every row is redrawn, not just the new one, so any row marked before can update too.
        adapter.setSelectPosition(position);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.address_add})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_add:
                open(new AddressAddFragment());
                break;
            default:
                break;
        }
    }


    /**
     * page is incremented before the request, so the first request after a refresh asks for page
     * 1, with 10 rows per page; a failed request steps it back.
     */
    public void getAddressList() {
        page++;
        AddressListReq req = new AddressListReq();
        req.setToken(getToken());
        req.setCurrentPage(page);
        req.setPageNum(10);
        TALRETROUser.getSession().userAddressList(req, this);
    }

    public void refreshAddressList() {
        // Reset to 0 so that the increment in getAddressList asks for page 1, which onResult
        // treats as a replace.
        page = 0;
        getAddressList();
    }

    /**
     * The position goes out with the request and comes back as the response's first position
     * parameter, which onResult uses to mark the row.
     */
    public void setDefaultAddress(String addressId, int position) {
        showProgressLoading();
        UpdateAddressDefaultReq req = new UpdateAddressDefaultReq();
        req.setToken(getToken());
        req.setAddressId(addressId);
        TALRETROUser.getSession().updateAddressDefault(req, this, position);
    }

    /**
     * The position is sent along, but a successful delete reloads the whole list from page 1.
     */
    public void deleteAddress(String addressId, int position) {
        showProgressLoading();
        DeleteAddressReq req = new DeleteAddressReq();
        req.setToken(getToken());
        req.setAddressId(addressId);
        TALRETROUser.getSession().deleteAddress(req, this, position);
    }


    @Override
    public void onResult(RequestWork req, ResponseWork resp) {
        // Progress is hidden for every answer, including ones that never showed it.
        dismissProgress();
        if (resp.isSuccess()) {
            if (resp instanceof AddressListResp) {
                AddressListReq requestWork = (AddressListReq) req;
                AddressListResp response = (AddressListResp) resp;
                List<OpenAddress> addressList = response.getAddresses();
                if (addressList != null && addressList.size() > 0) {
                    // Page 1 replaces the rows and later pages append, and any non-empty page
                    // allows another pull-up. Example: page 1 with 4 rows shows 4 and allows more;
                    // if page 2 then comes back empty, nothing is appended and loading more stops.
                    if (requestWork.getCurrentPage() == 1) {
                        refreshAddressList(addressList);
                    } else {
                        appendAddressList(addressList);
                    }
                    setHashMore(true);
                } else {
                    // An empty first page clears the list, which shows the empty-address view.
                    if (requestWork.getCurrentPage() == 1) {
                        refreshAddressList(addressList);
                    }
                    setHashMore(false);
                }
            } else if (resp instanceof DeleteAddressResp) {
                refreshAddressList();
            } else if (resp instanceof UpdateAddressDefaultResp) {
                int position = (Integer) resp.getPositionParams(0);
                changeDefaultState(position);
            }
        } else if (req instanceof AddressListReq) {
            // A failed page is asked for again by the next pull-up.
            page--;
        }
    }
}
