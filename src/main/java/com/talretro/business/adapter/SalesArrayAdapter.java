package com.talretro.business.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelrono.factory.ImageHelper;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.StringUtils;

import java.util.List;

/**
 * Products with their sales in the chosen period: image, name, price, number sold and, for a
 * general store, the stock.
 */
public class SalesArrayAdapter extends BaseQuickAdapter<OpenProduct, BaseViewHolder> {

    /**
     * 0 general store, 1 catering store (no stock).
     */
    private int storeType;

    public SalesArrayAdapter(@Nullable List<OpenProduct> data) {
        super(R.layout.item_sales_array, data);
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenProduct item) {
        SimpleDraweeView image = helper.getView(R.id.image);
        ImageHelper.getInstance().loadImageWork(image, item.getImageUrl());
        helper.setText(R.id.name, item.getProductName());
        helper.setText(R.id.price, "￥" + StringUtils.b2(item.getUnitPrice()));
        helper.setText(R.id.sales, "销量：" + (item.getSaleNum() == null ? "0" : item.getSaleNum()));
        helper.setText(R.id.stock, "库存：" + (item.getStockNum() == null ? "0" : item.getStockNum()));
        helper.getView(R.id.stock).setVisibility(storeType == 0 ? View.VISIBLE : View.GONE);
    }
}
