/*
 * Screen for agreeing to a return-and-refund request passed in as the "refundResp" argument. On
 * first resume it fetches the user's default address. The user may instead pick an address from
 * the address list in select mode, which posts it back over EventBus. Both paths fill the same
 * fields through onAddressPicked. Confirm sends the refund code with agreement set and the chosen
 * address id, while the remark box shows how many of 200 characters remain.
 */
package com.talretro.business.fragment.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.TALRETROUser;
import com.work.api.open.model.DefaultAddressReq;
import com.work.api.open.model.DefaultAddressResp;
import com.work.api.open.model.DeliveredRefundAndProductReq;
import com.work.api.open.model.DeliveredRefundAndProductResp;
import com.work.api.open.model.StoreRefundResp;
import com.work.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgreeToARefundFragment extends BaseFragment{
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.address_layout)
    TextView addressLayout;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    /**
     * Set from the Serializable "refundResp" argument; confirm does nothing while it is null.
     */
    private StoreRefundResp refundResp;
    /**
     * The address the goods go back to: the default address, or one picked from the list. The
     * confirm button does nothing until it has loaded.
     */
    private DefaultAddressResp returnAddress;

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_agree_to_refund;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitleName("同意退款");
        // Only the first time: an address picked from the address list must not be replaced.
        if (returnAddress == null) {
            getDefaultAddress();
        }
    }
    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // Registered here and removed only in onDestroy, so a pick posted while the address list
        // covers this screen is still delivered.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            refundResp = (StoreRefundResp) getArguments().getSerializable("refundResp");
        }
        remark.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the characters left out of 200: 15 typed gives 185. A null sequence counts
                // as empty.
                number.setText((200 - (s == null ? 0 : s.length())) + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.confirm, R.id.change_address})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                if (refundResp != null) {
                    if (returnAddress != null) {
                        // The refund code comes from the response's product. The address id comes
                        // from whichever address was loaded or picked last.
                        deliveredRefundAndProduct(refundResp.getProduct().getRefundCode(), returnAddress.getAddressId());
                    }
                }
                break;
            case R.id.change_address:
                // The list in select mode posts the picked address back (onAddressPicked).
                Bundle bundle = new Bundle();
                bundle.putString("type", "select");
                openGroup(AddressManageFragment.class, bundle);
                break;
            default:
                break;
        }
    }

    private void getDefaultAddress() {
        // The answer arrives in onResult as a DefaultAddressResp.
        DefaultAddressReq addressReq = new DefaultAddressReq();
        addressReq.setToken(getToken());
        TALRETROUser.getSession().defaultAddress(addressReq, this);
    }

    private void deliveredRefundAndProduct(String refundCode, String addressId) {
        DeliveredRefundAndProductReq deliveredRefundAndProductReq = new DeliveredRefundAndProductReq();
        deliveredRefundAndProductReq.setRefundCode(refundCode);
        // Agreement is always true here, and the address type is the fixed "user".
        deliveredRefundAndProductReq.setAgree(true);
        deliveredRefundAndProductReq.setAddressIdType("user");
        deliveredRefundAndProductReq.setAddressId(addressId);
        TALRETROStore.getSession().deliveredRefundAndProduct(deliveredRefundAndProductReq, this);
    }

    @Override
    public void onResult(final RequestWork req, final ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof DefaultAddressResp) {
                // The default address goes through the same handler as a picked one.
                onAddressPicked((DefaultAddressResp) resp);
            } else if (resp instanceof DeliveredRefundAndProductResp) {
                // Success only shows a toast; the screen stays open.
                ToastUtil.show(getContext(), "同意退货退款");
            }
        } else {
            // Any failed request, including the default-address load, shows the server's message.
            ToastUtil.show(getContext(), resp.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressPicked(DefaultAddressResp address) {
        // Called by EventBus on the main thread for a picked address, and directly from onResult
        // for the default; the last call wins.
        returnAddress = address;
        name.setText(returnAddress.getAreaName());
        phone.setText(returnAddress.getPhoneNumber());
        content.setText(returnAddress.getDetailAddress());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
