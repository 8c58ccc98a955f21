/*
 * Binds an order's products to rows: image, name, original unit price formatted by StringUtils.b2,
 * quantity, a specification summary and a coloured refund badge chosen by status code. The adapter
 * starts empty, and rows are added after construction.
 */
package com.talretro.business.fragment.order;

import android.graphics.Paint;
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

public class OrderUtilCommodityAdapter extends BaseQuickAdapter<OpenProduct, BaseViewHolder> {
    private String type;

    public OrderUtilCommodityAdapter( String type) {
        super(R.layout.item_order_util_commodity, null);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenProduct item) {
        TextView oldPrice=helper.getView(R.id.old_price);
        TextView send= helper.getView(R.id.send);
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中线
        SimpleDraweeView mSimpleDraweeView =  helper.getView(R.id.simle_drawee_view);
        TextView title =  helper.getView(R.id.title);
        TextView price =  helper.getView(R.id.price);
        TextView number =  helper.getView(R.id.number);
        TextView name= helper.getView(R.id.specifications);

        ImageHelper.getInstance().loadImageWork(mSimpleDraweeView,item.getImageUrl());
        title.setText(item.getProductName());
        price.setText("￥"+ StringUtils.b2(item.getOldUnitPrice()));
        number.setText("x"+item.getNum());

        // Only groups with a non-empty specId contribute "specName:itemName" plus a tab. For
        // example, Color/Red and Size/L give "Color:Red\tSize:L\t". getSpecgroupItems() must not
        // be null.
        StringBuffer stringBuffer=new StringBuffer();
        for(int i=0;i<item.getSpecgroupItems().size();i++){
            OpenGroupItem openGroupItem=item.getSpecgroupItems().get(i);
            if(!TextUtils.isEmpty(openGroupItem.getSpecId())){
                stringBuffer.append(openGroupItem.getSpecName()+":"+openGroupItem.getItemName()+"\t");
            }
        }

        // An empty summary clears the field, so a recycled row drops an earlier product's
        // specifications.
        if(!TextUtils.isEmpty(stringBuffer.toString())&&!"null".equals(stringBuffer.toString())){
            name.setText(stringBuffer.toString());
        }else{
            name.setText("");
        }

        // Status 204 shows 退款中 in the login colour and 803 shows 退款成功 in the rectangle_index
        // colour. Each visible branch sets its own colour, so a recycled badge never keeps the
        // other status's colour. Every other status hides the badge with GONE.
        if(item.getStatus()==204){
            send.setVisibility(View.VISIBLE);
            send.setTextColor(getContext().getResources().getColor(R.color.login));
            send.setText("退款中");
        }else if(item.getStatus()==803){
            send.setVisibility(View.VISIBLE);
            send.setTextColor(getContext().getResources().getColor(R.color.rectangle_index));
            send.setText("退款成功");
        }else {
            send.setVisibility(View.GONE);
        }
    }
}
