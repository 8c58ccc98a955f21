/*
 * Shows one reservation's details, taken from the "reservation" argument, and then loads its
 * ordered products into a list. onInitView fills the header fields from the argument, attaches an
 * empty product adapter and sends a detail request keyed by the reservation id. onResult then
 * appends the returned products or shows the server message. Both steps read the reservation
 * field, so onInitView must run before the request is sent.
 */
package com.talretro.business.fragment.AppointmentManagement;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.EservationMealDetailReq;
import com.work.api.open.model.EservationMealDetailResp;
import com.work.api.open.model.client.OpenReservation;
import com.work.util.ToastUtil;

public class AppintmentDetailFragment extends BaseFragment {

    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.people)
    TextView people;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.submit_remark)
    TextView submitRemark;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Set from the fragment arguments and read by every later step, so the fragment must be opened
     * with this argument.
     */
    private OpenReservation reservation;
    private AppintmentDetailAdapter adapter;

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_appintment_detail;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        if (getArguments() != null) {
            reservation = (OpenReservation) getArguments().getSerializable("reservation");
        }
        number.setText("排号：" + reservation.getMealNo());
        time.setText("时间：" + reservation.getChoiceTime() + "\t" + reservation.getGotoTime());
        // Only 0 (hall) and 1 (private room) set the people line; any other value leaves the
        // layout's own text.
        if (reservation.getPrivateRoom() == 0) {
            people.setText("人数：" + reservation.getPeopleNo() + "人|大厅");
        } else if (reservation.getPrivateRoom() == 1) {
            people.setText("人数：" + reservation.getPeopleNo() + "人|包间");
        }
        if (reservation.getSex() == 0) {
            name.setText("姓名：" + reservation.getUserName() + "(女士)");
        } else if (reservation.getSex() == 1) {
            name.setText("姓名：" + reservation.getUserName() + "(先生)");
        }
        phone.setText("电话：" + reservation.getUserPhone());
        // A null remark becomes an empty string, so the label never reads "null".
        remark.setText("备注：" + (reservation.getRemark() == null ? "" : reservation.getRemark()));
        submitRemark.setText("提交时间：" + reservation.getCreateTime());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created empty before the request is sent, so onResult always has an adapter to append
        // to.
        adapter = new AppintmentDetailAdapter(null);
        recyclerView.setAdapter(adapter);
        eservationMealDetail();
    }

    private void eservationMealDetail() {
        EservationMealDetailReq mealDetailReq = new EservationMealDetailReq();
        mealDetailReq.setId(reservation.getId());
        mealDetailReq.setToken(getToken());
        TALRETROStore.getSession().eservationMealDetail(mealDetailReq, this);
        // The loading indicator is dismissed in onResult whether the request succeeds or fails.
        showProgressLoading();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        dismissProgress();
        if (resp.isSuccess()) {
            EservationMealDetailResp detailResp = (EservationMealDetailResp) resp;
            adapter.addData(detailResp.getProducts());
        } else {
            ToastUtil.show(getContext(), resp.getMessage());
        }
    }
}
