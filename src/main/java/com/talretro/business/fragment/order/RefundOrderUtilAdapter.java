/*
 * Fills one row of a refund list from a product. The row shows a status label and refund amount,
 * the product image and name, a summary of its specs, the original price and the quantity. The
 * adapter is built with no data, and rows arrive later when the list screen adds them.
 */
package com.talretro.business.fragment.order;

import android.text.TextUtils;
import android.widget.TextView;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.work.api.open.model.client.OpenGroupItem;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.StringUtils;
import com.pelrono.factory.ImageHelper;

public class RefundOrderUtilAdapter extends BaseQuickAdapter<OpenProduct, BaseViewHolder> {
    public RefundOrderUtilAdapter() {
        // Passing null as the data list makes the adapter start empty, so rows appear only once
        // the fragment adds them.
        super(R.layout.item_refund_order_util, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenProduct item) {
        TextView nameLeft=helper.getView(R.id.name_left);
        TextView nameRight=helper.getView(R.id.name_right);
        SimpleDraweeView simleDraweeView = helper.getView(R.id.simle_drawee_view);
        TextView title = helper.getView(R.id.title);
        TextView specifications = helper.getView(R.id.specifications);
        TextView price = helper.getView(R.id.price);
        TextView number = helper.getView(R.id.number);
        nameLeft.setText(OrderType.getType(item.getStatus()));
        // The refund amount uses getUnitPrice, while the price field further down uses
        // getOldUnitPrice.
        nameRight.setText("退款金额："+"￥"+item.getUnitPrice());
        ImageHelper.getInstance().loadImageWork(simleDraweeView, item.getImageUrl());
        title.setText(item.getProductName());
        StringBuffer buffer = new StringBuffer();
        // Each spec group becomes "spec:item" followed by a tab, so two groups give
        // "Color:Red\tSize:L\t".
        for (int i = 0; i < item.getSpecgroupItems().size(); i++) {
            OpenGroupItem groupItem = item.getSpecgroupItems().get(i);
            buffer.append(groupItem.getSpecName() + ":" + groupItem.getItemName() + "\t");
        }
        // If there are no spec groups, the buffer stays empty and the "no spec" text is shown
        // instead.
        if (TextUtils.isEmpty(buffer.toString()) || "null".equals(buffer.toString())) {
            specifications.setText("无规格");
        } else {
            specifications.setText(buffer.toString());
        }
        price.setText(StringUtils.PriceTextChange(item.getOldUnitPrice(),price));
        number.setText("X" + item.getNum());

    }

}
