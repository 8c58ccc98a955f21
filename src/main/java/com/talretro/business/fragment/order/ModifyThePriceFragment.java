/*
 * Lets the store change an order's price. It shows the first product's old unit price and updates
 * the difference as the new price is typed. On send, it posts a new price for every product line.
 * The difference acts as one discount subtracted from each line's old unit price, and the lines go
 * to the server as a JSON string. On success it shows a toast and goes back.
 */
package com.talretro.business.fragment.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.talretro.business.R;
import com.talretro.business.fragment.BaseFragment;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.http.network.task.ObjectMapperFactory;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.StoreChangePriceReq;
import com.work.api.open.model.client.OpenOrderStore;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ModifyThePriceFragment extends BaseFragment implements OnResultDataListener {
    @BindView(R.id.old_price)
    TextView oldPrice;
    @BindView(R.id.new_price)
    EditText newPrice;
    @BindView(R.id.price)
    TextView price;
    /**
     * Taken from the "orderStore" argument. It must hold at least one product, since onInitView
     * reads the product at index 0.
     */
    private OpenOrderStore orderStore;


    @Override
    public int onCustomContentId() {
        return R.layout.fragment_modify_the_price;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        if (getArguments() != null)
            orderStore = (OpenOrderStore) getArguments().getSerializable("orderStore");
        // The shown text is b2's output, and both the watcher and the send handler parse it back
        // with BigDecimal.
        oldPrice.setText(StringUtils.b2(orderStore.getProducts().get(0).getOldUnitPrice()));
        newPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field recomputes nothing, so the last difference stays shown. The
                // send handler rejects an empty new price before it looks at that difference.
                if (s.length() > 0) {
                    // Parsing the displayed text couples this to b2's output; a new price that is
                    // not yet a number, such as ".", shows no difference.
                    try {
                        BigDecimal bigDecimal1 = new BigDecimal(oldPrice.getText().toString());
                        BigDecimal bigDecimal2 = new BigDecimal(newPrice.getText().toString());
                        bigDecimal1 = bigDecimal1.subtract(bigDecimal2);
                        // For example, an old price of 100.00 and a typed 80 give 20.00 - 80 = 20,
                        // which is passed through b2 for display.
                        price.setText(StringUtils.b2(Double.parseDouble(bigDecimal1.toString())));
                    } catch (NumberFormatException e) {
                        price.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitleName("修改价格");
    }

    @butterknife.OnClick({R.id.send})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // No difference shows while the new price is not a number.
                if (TextUtils.isEmpty(oldPrice.getText().toString()) || TextUtils.isEmpty(newPrice.getText().toString())
                        || price.getText().length() == 0)
                    ToastUtil.show(getContext(), "请输入正确的优惠价");
                else {
                    // A non-empty difference means the last parse of the current new-price text
                    // succeeded, so these constructors do not throw here.
                    BigDecimal bigDecimal1 = new BigDecimal(oldPrice.getText().toString());
                    BigDecimal bigDecimal2 = new BigDecimal(newPrice.getText().toString());
                    bigDecimal1 = bigDecimal1.subtract(bigDecimal2);
                    // Both the new price and the discount must be above zero. With an old price of
                    // 100, a new price of 120 gives -20 and is rejected, and a new price of 0 is
                    // rejected by the first test.
                    if (Double.parseDouble(newPrice.getText().toString()) > 0 && bigDecimal1.doubleValue() > 0)
                        sendHttp(bigDecimal1.doubleValue());
                    else
                        ToastUtil.show(getContext(), "请输入正确的优惠价");

                }


                break;
        }
    }

    /**
     * Each line's new price is its old unit price less the discount, so the first line, whose
     * price the screen shows, gets the typed price.
     */
    private void sendHttp(Double discount) {
        StoreChangePriceReq storeChangePriceReq = new StoreChangePriceReq();
        storeChangePriceReq.setToken(getToken());
        storeChangePriceReq.setOrderCode(orderStore.getOrderCode());
        storeChangePriceReq.setPostage("");
        List<ChangePriceModel> changePriceModels = new ArrayList<>();
        for (int i = 0; i < orderStore.getProducts().size(); i++) {
            ChangePriceModel changePriceModel = new ChangePriceModel();
            changePriceModel.setOrderDetailId(orderStore.getProducts().get(i).getId());
            // With a discount of 20, lines at 100 and 50 become 80 and 30. BigDecimal.valueOf goes
            // through the double's decimal string, so 100.0 - 20.0 yields exactly 80.0.
            changePriceModel.setNewPrice(BigDecimal.valueOf(orderStore.getProducts().get(i).getOldUnitPrice())
                    .subtract(BigDecimal.valueOf(discount)).doubleValue());
            changePriceModels.add(changePriceModel);
        }
        // The whole list goes to the server as one JSON string field.
        storeChangePriceReq.setChangeJson(ObjectMapperFactory.getObjectMapper().onModelToJson(changePriceModels));
        TALRETROStore.getSession().changePrice(storeChangePriceReq, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            ToastUtil.show(getContext(), "修改成功");
            // After a success it returns to the previous screen; a failure keeps the user here and
            // shows the server message.
            getActivity().onBackPressed();
        } else
            ToastUtil.show(getContext(), resp.getMessage());
    }
}
