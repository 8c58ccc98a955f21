package com.talretro.business.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelrono.factory.ImageHelper;
import com.work.api.open.model.client.OpenProduct;
import com.work.util.StringUtils;

import java.util.List;

/**
 * The store's products of one status: image, name, price, stock and sales. Rejected products show
 * the reason; products of a general store that are not pending review get a "change stock" button,
 * reported to the item child click listener.
 */
public class ProductArrayAdapter extends BaseQuickAdapter<OpenProduct, BaseViewHolder> {

    /**
     * 1 pending review, 2 on sale, 3 rejected, 4 off the shelf.
     */
    private final int productStatus;
    /**
     * 0 general store, 1 catering store.
     */
    private final int storeType;

    public ProductArrayAdapter(@Nullable List<OpenProduct> data, int productStatus, int storeType) {
        super(R.layout.item_product_array, data);
        this.productStatus = productStatus;
        this.storeType = storeType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenProduct item) {
        SimpleDraweeView image = helper.getView(R.id.image);
        ImageHelper.getInstance().loadImageWork(image, item.getImageUrl());
        helper.setText(R.id.name, item.getProductName());
        helper.setText(R.id.price, "￥" + StringUtils.b2(item.getUnitPrice()));
        helper.setText(R.id.stock, "库存：" + (item.getStockNum() == null ? "0" : item.getStockNum()));
        helper.setText(R.id.sales, "销量：" + (item.getSaleNum() == null ? "0" : item.getSaleNum()));

        TextView reason = helper.getView(R.id.reason);
        if (productStatus == 3 && !TextUtils.isEmpty(item.getRemark())) {
            reason.setVisibility(View.VISIBLE);
            reason.setText("未通过原因：" + item.getRemark());
        } else {
            reason.setVisibility(View.GONE);
        }

        // Catering products have no stock, and products under review cannot be changed.
        View stockEdit = helper.getView(R.id.stock_edit);
        stockEdit.setVisibility(storeType == 0 && productStatus != 1 ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.stock_edit);
    }
}
