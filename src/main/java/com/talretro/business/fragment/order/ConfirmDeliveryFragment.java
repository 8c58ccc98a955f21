/*
 * Runs the shipping screen for one order. It fills the recipient and account fields from the
 * "orderStore" argument, requests the default address for the current token on each resume, and
 * submits a delivery request. A checkbox shows or hides a logistics section. While it is checked,
 * a courier code picked from ChooseogisticsLPopup and a tracking number are required and sent.
 * Both network replies arrive in onResult, which tells them apart by response type. A successful
 * delivery sets SETRESULT on the activity and finishes it.
 */
package com.talretro.business.fragment.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.DefaultAddressReq;
import com.work.api.open.model.DefaultAddressResp;
import com.work.api.open.model.StoreDeliveryReq;
import com.work.api.open.model.client.OpenOrderStore;
import com.work.util.ToastUtil;

public class ConfirmDeliveryFragment extends BaseFragment implements OnResultDataListener {
    @BindView(R.id.address_m)
    TextView addressM;
    @BindView(R.id.name_s)
    TextView nameS;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.company_id)
    TextView companyId;
    @BindView(R.id.single_number)
    EditText singleNumber;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.name_m)
    TextView nameM;
    @BindView(R.id.phone_m)
    TextView phoneM;
    @BindView(R.id.popup_fixed_point)
    View lineView;
    /**
     * Holds the courier code from the popup. It stays null until a row is picked, and sendHttp
     * treats null as missing.
     */
    private String codeId;

    private OpenOrderStore orderStore;//订单数据
    private ChooseogisticsLPopup popup;
    /**
     * Result code given to activity.setResult after a successful delivery.
     */
    public static int SETRESULT = 0x72;//处理完成

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_confirm_delivery;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // Without arguments orderStore stays null, and the setText calls below dereference it, so
        // callers must supply "orderStore".
        if (getArguments() != null)
            orderStore = (OpenOrderStore) getArguments().getSerializable("orderStore");
        // Sets the starting visibility by hand, because the listener added below only fires when
        // the checked state changes.
        if (check.isChecked())
            contentLayout.setVisibility(View.VISIBLE);
        else
            contentLayout.setVisibility(View.GONE);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    contentLayout.setVisibility(View.VISIBLE);
                else
                    contentLayout.setVisibility(View.GONE);
            }
        });
        nameM.setText(orderStore.getUserNickName());//收货人
        phoneM.setText(orderStore.getPhone());//电话
        addressM.setText(orderStore.getAddress());//地址
        // The second block reuses the nick name and shows the user's account in its phone field.
        nameS.setText(orderStore.getUserNickName());
        phone.setText(orderStore.getUserAccount());
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitleName("发货");
        DefaultAddressReq addressReq=new DefaultAddressReq();
        addressReq.setToken(getToken());
        // The reply comes back to onResult as a DefaultAddressResp, and the progress shown next is
        // dismissed there.
        TALRETROUser.getSession().defaultAddress(addressReq,this);
        showProgressLoading();
    }

    @butterknife.OnClick({R.id.change_s, R.id.confirm_deliver, R.id.company_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_deliver:
                sendHttp();
                break;
            case R.id.change_s:
                openGroup(AddressManageFragment.class);
                break;
            case R.id.company_layout:
                // The popup is built once and then reused. Its callback stores the code and shows
                // the name on the company row.
                if (popup == null) {
                    popup = new ChooseogisticsLPopup(getContext());
                    popup.setOnClick(new OnClick() {
                        @Override
                        public void onClick(String mes, String code) {
                            codeId = code;
                            companyId.setText(mes);
                        }
                    });
                }
                // Tapping the company row while the popup is open closes it instead of showing it
                // again.
                if (popup.isShowing())
                    popup.dismiss();
                else
                    popup.show(lineView);

                break;

        }
    }

    private void sendHttp() {
        StoreDeliveryReq deliveryReq = new StoreDeliveryReq();
        deliveryReq.setToken(getToken());
        deliveryReq.setOrderCode(orderStore.getOrderCode());
        if (check.isChecked()) {
            // When the box is checked, both the courier code and the tracking number must be
            // present. When it is unchecked, only the token and the order code are sent.
            if (TextUtils.isEmpty(codeId) || TextUtils.isEmpty(singleNumber.getText().toString())) {
                ToastUtil.show(getContext(), "请填写完整的物流信息");
                return;
            }
            deliveryReq.setLogisticsCompany(codeId);
            deliveryReq.setLogisticsNumber(singleNumber.getText().toString());
        }
        TALRETROStore.getSession().storeDelivery(deliveryReq, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        dismissProgress();
        if (resp.isSuccess()) {
            // Any successful response that is not a DefaultAddressResp is handled as the delivery
            // reply.
            if(resp instanceof DefaultAddressResp){
                DefaultAddressResp defaultAddressResp=(DefaultAddressResp)resp;
                // A missing part counts as empty, so no "null" text shows.
                String s=(defaultAddressResp.getAreaName()==null?"":defaultAddressResp.getAreaName())
                        +(defaultAddressResp.getDetailAddress()==null?"":defaultAddressResp.getDetailAddress());
                address.setText(TextUtils.isEmpty(s)?"":s);
            }else {
                ToastUtil.show(getContext(), "发货成功");
                activity.setResult(SETRESULT);
                activity.finish();
            }
        } else
            ToastUtil.show(getContext(), resp.getMessage());
    }


}
