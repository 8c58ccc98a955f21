/*
 * Shows a page-loaded list of reservations for the status given by the "type" argument and handles
 * the row actions. A pull-down resets pageNumber to 1 and a pull-up advances it; both then send a
 * manager request with that page and status. onResult clears the adapter for page 1 and appends
 * each page. Row taps come back from the adapter as codes: notify and close send their own
 * requests, detail opens AppintmentDetailFragment, and the phone code dials the customer. All
 * three request kinds share onResult, which tells them apart by response type.
 */
package com.talretro.business.fragment.AppointmentManagement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.prinevo.refresh.PullToRefreshBase;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.EservationMealNoticeReq;
import com.work.api.open.model.EservationMealNoticeResp;
import com.work.api.open.model.ReservationMealCloseReq;
import com.work.api.open.model.ReservationMealCloseResp;
import com.work.api.open.model.ReservationMealManagerReq;
import com.work.api.open.model.ReservationMealManagerResp;
import com.work.api.open.model.client.OpenReservation;
import com.work.util.PhoneUtils;
import com.work.util.ToastUtil;

public class AppointmentListFragment extends BaseFragment {

    /**
     * The status read from the "type" argument, used both as the request status and as the
     * adapter's list mode.
     */
    private int type;
    private RecyclerView recyclerView;
    private AppointmentListAdapter adapter;
    private int pageSize = 20;
    /**
     * A 1-based page number; onResult uses the value 1 to decide whether to replace the rows
     * rather than append to them.
     */
    private int pageNumber = 1;

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppointmentListAdapter(null, type);
        adapter.setAdapterOnClick(new AdapterOnClick() {
            @Override
            public void onCLick(Object data, int type, int position) {
                OpenReservation reservation = (OpenReservation) data;
                switch (type) {
                    case 0:
                        eservationMealNotice(reservation.getId());
                        break;
                    case 1:
                        // The position is passed along so the row can be removed once the close
                        // succeeds.
                        reservationMealClose(reservation.getId(), position);
                        break;
                    case 2:
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("reservation", reservation);
                        openGroup(AppintmentDetailFragment.class, bundle);
                        break;
                    case 3:
                        // An empty or null phone number shows a toast asking the user to dial by
                        // hand instead of calling.
                        if(TextUtils.isEmpty(reservation.getUserPhone())){
                            ToastUtil.show(getContext(),"号码异常请手动拨打");
                        }else {
                            PhoneUtils.call(getContext(), reservation.getUserPhone());
                        }
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        setEmptyView(R.layout.empty_data);
        doPullRefreshing();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        pageNumber = 1;
        reservationMealManager();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Moved forward before the request, and rolled back if the request fails.
        pageNumber++;
        // Example: with page 1 shown, this asks for page 2; if that fails, onResult sets it back
        // to 1, so the next pull-up retries page 2.
        reservationMealManager();
    }

    private void reservationMealManager() {         //预约排号业务管理
        ReservationMealManagerReq managerReq = new ReservationMealManagerReq();
        managerReq.setToken(getToken());
        managerReq.setPageNum(pageNumber);
        managerReq.setPageSize(pageSize);
        managerReq.setStatus(type);
        TALRETROStore.getSession().reservationMealManager(managerReq, this);
    }

    private void eservationMealNotice(String id) {    //预约排号通知
        EservationMealNoticeReq mealNoticeReq = new EservationMealNoticeReq();
        mealNoticeReq.setId(id);
        mealNoticeReq.setToken(getToken());
        TALRETROStore.getSession().eservationMealNotice(mealNoticeReq, this);
        showProgressLoading();
    }

    private void reservationMealClose(String id, int positiion) {   //预约排号取消操作
        ReservationMealCloseReq closeReq = new ReservationMealCloseReq();
        closeReq.setId(id);
        closeReq.setStatus(2);
        closeReq.setToken(getToken());
        // The position is stored with the request and read back in onResult through
        // getPositionParams(0).
        TALRETROStore.getSession().reservationMealClose(closeReq, this, positiion);
        showProgressLoading();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        dismissProgress();
        if (resp.isSuccess()) {
            if (resp instanceof ReservationMealManagerResp) {
                ReservationMealManagerResp mealManagerResp = (ReservationMealManagerResp) resp;
                // Page 1 comes from a pull-down or the initial state, so the old rows are dropped
                // before the fresh page is added.
                if (pageNumber == 1) {
                    adapter.clear();
                }
                adapter.addData(mealManagerResp.getReservations());
            } else if (resp instanceof EservationMealNoticeResp) {
                ToastUtil.show(getContext(), "已通知用户用餐!");
            } else if (resp instanceof ReservationMealCloseResp) {
                ToastUtil.show(getContext(), "关闭成功");
                int positiion = (int) resp.getPositionParams(0);
                // Removes the row at the position captured at tap time, without reloading the
                // list.
                adapter.remove(positiion);
            }
        } else {
            // Only a failed list request moves the page back; failed notify or close requests
            // leave pageNumber alone, and page 1 is never decremented.
            if (req instanceof ReservationMealManagerReq && pageNumber > 1) {
                pageNumber--;
            }
            ToastUtil.show(getContext(), resp.getMessage());
        }
    }
}
