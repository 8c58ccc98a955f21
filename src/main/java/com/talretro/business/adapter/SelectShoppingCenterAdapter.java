/*
 * Binds each OpenAreaMapApp entry to one item_select_shoppingcenter row, putting its map name in
 * one text view and its detailed address in another. The adapter has no click or selection
 * handling of its own.
 */
package com.talretro.business.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.api.open.model.client.OpenAreaMapApp;

import java.util.List;

public class SelectShoppingCenterAdapter extends BaseQuickAdapter<OpenAreaMapApp, BaseViewHolder> {

    public SelectShoppingCenterAdapter(@Nullable List<OpenAreaMapApp> data) {
        super(R.layout.item_select_shoppingcenter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenAreaMapApp item) {
        TextView tvName = helper.getView(R.id.name);
        tvName.setText(item.getMapName());

        TextView tvAddress = helper.getView(R.id.address);
        tvAddress.setText(item.getDetailAddress());
    }
}
