/*
 * Renders one order per row for a single order tab. The header text is chosen by the tab name
 * given at construction, and a nested RecyclerView lists the order's products through
 * OrderProduictAdapter. A click on the row or on any of its product rows goes to one OnItemClick
 * callback with the order and its adapter position, so the whole card acts as one tap target.
 */
package com.talretro.business.fragment.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talretro.business.R;
import com.talretro.business.widget.DividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenOrderStore;

public class OrderUtilAdapter extends BaseQuickAdapter<OpenOrderStore, BaseViewHolder> {

    /**
     * name is the tab label from OrderHomeFragment and is matched against exact literals; a label
     * outside the chain leaves both header views with whatever a recycled row held.
     */
    private String name;
    /**
     * onItemClick is read at click time, so setOnItemClick may be called after rows are bound;
     * while it is null, clicks are ignored.
     */
    private OnItemClick onItemClick;

    public OrderUtilAdapter(String name) {
        // Passing null data makes BaseQuickAdapter start with an empty list; rows arrive later
        // through addData from OrderUtilFragment.
        super(R.layout.item_order_util, null);
        this.name = name;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OpenOrderStore item) {
        TextView nameLeft = helper.getView(R.id.name_left);
        TextView nameRight = helper.getView(R.id.name_right);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);

        // Only the 待付款 (awaiting payment) tab fills the right header, with the planned close time.
        // The other tabs clear it explicitly, so a recycled row does not keep a countdown.
        if("待付款".equals(name)){
            nameLeft.setText("订单编号：" + item.getOrderCode());
            nameRight.setText("倒计时：" + item.getPlanCloseTime());
        }else if("待发货".equals(name)){
            nameLeft.setText("订单编号：" + item.getOrderCode());
            nameRight.setText("");
        }else if("已发货".equals(name)){
            nameLeft.setText("订单编号：" + item.getOrderCode());
            nameRight.setText("");
        }else if("已收货".equals(name)){
            nameLeft.setText("订单编号：" + item.getOrderCode());
            nameRight.setText("");
        }else if("已关闭".equals(name)){
            nameLeft.setText("订单编号：" + item.getOrderCode());
            nameRight.setText("");
        }else if("退款".equals(name)){
            nameLeft.setText("仅退款 退款中");
            nameRight.setText("退款金额：300.00");
        }

        // getAdapterPosition is read when the click happens, not at bind time, so it reflects the
        // row's current place and can be RecyclerView.NO_POSITION if the row was just removed.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClick != null){
                    onItemClick.OnItemClick(item, helper.getAdapterPosition());
                }
            }
        });

        // A new layout manager and adapter are set on every bind; the divider is added only to a
        // list that has none yet, so a recycled row keeps one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setClickable(false);
        recyclerView.setFocusable(false);
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, getContext().getResources().getColor(R.color.bg_line)));
        // A fresh product adapter is built on each bind from item.getProducts().
        OrderProduictAdapter produictAdapter = new OrderProduictAdapter(item.getProducts());
        // Tapping a product reports the parent order and the order row's position, not the
        // product, so it behaves like tapping the order card.
        produictAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(onItemClick != null){
                    onItemClick.OnItemClick(item, helper.getAdapterPosition());
                }
            }
        });
        recyclerView.setAdapter(produictAdapter);
    }
}
