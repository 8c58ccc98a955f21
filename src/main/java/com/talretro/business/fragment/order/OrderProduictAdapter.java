/*
 * Binds each product of an order to a row: image, product name, original unit price formatted by
 * StringUtils.b2, quantity, a specification summary and a refund badge chosen by the product's
 * status code. Every field is written on each bind, so a recycled row never shows a previous
 * product's values.
 */
package com.talretro.business.fragment.order;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.work.api.open.model.client.OpenGroupItem;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.StringUtils;
import com.pelrono.factory.ImageHelper;

import java.util.List;

public class OrderProduictAdapter extends BaseQuickAdapter<OpenProduct, BaseViewHolder> {

    public OrderProduictAdapter(@Nullable List<OpenProduct> data) {
        super(R.layout.item_order_produict, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenProduct item) {
        TextView oldPrice = helper.getView(R.id.old_price);
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中线

        TextView send = helper.getView(R.id.send);
        SimpleDraweeView mSimpleDraweeView = helper.getView(R.id.simle_drawee_view);
        TextView title = helper.getView(R.id.title);
        TextView price = helper.getView(R.id.price);
        TextView number = helper.getView(R.id.number);
        TextView name =helper.getView(R.id.specifications);

        ImageHelper.getInstance().loadImageWork(mSimpleDraweeView,item.getImageUrl());
        title.setText(item.getProductName());
        price.setText("￥"+ StringUtils.b2(item.getOldUnitPrice()));
        number.setText("x"+item.getNum());

        // Only groups with a non-empty specId contribute "specName:itemName" followed by a tab.
        // For example, groups Color/Red and Size/L give "Color:Red\tSize:L\t". getSpecgroupItems()
        // must not return null, or size() throws.
        StringBuffer stringBuffer=new StringBuffer();
        for(int i=0;i<item.getSpecgroupItems().size();i++){
            OpenGroupItem openGroupItem=item.getSpecgroupItems().get(i);
            if(!TextUtils.isEmpty(openGroupItem.getSpecId())){
                stringBuffer.append(openGroupItem.getSpecName()+":"+openGroupItem.getItemName()+"\t");
            }
        }

        // When no group qualifies, the buffer is empty and the field is cleared, so a recycled row
        // does not keep an old summary.
        if(!TextUtils.isEmpty(stringBuffer.toString())&&!"null".equals(stringBuffer.toString())){
            name.setText(stringBuffer.toString());
        }else{
            name.setText("");
        }

        //退款中
        if(item.getStatus() == 204) {
            send.setVisibility(View.VISIBLE);
            send.setText("退款中");
        }else if(item.getStatus() == 803){
            send.setVisibility(View.VISIBLE);
            send.setText("退款成功");
        }else {
            send.setVisibility(View.GONE);
        }
    }
}
