/*
 * Binds each product of a reservation into one row of the item layout, showing its name, its
 * product number prefixed with X and its unit price.
 */
package com.talretro.business.fragment.AppointmentManagement;

import android.support.annotation.Nullable;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenProduct;

import java.util.List;

public class AppintmentDetailAdapter extends BaseQuickAdapter<OpenProduct, BaseViewHolder> {


    public AppintmentDetailAdapter( @Nullable List<OpenProduct> data) {
        // A null list is accepted; the detail fragment passes null and adds the products once its
        // request returns.
        super(R.layout.item_appintmen_datail,  data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenProduct item) {
           helper.setText(R.id.name,item.getProductName());
           helper.setText(R.id.number,"X"+item.getProductNo());
           helper.setText(R.id.price,"￥"+item.getUnitPrice());
    }
}
