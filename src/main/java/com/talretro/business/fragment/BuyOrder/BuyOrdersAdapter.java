/*
 * Binds each order record to a row showing coupon discount, points deduction, cash paid, pay time
 * and paying account, with a title that opens and closes a detail section. The open state is kept
 * on the record itself through isExpand and setExpand. convert rebuilds the arrow icon and detail
 * visibility from that state each time a row is bound, and the title's click handler flips both
 * the record and the views at once.
 */
package com.talretro.business.fragment.BuyOrder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenCurrent;

import java.util.List;

public class BuyOrdersAdapter extends BaseQuickAdapter<OpenCurrent, BaseViewHolder> {

    public BuyOrdersAdapter(@Nullable List<OpenCurrent> data) {
        super(R.layout.item_buy_orders, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, OpenCurrent item) {
        helper.setText(R.id.coupon, "优惠券优惠：￥" + item.getCouMoney());
        helper.setText(R.id.integral, "积分抵现优惠：￥" + item.getDkMoney());
        helper.setText(R.id.real_payment, "实付款：￥" + item.getCashMoney());
        helper.setText(R.id.pay_time, "付款时间：" + item.getPayTime());
        helper.setText(R.id.pay_user, "付款用户：" + item.getAccountNo());
        final LinearLayout detailLayout = helper.getView(R.id.detail_layout);
        final TextView title = helper.getView(R.id.title);
        // Both branches set the icon and the visibility because rows are recycled; without the
        // else branch a reused row would keep the previous record's open layout.
        if (item.isExpand()){
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_down,0 );
            detailLayout.setVisibility(View.VISIBLE);
        }else {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disclosurearrow,0 );
            detailLayout.setVisibility(View.GONE);
        }
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is looked up by the holder's adapter position at click time rather
                // than captured at bind time, so the toggle hits the record the row currently
                // shows.
                if (getData().get(helper.getAdapterPosition()).isExpand()){
                    getData().get(helper.getAdapterPosition()).setExpand(false);
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.disclosurearrow,0 );
                    detailLayout.setVisibility(View.GONE);
                }else {
                    getData().get(helper.getAdapterPosition()).setExpand(true);
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_down,0 );
                    detailLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
