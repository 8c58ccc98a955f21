package com.talretro.business.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talretro.business.R;
import com.talretro.business.activity.GroupActivity;
import com.talretro.business.fragment.BaseFragment;
import com.talretro.business.widget.DividerItemDecoration;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.TALRETROStore;
import com.work.api.open.model.StoreDetailReq;
import com.work.api.open.model.StoreDetailResp;
import com.work.api.open.model.client.OpenOrderStore;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One goods order, loaded by its code from order/store/detail: state, code, buyer, consignee,
 * address, products and total. An unpaid order ("待付款") can have its price changed, an order
 * waiting for delivery ("待发货") can be shipped.
 * <p>
 * Arguments: "orderCode" (the push notification sends it as "orderCoder"), and the order's state
 * as the opener names it: "type", else "name" (the order list's tab title, e.g. "待发货").
 */
public class OrderDetailsFragment extends BaseFragment {

    /**
     * Both actions share one request code. The result code tells a shipment apart from anything
     * else.
     */
    private static final int REQUEST_ACTION = 1;

    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.order_code)
    TextView orderCode;
    @BindView(R.id.close_time)
    TextView closeTime;
    @BindView(R.id.buyer)
    TextView buyer;
    @BindView(R.id.consignee)
    TextView consignee;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.bottom_layout)
    View bottomLayout;
    @BindView(R.id.modify_price)
    View modifyPrice;
    @BindView(R.id.deliver)
    View deliver;

    private String code;
    private String state;
    private OpenOrderStore orderStore;
    private OrderProduictAdapter adapter;

    @Override
    public int onCustomContentId() {
        return R.layout.fragment_order_details;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            code = bundle.getString("orderCode");
            if (TextUtils.isEmpty(code)) {
                code = bundle.getString("orderCoder");
            }
            // The default argument means "type" wins when present, otherwise "name" is used. If
            // both are missing, state is null and neither action button ever shows.
            state = bundle.getString("type", bundle.getString("name"));
        }
        // This shows the code from the arguments before the server answers.
        status.setText(state);
        orderCode.setText("订单编号：" + code);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1,
                getContext().getResources().getColor(R.color.bg_line)));
        // The adapter starts with no data. showOrder supplies the products.
        adapter = new OrderProduictAdapter(null);
        recyclerView.setAdapter(adapter);
        // Actions appear once the order is loaded.
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        requestDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitleName("订单详情");
    }

    private void requestDetail() {
        showProgressLoading();
        StoreDetailReq req = new StoreDetailReq();
        req.setToken(getToken());
        req.setOrderCode(code);
        TALRETROStore.getSession().storeDetail(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        dismissProgress();
        // On failure only the message is shown. An order loaded earlier stays on screen.
        if (!resp.isSuccess()) {
            ToastUtil.show(getContext(), resp.getMessage());
        } else if (resp instanceof StoreDetailResp && ((StoreDetailResp) resp).getOrderStore() != null) {
            orderStore = ((StoreDetailResp) resp).getOrderStore();
            showOrder();
        }
    }

    private void showOrder() {
        // The state comes from the opener, not from the response. onActivityResult may have
        // changed it to "已发货".
        status.setText(state);
        orderCode.setText("订单编号：" + orderStore.getOrderCode());
        buyer.setText("买家账号：" + orderStore.getUserAccount());
        consignee.setText("收货人：" + orderStore.getUserNickName());
        phone.setText("联系电话：" + orderStore.getPhone());
        address.setText("收货地址：" + orderStore.getAddress());
        boolean unpaid = "待付款".equals(state);
        closeTime.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        closeTime.setText("关闭时间：" + orderStore.getPlanCloseTime());

        // A missing product list counts as empty. The total is then 0 and price change stays
        // hidden.
        List<OpenProduct> products = orderStore.getProducts() == null
                ? new ArrayList<OpenProduct>() : orderStore.getProducts();
        adapter.updateData(products);
        double sum = 0;
        for (OpenProduct product : products) {
            // The total uses the old unit prices. For example, 2 × 19.9 plus 1 × 5.0 gives 44.8
            // before formatting.
            sum += product.getOldUnitPrice() * product.getNum();
        }
        total.setText("合计：￥" + StringUtils.b2(sum));

        // Changing the price needs at least one product line.
        modifyPrice.setVisibility(unpaid && !products.isEmpty() ? View.VISIBLE : View.GONE);
        deliver.setVisibility("待发货".equals(state) ? View.VISIBLE : View.GONE);
        // The bar hides when neither action applies, for example for a shipped order.
        bottomLayout.setVisibility(modifyPrice.getVisibility() == View.VISIBLE
                || deliver.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens shipping or price change for this order in a new group. It is started from this
     * fragment (not through openGroup) so that the result comes back to onActivityResult here.
     */
    @OnClick({R.id.modify_price, R.id.deliver})
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The buttons only become visible in showOrder, so orderStore is loaded by the time one is
        // tapped.
        bundle.putSerializable("orderStore", orderStore);
        Intent intent = new Intent(getContext(), GroupActivity.class);
        intent.putExtra("direction", view.getId() == R.id.deliver
                ? ConfirmDeliveryFragment.class : ModifyThePriceFragment.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, REQUEST_ACTION);
    }

    /**
     * Back from shipping or price change: a shipped order is now "已发货"; the order is loaded
     * again to show its new prices or state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACTION) {
            // Any other result code, such as after a price change or backing out, still leads to
            // the reload below.
            if (resultCode == ConfirmDeliveryFragment.SETRESULT) {
                state = "已发货";
            }
            requestDetail();
        }
    }
}
