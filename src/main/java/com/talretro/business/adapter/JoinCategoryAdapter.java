/*
 * Binds the industries a store can choose to join into rows of icon and name, loading each icon
 * URL into a Fresco drawee through ImageHelper.
 */
package com.talretro.business.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.talretro.business.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.work.api.open.model.client.OpenMallIndustry;
import com.pelrono.factory.ImageHelper;

import java.util.List;

/**
 * 描述:入驻品类选择
 *
 */
public class JoinCategoryAdapter extends BaseQuickAdapter<OpenMallIndustry, BaseViewHolder> {

    public JoinCategoryAdapter(@Nullable List<OpenMallIndustry> data) {
        super(R.layout.item_join_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenMallIndustry item) {
        SimpleDraweeView icIcon  =helper.getView(R.id.icon);
        TextView tvName = helper.getView(R.id.name);

        // The icon is loaded again on every bind, so a recycled row never keeps the previous
        // industry's picture.
        ImageHelper.getInstance().loadImageWork(icIcon,item.getImgurl());
        tvName.setText(item.getIndustryName());
    }
}
